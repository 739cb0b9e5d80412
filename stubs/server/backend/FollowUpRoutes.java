package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Management plans, follow-ups and early screening, on seed.json's "ManagePlans",
 * "Followups", "FollowPlans", "FollowupTypes", "BornInfo" and "DCASC". A seed date given as days
 * from today ("PlanDays", "CreateDays", "FollowDays") becomes a date when the server starts. The
 * follow-up form is a web page the stand-in does not serve; {@link #submit} stands in for its
 * "submit".
 */
public final class FollowUpRoutes {
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private FollowUpRoutes() { }

    static void register(StubServer s) {
        JsonObject seed = s.seed();
        for (JsonElement e : seed.getAsJsonArray("ManagePlans")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("PlanDays")) p.addProperty("PlanDate", day(p.remove("PlanDays")) + " " + p.remove("PlanTime").getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("Followups")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("CreateDays")) f.addProperty("CreateDate", day(f.remove("CreateDays")) + " 09:00");
        }
        for (JsonElement e : seed.getAsJsonArray("FollowPlans")) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("PlanDays")) f.addProperty("PlanDate", day(f.remove("PlanDays")));
        }
        for (JsonElement e : seed.getAsJsonObject("DCASC").getAsJsonArray("Records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("FollowDays")) r.addProperty("FollowTime", day(r.remove("FollowDays")));
        }

        s.route("GET", "/api/ManagePlan/ListManagePlanByUIDAndState", true, c -> plans(s, c, "UserID", HealthRoutes.q(c, "uid")));
        s.route("GET", "/api/ManagePlan/ListManagePlanByTagAndState", true, c -> plans(s, c, "Tag", HealthRoutes.q(c, "tag")));
        s.route("GET", "/api/ManagePlan/DeleteManagePlan", true, c -> deletePlan(s, c));
        s.route("POST", "/api/ManagePlan/CreateManagePlan", true, c -> savePlan(s, c, false));
        s.route("POST", "/api/ManagePlan/UpdateManagePlan", true, c -> savePlan(s, c, true));
        s.route("GET", "/api/Followup/ListFollowFormByManageId", true, c -> planMembers(s, c));

        s.route("GET", "/api/Followup/GetFollowupTypes", true, c -> Wire.ok(seed.get("FollowupTypes")));
        s.route("GET", "/api/Followup/LoadBornInfo", true, c -> seed.getAsJsonArray("BornInfo").size() == 0
                ? Wire.fail("请先录入新生儿出生信息") : Wire.ok(seed.get("BornInfo")));
        s.route("POST", "/api/Followup/CreateFollowup", true, c -> createFollowup(s, c, null));
        s.route("POST", "/api/Followup/CreateFollowPlanV9_1", true, c -> createFollowup(s, c, Wire.str(c.body, "ManagePlanId")));
        s.route("GET", "/api/Followup/GetFollowupsByUID", true, c -> followups(s, c, HealthRoutes.q(c, "uid"), null));
        s.route("GET", "/api/Followup/GetFollowupsUnSubmitted", true, c -> followups(s, c, null, false));
        s.route("GET", "/api/Followup/LoadFollowPlanByType", true, c -> followPlans(s, c));

        s.route("GET", "/api/Followup/GetDCASCUrl", true, c -> Wire.ok(url(s, seed.getAsJsonObject("DCASC").get("Url").getAsString())));
        s.route("GET", "/api/Followup/ListDCASC", true, c -> screenings(s, c));
    }

    /** For tests: the resident submits the follow-up form whose page is at url, as its web page would. */
    public static void submit(StubServer s, String url) {
        synchronized (s) {
            for (JsonElement e : s.seed().getAsJsonArray("Followups")) {
                if (url(s, e.getAsJsonObject().get("Url").getAsString()).equals(url)) e.getAsJsonObject().addProperty("Submitted", true);
            }
        }
    }

    private static String day(JsonElement daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday.getAsLong()).toString();
    }

    private static String url(StubServer s, String path) {
        return path.startsWith("/") ? s.baseUrl() + path : path;
    }

    private static String doctorId(StubServer.Call c) {
        return c.account.getAsJsonObject("Info").get("Id").getAsString();
    }

    private static JsonArray page(JsonArray all, StubServer.Call c, String pageName) {
        int num = HealthRoutes.num(c, "num");
        JsonArray page = new JsonArray();
        for (int i = (HealthRoutes.num(c, pageName) - 1) * num; i >= 0 && i < all.size() && page.size() < num; i++) page.add(all.get(i));
        return page;
    }

    private static JsonObject plan(StubServer s, StubServer.Call c, String id) {
        for (JsonElement e : s.seed().getAsJsonArray("ManagePlans")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("ManagePlanId").getAsString().equals(id) && p.get("DoctorId").getAsString().equals(doctorId(c))) return p;
        }
        return null;
    }

    /** The doctor's plans whose field (UserID or Tag) is value, in the asked state, by plan date. */
    private static JsonObject plans(StubServer s, StubServer.Call c, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : s.seed().getAsJsonArray("ManagePlans")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("DoctorId").getAsString().equals(doctorId(c)) && value != null && value.equals(Wire.str(p, field))
                    && p.get("State").getAsString().equals(HealthRoutes.q(c, "state"))) found.add(p);
        }
        return Wire.ok(page(sorted(found, "PlanDate"), c, "page"));
    }

    private static JsonArray sorted(JsonArray list, String field) {
        List<JsonElement> l = new ArrayList<>();
        list.forEach(l::add);
        l.sort((a, b) -> a.getAsJsonObject().get(field).getAsString().compareTo(b.getAsJsonObject().get(field).getAsString()));
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    private static JsonObject deletePlan(StubServer s, StubServer.Call c) {
        JsonObject p = plan(s, c, HealthRoutes.q(c, "managePlanId"));
        if (p == null) return Wire.fail("管理计划不存在");
        if (p.get("PlanDate").getAsString().substring(0, 10).compareTo(LocalDate.now().plusDays(1).toString()) < 0) {
            return Wire.fail("计划必须提前一天删除。");
        }
        s.seed().getAsJsonArray("ManagePlans").remove(p);
        return Wire.ok(null, "删除成功");
    }

    /** Creates a plan (state 未执行) or writes the new values over one of the doctor's not yet executed. */
    private static JsonObject savePlan(StubServer s, StubServer.Call c, boolean update) {
        String[] fields = {"ManageType", "ManageName", "PlanDate", "TargetType", "PushContent", "Tag"};
        for (String f : fields) {
            if (Wire.str(c.body, f) == null || Wire.str(c.body, f).isEmpty()) return Wire.fail("请填写完整的计划信息");
        }
        JsonObject p = update ? plan(s, c, Wire.str(c.body, "ManagePlanId")) : null;
        if (update && p == null) return Wire.fail("管理计划不存在");
        if (!update) {
            p = new JsonObject();
            p.addProperty("ManagePlanId", "MP" + System.nanoTime());
            p.addProperty("DoctorId", doctorId(c));
            p.addProperty("State", "未执行");
            p.addProperty("CreateTime", LocalDateTime.now().format(MINUTES));
            p.addProperty("IsGroupPlan", Boolean.parseBoolean(Wire.str(c.body, "IsGroupPlan")));
            p.addProperty("UserID", "个人".equals(Wire.str(c.body, "Tag")) ? Wire.str(c.body, "UserID") : null);
            s.seed().getAsJsonArray("ManagePlans").add(p);
        } else if (p.get("State").getAsString().equals("已执行")) {
            return Wire.fail("已执行的计划不能修改");
        }
        for (String f : fields) p.addProperty(f, Wire.str(c.body, f));
        return Wire.ok(null, update ? "更新成功" : "创建成功");
    }

    /** Each resident of a group plan's tag with the state of the form created for them under the plan. */
    private static JsonObject planMembers(StubServer s, StubServer.Call c) {
        JsonObject plan = plan(s, c, HealthRoutes.q(c, "manageId"));
        if (plan == null) return Wire.fail("管理计划不存在");
        JsonArray members = new JsonArray();
        for (JsonElement e : c.account.getAsJsonArray("Contacts")) {
            JsonObject r = e.getAsJsonObject();
            boolean inPlan = plan.get("IsGroupPlan").getAsBoolean()
                    ? r.getAsJsonArray("Tags").contains(plan.get("Tag")) : r.get("UId").getAsString().equals(Wire.str(plan, "UserID"));
            if (!inPlan) continue;
            JsonObject m = new JsonObject();
            m.addProperty("Id", "");
            m.addProperty("Type", plan.get("ManageName").getAsString());
            m.addProperty("Method", "");
            m.addProperty("Submitted", false);
            for (JsonElement f : s.seed().getAsJsonArray("Followups")) {
                JsonObject form = f.getAsJsonObject();
                if (plan.get("ManagePlanId").getAsString().equals(Wire.str(form, "ManagePlanId"))
                        && r.get("UId").getAsString().equals(form.get("CitizenId").getAsString())) {
                    m.add("Id", form.get("Id"));
                    m.add("Type", form.get("Type"));
                    m.add("Method", form.get("Method"));
                    m.add("Submitted", form.get("Submitted"));
                }
            }
            m.addProperty("CitizenId", r.get("UId").getAsString());
            m.add("Name", r.get("Name"));
            m.add("IM", r.get("IM_ID"));
            members.add(m);
        }
        return Wire.ok(members);
    }

    private static JsonObject createFollowup(StubServer s, StubServer.Call c, String planId) {
        String type = Wire.str(c.body, "Type");
        String method = Wire.str(c.body, "Method");
        if (type == null || method == null || method.isEmpty()) return Wire.fail("请选择随访方式");
        if (!s.seed().getAsJsonArray("FollowupTypes").contains(new JsonPrimitive(type))) return Wire.fail("没有该随访表单");
        if (HealthRoutes.contact(c, Wire.str(c.body, "CitizenId")) == null) return Wire.fail("居民不存在");
        if (planId != null && plan(s, c, planId) == null) return Wire.fail("管理计划不存在");
        String id = "F" + System.nanoTime();
        JsonObject f = new JsonObject();
        f.addProperty("Id", id);
        f.addProperty("Type", type);
        f.addProperty("Method", method);
        f.addProperty("CitizenId", Wire.str(c.body, "CitizenId"));
        f.addProperty("ManagePlanId", planId);
        f.addProperty("DoctorId", doctorId(c));
        f.addProperty("CreateDate", LocalDateTime.now().format(MINUTES));
        f.addProperty("Submitted", false);
        f.addProperty("Url", "/h5/Followup/Form?id=" + id);
        s.seed().getAsJsonArray("Followups").add(f);
        JsonObject back = new JsonObject();
        back.addProperty("Url", url(s, f.get("Url").getAsString()));
        return Wire.ok(back);
    }

    /** The doctor's follow-ups of one resident (uid given) or not yet submitted, newest first. */
    private static JsonObject followups(StubServer s, StubServer.Call c, String uid, Boolean submitted) {
        if (uid != null && HealthRoutes.contact(c, uid) == null) return Wire.fail("居民不存在");
        JsonArray found = new JsonArray();
        for (JsonElement e : s.seed().getAsJsonArray("Followups")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("DoctorId").getAsString().equals(doctorId(c))
                    || (uid != null && !uid.equals(f.get("CitizenId").getAsString()))
                    || (submitted != null && submitted != f.get("Submitted").getAsBoolean())) continue;
            JsonObject out = new JsonObject();
            out.add("Type", f.get("Type"));
            out.add("CreateDate", f.get("CreateDate"));
            out.add("Submitted", f.get("Submitted"));
            out.addProperty("Url", url(s, f.get("Url").getAsString()));
            found.add(out);
        }
        JsonArray newestFirst = new JsonArray();
        JsonArray byDate = sorted(found, "CreateDate");
        for (int i = byDate.size() - 1; i >= 0; i--) newestFirst.add(byDate.get(i));
        return Wire.ok(newestFirst);
    }

    /** The doctor's residents' pending follow-up tasks of one type, by plan date. */
    private static JsonObject followPlans(StubServer s, StubServer.Call c) {
        JsonArray found = new JsonArray();
        for (JsonElement e : s.seed().getAsJsonArray("FollowPlans")) {
            JsonObject f = e.getAsJsonObject();
            JsonObject r = HealthRoutes.contact(c, f.get("CitizenId").getAsString());
            if (r == null || f.get("Performed").getAsBoolean() || !f.get("FollowType").getAsString().equals(HealthRoutes.q(c, "Type"))) continue;
            JsonObject out = f.deepCopy();
            out.add("IM", r.get("IM_ID"));
            found.add(out);
        }
        return Wire.ok(page(sorted(found, "PlanDate"), c, "page"));
    }

    private static JsonObject screenings(StubServer s, StubServer.Call c) {
        JsonObject r = HealthRoutes.contact(c, HealthRoutes.q(c, "uid"));
        if (r == null) return Wire.fail("居民不存在");
        JsonObject dcasc = s.seed().getAsJsonObject("DCASC");
        JsonArray found = new JsonArray();
        for (JsonElement e : dcasc.getAsJsonArray("Records")) {
            JsonObject rec = e.getAsJsonObject();
            if (!rec.get("CitizenID").getAsString().equals(r.get("UId").getAsString())) continue;
            JsonObject data = rec.deepCopy();
            data.add("CitizenName", r.get("Name"));
            data.add("DoctorID", c.account.getAsJsonObject("Info").get("Id"));
            data.add("DoctorName", c.account.getAsJsonObject("Info").get("Name"));
            data.add("CreateTime", rec.get("FollowTime"));
            JsonObject out = new JsonObject();
            out.addProperty("Url", url(s, dcasc.get("Url").getAsString()));
            out.add("data", data);
            found.add(out);
        }
        return Wire.ok(found);
    }
}
