package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Endpoints behind the notification screens: a contract-task notification about a management plan
 * opens the plan, loaded by the id the app appends to the path.
 */
final class NotificationRoutes {

    static void register(StubServer s) {
        s.route("GET", "/api/ManagePlan/LoadManagePlanById/", true, c -> loadManagePlan(s, c));
    }

    private static JsonObject loadManagePlan(StubServer s, StubServer.Call c) {
        String id = c.path.substring(c.path.lastIndexOf('/') + 1);
        String doctorId = Wire.str(c.account.getAsJsonObject("Info"), "Id");
        for (JsonElement e : s.seed().getAsJsonArray("ManagePlans")) {
            JsonObject plan = e.getAsJsonObject();
            if (id.equals(Wire.str(plan, "ManagePlanId")) && doctorId.equals(Wire.str(plan, "DoctorId"))) {
                return Wire.ok(plan);
            }
        }
        return Wire.fail("管理计划不存在");
    }
}
