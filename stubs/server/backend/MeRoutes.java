package backend;

import com.google.gson.JsonObject;

/**
 * The "我的" tab's endpoints: the app download address, change of the doctor's name, sign-out and
 * feedback.
 */
final class MeRoutes {
    private MeRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/api/Extra/GetAPKVersion", false, c -> Wire.ok(s.seed().get("ApkVersion")));
        s.route("POST", "/api/Accounts/ChangeName", true, c -> {
            String name = Wire.str(c.body, "Name");
            if (name == null || name.trim().isEmpty()) return Wire.fail("姓名不能为空");
            c.account.getAsJsonObject("Info").addProperty("Name", name.trim());
            return Wire.ok(null, "修改成功");
        });
        s.route("POST", "/api/Accounts/Logout", true, c -> {
            s.endSessions(c.account);
            return Wire.ok(null);
        });
        s.route("POST", "/api/Accounts/CreateFeedback", true, c -> {
            String content = c.query.get("content");
            if (content == null || content.trim().isEmpty()) return Wire.fail("反馈内容不能为空");
            JsonObject feedback = new JsonObject();
            feedback.add("DoctorId", c.account.getAsJsonObject("Info").get("Id"));
            feedback.addProperty("Content", content);
            s.seed().getAsJsonArray("Feedbacks").add(feedback);
            return Wire.ok(null, "提交成功");
        });
    }
}
