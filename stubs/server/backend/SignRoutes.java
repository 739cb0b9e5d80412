package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Family-doctor signing: residents waiting to sign, service packages and their bags, the
 * eligibility check, the agreement, created signings, signing requests to review, signed families
 * and their health labels. State: the seed's SignPackages, SignAgreements, SignResidents,
 * SignFamilyGroups, Signings, SignLabelDict and SignUserLabels, and the residents of each account.
 */
final class SignRoutes {
    private SignRoutes() { }

    static void register(StubServer s) {
        JsonObject seed = s.seed();
        s.route("GET", "/api/SignedV10/ListConfirmCitizens", true, c -> candidates(seed, c));
        s.route("GET", "/api/SignedV10/ListHSEServicePackageByInstituionId", true, c -> packages(seed, c));
        s.route("GET", "/api/SignedV10/HSEServiceBagListByPackageId", true, c -> {
            JsonObject p = find(seed.getAsJsonArray("SignPackages"), "SERVICE_PACKAGE_ID", c.query.get("PackageId"));
            return p == null ? Wire.fail("套餐不存在") : Wire.ok(p.get("Bags"));
        });
        s.route("GET", "/api/Datas/GetSysTime", true,
                c -> Wire.ok(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
        s.route("POST", "/api/SignedV10/CanSignPackageItem", true, c -> canSign(seed, c));
        s.route("POST", "/api/SignFamily/LoadFamilyGroupByHousemaster", true, c -> {
            JsonElement g = seed.getAsJsonObject("SignFamilyGroups").get(c.query.get("housermasterId"));
            JsonObject none = new JsonObject();
            none.add("Members", new JsonArray());
            return Wire.ok(g != null ? g : none);
        });
        s.route("POST", "/api/SignedAgreement/ViewAgreement", true, c -> viewAgreement(seed, c));
        s.route("POST", "/api/SignedV10/CreateSignV3", true, c -> create(s, c));
        s.route("GET", "/api/Signed/ListRequestSignInfo", true, c -> requests(seed, c));
        s.route("POST", "/api/Signed/LoadCitizenSignInfoBySIDAndUID", true, c -> signInfo(seed, c));
        s.route("GET", "/api/SignedAgreement/ListSignServicePriceItems", true, c -> priceItems(seed, c));
        s.route("GET", "/api/SignFamily/ListFamilyMemberBySignId", true, c -> members(seed, c));
        s.route("GET", "/api/SignFamily/ListFamilyMemberBySignIdForWX", true, c -> members(seed, c));
        s.route("POST", "/api/Signed/AgreeApplicationNew", true, c -> agree(seed, c));
        s.route("GET", "/api/SignFamily/ListUserLabelDict", true, c -> Wire.ok(seed.get("SignLabelDict")));
        s.route("POST", "/api/SignFamily/UpdateUserLabels", true, c -> updateLabels(seed, c));
        s.route("GET", "/api/SignFamily/DeleteUserLabelByUserId", true, c -> {
            seed.getAsJsonObject("SignUserLabels").remove(c.query.get("userId"));
            return Wire.ok(new JsonArray());
        });
        s.route("GET", "/api/Datas/MedicalHistort", true, c -> {
            String uid = c.query.get("UserId");
            return resident(seed, c, uid) == null ? Wire.fail("居民不存在")
                    : Wire.ok("http://127.0.0.1:" + s.port() + "/H5/HealthRecord?UserId=" + uid);
        });
        for (JsonElement e : seed.getAsJsonArray("Signings")) {
            agreementRoute(s, e.getAsJsonObject().get("SignId").getAsString());
        }
    }

    // ---- handlers ----

    /** Residents of the street not signed with the doctor's team, matched by name and/or ID number. */
    private static JsonObject candidates(JsonObject seed, StubServer.Call c) {
        String name = c.query.getOrDefault("name", "");
        String identityNo = c.query.getOrDefault("identityNo", "");
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("SignResidents")) {
            JsonObject r = e.getAsJsonObject();
            String id = r.get("Id").getAsString();
            if (r.get("StreetId").getAsString().equals(c.query.get("streetId"))
                    && r.get("Name").getAsString().contains(name)
                    && (identityNo.isEmpty() || r.get("IdentityId").getAsString().equalsIgnoreCase(identityNo))
                    && teamSigning(seed, id, group(c).get("Id").getAsString()) == null) {
                out.add(r.deepCopy());
            }
        }
        return Wire.ok(out);
    }

    private static JsonObject packages(JsonObject seed, StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("SignPackages")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (p.remove("ServiceAreaId").getAsString().equals(c.query.get("ServerAreaId"))) {
                p.remove("Bags");
                out.add(p);
            }
        }
        return Wire.ok(out);
    }

    /** A resident signed with another team cannot sign; nor for a period that overlaps an own signing. */
    private static JsonObject canSign(JsonObject seed, StubServer.Call c) {
        if (find(seed.getAsJsonArray("SignPackages"), "SERVICE_PACKAGE_ID", Wire.str(c.body, "PackageId")) == null) {
            return Wire.fail("套餐不存在");
        }
        String uid = Wire.str(c.body, "Uid");
        String from = day(Wire.str(c.body, "FromTime"));
        String to = day(Wire.str(c.body, "ToTime"));
        for (JsonElement e : seed.getAsJsonArray("Signings")) {
            JsonObject g = e.getAsJsonObject();
            if (!"接受".equals(g.get("State").getAsString()) || !signs(g, uid)) continue;
            if (!g.get("ServerGroupId").getAsString().equals(group(c).get("Id").getAsString())) {
                return Wire.fail("该居民已与其他家庭医生团队签约，不能签约此套餐");
            }
            if (from.compareTo(g.get("ToTime").getAsString()) <= 0 && to.compareTo(g.get("FromTime").getAsString()) >= 0) {
                return Wire.fail("该居民在所选期间内已有签约");
            }
        }
        return Wire.ok(null);
    }

    private static JsonObject viewAgreement(JsonObject seed, StubServer.Call c) {
        JsonObject rst = new JsonObject();
        String id = Wire.str(c.body, "AgreementTemplateId");
        rst.addProperty("Id", id);
        rst.addProperty("Type", Wire.str(c.body, "SignForm"));
        rst.addProperty("Used", false);
        JsonElement template = seed.getAsJsonObject("SignAgreements").get(id == null ? "" : id);
        if (template != null) {
            rst.addProperty("Content", agreement(seed, template.getAsString(), Wire.str(c.body, "firstPartySignName"),
                    Wire.str(c.body, "secondPartySignName"), Wire.str(c.body, "fromtime"), Wire.str(c.body, "totime"),
                    c.body.getAsJsonArray("Packages")));
        }
        return Wire.ok(rst);
    }

    /** Stores the signing; the resident is then signed with the team (sign form and id on the resident). */
    private static JsonObject create(StubServer s, StubServer.Call c) {
        JsonObject seed = s.seed();
        String uid = Wire.str(c.body, "UID");
        JsonObject resident = resident(seed, c, uid);
        JsonArray packages = c.body.getAsJsonArray("Packages");
        if (resident == null) return Wire.fail("居民不存在");
        if (packages == null || packages.size() == 0) return Wire.fail("请选择服务项");
        String image = Wire.str(c.body, "SIGN_IMAGE");
        if (image == null || image.isEmpty()) return Wire.fail("缺少居民签名");
        JsonArray items = new JsonArray();
        for (JsonElement p : packages) items.add(p.getAsJsonObject().get("ItemId"));
        JsonObject g = new JsonObject();
        String sid = "S" + (5000 + seed.getAsJsonArray("Signings").size());
        g.addProperty("SignId", sid);
        g.addProperty("UID", uid);
        g.addProperty("ServerGroupId", Wire.str(c.body, "ServerGroupId"));
        g.add("PackageId", packages.get(0).getAsJsonObject().get("PackageId"));
        g.addProperty("SignForm", Wire.str(c.body, "SignForm"));
        g.addProperty("State", "接受");
        g.addProperty("SignTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        g.addProperty("FromTime", day(Wire.str(c.body, "FromTime")));
        g.addProperty("ToTime", day(Wire.str(c.body, "ToTime")));
        g.add("Items", items);
        g.add("Members", c.body.has("Members") ? c.body.getAsJsonArray("Members") : new JsonArray());
        for (String f : new String[]{"SignType", "SignChannel", "Money", "CurrentMoney", "GuideDoctorId", "SIGN_IMAGE"}) {
            g.addProperty(f, Wire.str(c.body, f));
        }
        g.addProperty("PayState", "未缴费");
        seed.getAsJsonArray("Signings").add(g);
        resident.addProperty("SignForm", g.get("SignForm").getAsString());
        resident.addProperty("SignId", sid);
        agreementRoute(s, sid);
        return Wire.ok(sid, "签约成功");
    }

    private static JsonObject requests(JsonObject seed, StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("Signings")) {
            JsonObject g = e.getAsJsonObject();
            if (!"请求".equals(g.get("State").getAsString()) || !inTeam(c, g)) continue;
            JsonObject r = resident(seed, c, g.get("UID").getAsString());
            JsonObject row = new JsonObject();
            row.add("SignID", g.get("SignId"));
            row.add("CitizenID", g.get("UID"));
            row.add("CitizenName", r.get("Name"));
            row.add("Identity", r.get("IdentityId"));
            row.add("SIGNTIME", g.get("SignTime"));
            row.add("FROMTIME", g.get("FromTime"));
            row.add("TOTIME", g.get("ToTime"));
            out.add(row);
        }
        return Wire.ok(out);
    }

    private static JsonObject signInfo(JsonObject seed, StubServer.Call c) {
        JsonObject g = signing(seed, c);
        if (g == null) return Wire.fail("签约信息不存在");
        JsonObject r = resident(seed, c, g.get("UID").getAsString());
        JsonObject p = find(seed.getAsJsonArray("SignPackages"), "SERVICE_PACKAGE_ID", g.get("PackageId").getAsString());
        JsonObject info = new JsonObject();
        info.add("PackageType", p.get("PackageType"));
        info.add("UserName", r.get("Name"));
        info.add("Address", r.has("Address") ? r.get("Address") : null);
        for (String f : new String[]{"SignTime", "State", "FromTime", "ToTime", "SignForm"}) info.add(f, g.get(f));
        return Wire.ok(info);
    }

    /** The signed items grouped as package, bags and items (the ListSignServicePriceItems shape). */
    private static JsonObject priceItems(JsonObject seed, StubServer.Call c) {
        JsonObject g = find(seed.getAsJsonArray("Signings"), "SignId", c.query.get("SingId"));
        if (g == null) return Wire.fail("签约信息不存在");
        JsonObject p = find(seed.getAsJsonArray("SignPackages"), "SERVICE_PACKAGE_ID", g.get("PackageId").getAsString()).deepCopy();
        JsonArray bags = new JsonArray();
        for (JsonElement b : p.remove("Bags").getAsJsonArray()) {
            JsonObject bag = b.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            double price = 0, current = 0;
            for (JsonElement i : bag.remove("HSEServiceItemList").getAsJsonArray()) {
                if (!g.getAsJsonArray("Items").contains(i.getAsJsonObject().get("SERVICE_ITEM_ID"))) continue;
                items.add(i);
                price += i.getAsJsonObject().get("PRICE").getAsDouble();
                current += i.getAsJsonObject().get("CURRENT_PRICE").getAsDouble();
            }
            if (items.size() == 0) continue;
            bag.addProperty("PRICE", price);
            bag.addProperty("CURRENT_PRICE", current);
            bag.add("HSEServiceItemHistoryList", items);
            bags.add(bag);
        }
        p.remove("ServiceAreaId");
        p.add("HSEServicebagshistoryList", bags);
        JsonArray out = new JsonArray();
        out.add(p);
        return Wire.ok(out);
    }

    /** The members of a signing, each as a SignFamilyMember with its health labels. */
    private static JsonObject members(JsonObject seed, StubServer.Call c) {
        JsonObject g = find(seed.getAsJsonArray("Signings"), "SignId", c.query.get("signId"));
        JsonArray out = new JsonArray();
        if (g == null) return Wire.ok(out);
        for (JsonElement e : g.getAsJsonArray("Members")) {
            JsonObject m = e.getAsJsonObject();
            String id = m.get("MemberId").getAsString();
            JsonObject r = resident(seed, c, id);
            JsonObject out1 = new JsonObject();
            out1.addProperty("Id", Long.parseLong(id));
            out1.add("Name", m.get("UserName"));
            out1.add("Relationship", m.get("Relationship"));
            out1.add("RelationshipDictCode", m.get("DictCode"));
            out1.add("SignMemberId", m.get("ID"));
            out1.add("PayState", g.has("PayState") ? g.get("PayState") : r != null && r.has("PayState") ? r.get("PayState") : null);
            if (r != null) {
                out1.add("IdentityId", r.get("IdentityId"));
                out1.add("Gender", r.get("Gender"));
                out1.add("Birthday", r.get("Birthday"));
                out1.add("Address", r.has("SubAddress") ? r.get("SubAddress") : r.get("Address"));
                out1.add("ServiceAreaName", r.get("MainAddress"));
                out1.add("Mobile", r.has("Phone") ? r.get("Phone") : r.get("Mobile"));
                out1.add("IM_ID", r.get("IM_ID"));
                out1.add("SignChannal", r.get("SignChannal"));
            }
            JsonElement labels = seed.getAsJsonObject("SignUserLabels").get(id);
            out1.add("UserLables", labels == null ? new JsonArray() : labels.deepCopy());
            out.add(out1);
        }
        return Wire.ok(out);
    }

    private static JsonObject agree(JsonObject seed, StubServer.Call c) {
        JsonObject g = signing(seed, c);
        if (g == null || !inTeam(c, g)) return Wire.fail("签约申请不存在");
        if (!"请求".equals(g.get("State").getAsString())) return Wire.fail("该申请已处理");
        g.addProperty("State", "接受");
        JsonObject r = resident(seed, c, g.get("UID").getAsString());
        r.add("SignForm", g.get("SignForm"));
        r.add("SignId", g.get("SignId"));
        return Wire.ok(null, "已同意签约申请");
    }

    /** The labels of each user in the list replace that user's labels. */
    private static JsonObject updateLabels(JsonObject seed, StubServer.Call c) {
        JsonArray list = c.body.getAsJsonArray("items");
        if (list == null || list.size() == 0) return Wire.fail("请选择标签");
        JsonObject labels = seed.getAsJsonObject("SignUserLabels");
        for (JsonElement e : list) labels.add(Wire.str(e.getAsJsonObject(), "UserId"), new JsonArray());
        for (JsonElement e : list) {
            JsonObject l = e.getAsJsonObject();
            labels.getAsJsonArray(Wire.str(l, "UserId")).add(Wire.str(l, "LabelName"));
        }
        return Wire.ok(null);
    }

    /** The agreement of a signing at LoadAgreementBySignId/{id}, one route per signing. */
    private static void agreementRoute(StubServer s, String sid) {
        s.route("GET", "/api/SignedAgreement/LoadAgreementBySignId/" + sid, true, c -> {
            JsonObject seed = s.seed();
            JsonObject g = find(seed.getAsJsonArray("Signings"), "SignId", sid);
            JsonObject p = find(seed.getAsJsonArray("SignPackages"), "SERVICE_PACKAGE_ID", g.get("PackageId").getAsString());
            JsonArray packages = new JsonArray();
            for (JsonElement i : g.getAsJsonArray("Items")) {
                JsonObject item = new JsonObject();
                item.add("ItemId", i);
                packages.add(item);
            }
            JsonObject rst = new JsonObject();
            rst.addProperty("Id", "H" + sid);
            rst.addProperty("SignInfoId", sid);
            String template = seed.getAsJsonObject("SignAgreements").get(p.get("PROTOCAL_ID").getAsString()).getAsString();
            rst.addProperty("Content", agreement(seed, template,
                    resident(seed, c, g.get("UID").getAsString()).get("Name").getAsString(), group(c).get("Name").getAsString(),
                    g.get("FromTime").getAsString(), g.get("ToTime").getAsString(), packages));
            return Wire.ok(rst);
        });
    }

    // ---- state helpers ----

    private static String agreement(JsonObject seed, String template, String first, String second, String from, String to,
                                    JsonArray packages) {
        StringBuilder items = new StringBuilder();
        for (JsonElement e : packages == null ? new JsonArray() : packages) {
            JsonObject item = item(seed, Wire.str(e.getAsJsonObject(), "ItemId"));
            if (item != null) items.append(items.length() > 0 ? "、" : "").append(item.get("NAME").getAsString());
        }
        return template.replace("{甲方}", String.valueOf(first)).replace("{乙方}", String.valueOf(second))
                .replace("{起}", day(from)).replace("{止}", day(to)).replace("{服务项}", items.toString());
    }

    private static JsonObject item(JsonObject seed, String itemId) {
        for (JsonElement p : seed.getAsJsonArray("SignPackages")) {
            for (JsonElement b : p.getAsJsonObject().getAsJsonArray("Bags")) {
                JsonObject i = find(b.getAsJsonObject().getAsJsonArray("HSEServiceItemList"), "SERVICE_ITEM_ID", itemId);
                if (i != null) return i;
            }
        }
        return null;
    }

    /** The signing named by the sid query, if it is the uid's. */
    private static JsonObject signing(JsonObject seed, StubServer.Call c) {
        JsonObject g = find(seed.getAsJsonArray("Signings"), "SignId", c.query.get("sid"));
        return g != null && g.get("UID").getAsString().equals(c.query.get("uid")) ? g : null;
    }

    /** An accepted or requested signing of the team that the resident holds or is a member of. */
    private static JsonObject teamSigning(JsonObject seed, String residentId, String groupId) {
        for (JsonElement e : seed.getAsJsonArray("Signings")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("ServerGroupId").getAsString().equals(groupId) && signs(g, residentId)) return g;
        }
        return null;
    }

    private static boolean signs(JsonObject signing, String residentId) {
        if (signing.get("UID").getAsString().equals(residentId)) return true;
        return find(signing.getAsJsonArray("Members"), "MemberId", residentId) != null;
    }

    private static boolean inTeam(StubServer.Call c, JsonObject signing) {
        return find(c.account.getAsJsonObject("Info").getAsJsonArray("Groups"), "Id",
                signing.get("ServerGroupId").getAsString()) != null;
    }

    private static JsonObject group(StubServer.Call c) {
        return c.account.getAsJsonObject("Info").getAsJsonArray("Groups").get(0).getAsJsonObject();
    }

    /** A resident of the doctor's contact book (by UId) or of the seed's SignResidents (by Id). */
    static JsonObject resident(JsonObject seed, StubServer.Call c, String id) {
        for (JsonElement e : c.account.getAsJsonArray("Contacts")) {
            if (e.getAsJsonObject().get("UId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return find(seed.getAsJsonArray("SignResidents"), "Id", id);
    }

    static JsonObject find(JsonArray array, String field, String value) {
        if (array == null || value == null) return null;
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** "2026.07.01" or "2026-07-01 ..." as "2026-07-01". */
    private static String day(String date) {
        if (date == null) return "";
        String d = date.trim().replace('.', '-');
        return d.length() > 10 ? d.substring(0, 10) : d;
    }
}
