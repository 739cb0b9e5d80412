package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The chat's endpoints: common phrases (per doctor), symptom forms and inquiry forms sent to a
 * resident, the citizen behind an IM account, and the chest-pain first-aid records.
 * Seed keys: CommonWords (doctor Id -> phrases), Symptoms, InquiryFormTemplates, InquiryForms, FirstAids.
 */
public final class ChatRoutes {
    private ChatRoutes() { }

    static void register(StubServer s) {
        JsonObject seed = s.seed();
        s.route("GET", "/api/Chats/LoadWords", true, c -> Wire.ok(words(s, c.account)));
        s.route("POST", "/api/Chats/UpdateWords", true, c -> {
            JsonElement items = c.body.get("items");
            if (items == null || !items.isJsonArray()) return Wire.fail("请求数据格式错误");
            for (JsonElement e : items.getAsJsonArray()) {
                String content = Wire.str(e.getAsJsonObject(), "Content");
                if (content == null || content.trim().isEmpty()) return Wire.fail("常用语不能为空");
            }
            seed.getAsJsonObject("CommonWords").add(doctorId(c.account), items.deepCopy());
            return Wire.ok(null, "保存成功");
        });
        s.route("POST", "/api/Chats/AddSymptom", true, c -> {
            JsonObject contact = contact(c.account, c.query.get("uid"));
            if (contact == null) return Wire.fail("居民不存在");
            JsonArray symptoms = seed.getAsJsonArray("Symptoms");
            JsonObject form = new JsonObject();
            form.addProperty("S_ID", nextId(symptoms, "S_ID"));
            form.add("UId", contact.get("UId"));
            symptoms.add(form);
            return Wire.ok(form.get("S_ID"));
        });
        s.route("GET", "/api/Chats/LoadSymptom", true, c -> {
            JsonObject form = find(seed.getAsJsonArray("Symptoms"), "S_ID", c.query.get("sid"));
            return form == null ? Wire.fail("症状表单不存在") : Wire.ok(form);
        });
        s.route("GET", "/api/Chats/GetInquiryFormTemplateList", true, c -> Wire.ok(seed.get("InquiryFormTemplates")));
        s.route("POST", "/api/Chats/CreateInquiryForm", true, c -> {
            JsonObject contact = contact(c.account, c.query.get("uid"));
            JsonObject template = find(seed.getAsJsonArray("InquiryFormTemplates"), "Id", c.query.get("tid"));
            if (contact == null || template == null) return Wire.fail(contact == null ? "居民不存在" : "问诊表模板不存在");
            JsonArray forms = seed.getAsJsonArray("InquiryForms");
            long seq = nextId(forms, "Seq");
            JsonObject form = new JsonObject();
            form.addProperty("Id", "F" + seq);
            form.addProperty("Seq", seq);
            form.add("UId", contact.get("UId"));
            form.add("TemplateId", template.get("Id"));
            forms.add(form);
            routeInquiryForm(s, form);
            return Wire.ok(form.get("Id"));
        });
        for (JsonElement e : seed.getAsJsonArray("InquiryForms")) routeInquiryForm(s, e.getAsJsonObject());
        s.route("GET", "/api/Accounts/GetCitizenByIMID", true, c -> {
            for (JsonElement a : s.accounts()) {
                JsonObject contact = find(a.getAsJsonObject().getAsJsonArray("Contacts"), "IM_ID", c.query.get("IMID"));
                if (contact != null) {
                    JsonObject citizen = contact.deepCopy();
                    citizen.addProperty("Id", contact.get("UId").getAsString());
                    return Wire.ok(citizen);
                }
            }
            return Wire.fail("居民不存在");
        });
        s.route("POST", "/api/DoctorAid/GetFirstAidUrlV2", true, c -> {
            JsonObject aid = firstAid(seed, c.body);
            if (aid == null) return Wire.fail("急救记录不存在");
            JsonObject record = new JsonObject();
            record.addProperty("Url", s.baseUrl() + "/DoctorAid/FirstAid.html?patientId="
                    + aid.get("PatientId").getAsString() + "&serialNo=" + aid.get("SerialNo").getAsString());
            return Wire.ok(record);
        });
        s.route("POST", "/api/DoctorAid/Sub_120CPC", true, c -> {
            JsonObject aid = firstAid(seed, c.body);
            if (aid == null) return Wire.fail("急救记录不存在");
            aid.addProperty("DoctorGroup", Wire.str(c.body, "DoctorGroup"));
            aid.addProperty("Submitted", true);
            return Wire.ok(null, "已上报胸痛中心");
        });
    }

    /** The filled form's page (GET .../GetInquiryForm/{Id}). */
    private static void routeInquiryForm(StubServer s, JsonObject form) {
        String id = form.get("Id").getAsString();
        s.route("GET", "/api/Chats/GetInquiryForm/" + id, true,
                c -> Wire.ok(s.baseUrl() + "/Forms/InquiryForm.html?id=" + id));
    }

    private static JsonArray words(StubServer s, JsonObject account) {
        JsonElement words = s.seed().getAsJsonObject("CommonWords").get(doctorId(account));
        return words == null ? new JsonArray() : words.getAsJsonArray();
    }

    private static String doctorId(JsonObject account) {
        return account.getAsJsonObject("Info").get("Id").getAsString();
    }

    private static JsonObject contact(JsonObject account, String uid) {
        return find(account.getAsJsonArray("Contacts"), "UId", uid);
    }

    private static JsonObject firstAid(JsonObject seed, JsonObject body) {
        for (JsonElement e : seed.getAsJsonArray("FirstAids")) {
            JsonObject aid = e.getAsJsonObject();
            if (aid.get("PatientId").getAsString().equals(Wire.str(body, "PatientId"))
                    && aid.get("SerialNo").getAsString().equals(Wire.str(body, "SerialNo"))) {
                return aid;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static long nextId(JsonArray list, String field) {
        long max = 0;
        for (JsonElement e : list) max = Math.max(max, e.getAsJsonObject().get(field).getAsLong());
        return max + 1;
    }

    // ---- for tests: the resident's side, which fills forms in its own app ----

    /** The resident's answers to symptom form sid; duration as "3 天". */
    public static void fillSymptom(StubServer s, long sid, String symptom, String complication, String history,
                                   String duration) {
        synchronized (s) {
            JsonObject form = find(s.seed().getAsJsonArray("Symptoms"), "S_ID", String.valueOf(sid));
            form.addProperty("SYMPTOM", symptom);
            form.addProperty("COMPLICATION", complication);
            form.addProperty("HISTORY", history);
            form.addProperty("DURATION", duration);
        }
    }

    /** The symptom and inquiry forms and first-aid records as the server keeps them (copies). */
    public static JsonObject state(StubServer s) {
        synchronized (s) {
            JsonObject state = new JsonObject();
            for (String key : new String[]{"CommonWords", "Symptoms", "InquiryForms", "FirstAids"}) {
                state.add(key, s.seed().get(key).deepCopy());
            }
            return state;
        }
    }
}
