package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts area of the stand-in backend: the doctor's contact tags (seed "Tags": Id, Name, Doc_ID;
 * a tag's members are the doctor's residents whose "Tags" hold its name), residents' health labels
 * ("UserLabels"), their newest blood pressure and blood sugar ("BPReadings", "BSReadings") and their
 * UHID (the residents' "UHID").
 */
final class ContactsRoutes {
    private ContactsRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/api/Chats/GetTags", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject tag : tags(s, c)) out.add(tagData(tag, c.account));
            return Wire.ok(out);
        });
        s.route("POST", "/api/Chats/CreateTag", true, c -> createTag(s, c));
        s.route("POST", "/api/Chats/UpdateTag", true, c -> {
            JsonObject tag = tag(s, c);
            String name = c.query.get("tagname");
            if (tag == null) return Wire.fail("标签不存在");
            if (name == null || name.trim().isEmpty()) return Wire.fail("标签名字不能为空");
            if (!name.equals(name(tag)) && find(s, c, name) != null) return Wire.fail("标签名称已存在");
            for (JsonObject r : residents(c)) {
                JsonArray tags = r.getAsJsonArray("Tags");
                if (tags.remove(new JsonPrimitive(name(tag)))) tags.add(name);
            }
            tag.addProperty("Name", name);
            return Wire.ok(null, "修改成功");
        });
        s.route("POST", "/api/Chats/UpdateTagUIDs", true, c -> {
            JsonObject tag = tag(s, c);
            if (tag == null) return Wire.fail("标签不存在");
            setMembers(c, name(tag), c.body.getAsJsonArray("items"));
            return Wire.ok(null, "修改成功");
        });
        s.route("POST", "/api/Chats/DeleteTag", true, c -> {
            JsonObject tag = tag(s, c);
            if (tag == null) return Wire.fail("标签不存在");
            setMembers(c, name(tag), new JsonArray());
            s.seed().getAsJsonArray("Tags").remove(tag);
            return Wire.ok(null, "删除成功");
        });
        s.route("GET", "/api/SignFamily/ListUserLabel", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.seed().getAsJsonArray("UserLabels")) {
                if (Wire.str(e.getAsJsonObject(), "UserId").equals(c.query.get("userId"))) out.add(e);
            }
            return Wire.ok(out);
        });
        s.route("GET", "/api/Datas/GetNewestBPAndBS", true, c -> {
            JsonObject rst = new JsonObject();
            int count = Integer.parseInt(c.query.get("count"));
            rst.add("BPList", newest(s.seed().getAsJsonArray("BPReadings"), c.query.get("uid"), count));
            rst.add("BSList", newest(s.seed().getAsJsonArray("BSReadings"), c.query.get("uid"), count));
            return Wire.ok(rst);
        });
        s.route("POST", "/api/UHID/SearchUHID", true, c -> {
            String name = Wire.str(c.body, "Name");
            JsonArray certs = c.body.getAsJsonArray("Certifications");
            String certId = certs == null || certs.size() == 0 ? null : Wire.str(certs.get(0).getAsJsonObject(), "CertId");
            for (JsonObject r : residents(c)) {
                if (Wire.str(r, "Name").equals(name) && Wire.str(r, "IdentityId").equals(certId)) {
                    JsonObject rst = new JsonObject();
                    rst.add("UID", r.get("UHID"));
                    return Wire.ok(rst);
                }
            }
            return Wire.fail("未查询到该居民的健康号");
        });
    }

    private static JsonObject createTag(StubServer s, StubServer.Call c) {
        String name = Wire.str(c.body, "Tag_NAME");
        if (name == null || name.trim().isEmpty()) return Wire.fail("标签名字不能为空");
        if (find(s, c, name) != null) return Wire.fail("标签名称已存在");
        int max = 0;
        for (JsonElement e : s.seed().getAsJsonArray("Tags")) {
            max = Math.max(max, Integer.parseInt(Wire.str(e.getAsJsonObject(), "Id").substring(1)));
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("Id", "T" + (max + 1));
        tag.addProperty("Name", name);
        tag.addProperty("Doc_ID", doctorId(c));
        s.seed().getAsJsonArray("Tags").add(tag);
        JsonArray uids = c.body.getAsJsonArray("U_IDS");
        setMembers(c, name, uids == null ? new JsonArray() : uids);
        return Wire.ok(tagData(tag, c.account), "创建成功");
    }

    /** The tag named by the query's sid, if it is one of the calling doctor's. */
    private static JsonObject tag(StubServer s, StubServer.Call c) {
        for (JsonObject tag : tags(s, c)) {
            if (Wire.str(tag, "Id").equals(c.query.get("sid"))) return tag;
        }
        return null;
    }

    private static JsonObject find(StubServer s, StubServer.Call c, String name) {
        for (JsonObject tag : tags(s, c)) {
            if (name(tag).equals(name)) return tag;
        }
        return null;
    }

    private static List<JsonObject> tags(StubServer s, StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seed().getAsJsonArray("Tags")) {
            if (doctorId(c).equals(Wire.str(e.getAsJsonObject(), "Doc_ID"))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The tag as the app's ContactTagData: Sid, Doc_ID, Tag_NAME and the members' UIds as strings. */
    private static JsonObject tagData(JsonObject tag, JsonObject account) {
        JsonObject out = new JsonObject();
        out.add("Sid", tag.get("Id"));
        out.add("Doc_ID", tag.get("Doc_ID"));
        out.add("Tag_NAME", tag.get("Name"));
        JsonArray uids = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("Contacts")) {
            JsonObject r = e.getAsJsonObject();
            if (r.getAsJsonArray("Tags").contains(tag.get("Name"))) uids.add(Wire.str(r, "UId"));
        }
        out.add("U_IDS", uids);
        return out;
    }

    /** The tag's members become exactly the doctor's residents whose UIds are listed. */
    private static void setMembers(StubServer.Call c, String name, JsonArray uids) {
        JsonPrimitive tagName = new JsonPrimitive(name);
        for (JsonObject r : residents(c)) {
            JsonArray tags = r.getAsJsonArray("Tags");
            tags.remove(tagName);
            if (uids.contains(new JsonPrimitive(Wire.str(r, "UId")))) tags.add(tagName);
        }
    }

    private static JsonArray newest(JsonArray readings, String uid, int count) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : readings) {
            if (Wire.str(e.getAsJsonObject(), "UId").equals(uid)) mine.add(e.getAsJsonObject());
        }
        mine.sort((a, b) -> Wire.str(b, "TestTime").compareTo(Wire.str(a, "TestTime")));
        JsonArray out = new JsonArray();
        for (JsonObject r : mine.subList(0, Math.min(count, mine.size()))) out.add(r);
        return out;
    }

    private static List<JsonObject> residents(StubServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.account.getAsJsonArray("Contacts")) out.add(e.getAsJsonObject());
        return out;
    }

    private static String doctorId(StubServer.Call c) {
        return Wire.str(c.account.getAsJsonObject("Info"), "Id");
    }

    private static String name(JsonObject tag) {
        return Wire.str(tag, "Name");
    }
}
