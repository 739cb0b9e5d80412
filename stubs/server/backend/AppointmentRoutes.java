package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the hospitals' booking service behind /api/Appointment and /api/HospitalAppoint:
 * hospitals, departments, doctors, schedules with their time slots, bookings (a booking takes a
 * slot, a cancel gives it back), the doctor's treatment cards, and the WeChat H5 payment of a
 * booking. Schedules and bookings in the seed carry a day offset from today ("Day"). Payment is a
 * billing service: an order stays unpaid until a test calls {@link #markPaid}.
 */
public final class AppointmentRoutes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private AppointmentRoutes() { }

    static void register(StubServer s) {
        JsonObject a = s.seed().getAsJsonObject("Appointment");
        s.route("GET", "/api/Appointment/ListHospitals", true, c -> Wire.ok(a.get("Hospitals")));
        s.route("GET", "/api/Appointment/GetHospital", true, c -> {
            JsonObject h = hospital(a, c.query.get("unifiedOrgCode"));
            return h == null ? Wire.fail("医院不存在") : Wire.ok(h);
        });
        s.route("POST", "/api/Appointment/ListDepts", true, c -> depts(a, "Depts", c.body));
        s.route("POST", "/api/Appointment/ListNormalDepts", true, c -> depts(a, "NormalDepts", c.body));
        s.route("POST", "/api/Appointment/ListDoctors", true, c -> doctors(a, c.body, false));
        s.route("POST", "/api/Appointment/ListDeptDoctors", true, c -> doctors(a, c.body, true));
        s.route("POST", "/api/Appointment/ListSchedules", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("Schedules")) {
                JsonObject sc = e.getAsJsonObject();
                if (sc.get("DocCode").getAsString().equals(Wire.str(c.body, "DocCode")) && inWindow(sc, c.body)) {
                    out.add(schedule(sc));
                }
            }
            return Wire.ok(out);
        });
        s.route("POST", "/api/Appointment/ListSources", true, c -> slots(a, c.body, false));
        s.route("POST", "/api/Appointment/ListScheduleSub", true, c -> slots(a, c.body, true));
        s.route("POST", "/api/Appointment/SubAppointment", true, c -> book(a, c));
        s.route("POST", "/api/Appointment/CancelAppointment", true, c -> cancel(a, c));
        s.route("POST", "/api/Appointment/ListAppointments", true, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : orders(a, c.account)) out.add(listedOrder(a, o));
            return Wire.ok(out);
        });
        s.route("GET", "/api/HospitalAppoint/GetRegisterRecordForPage", true, c -> {
            int page = Integer.parseInt(c.query.get("page"));
            int row = Integer.parseInt(c.query.get("row"));
            JsonObject[] mine = orders(a, c.account);
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * row; i < Math.min(mine.length, page * row); i++) out.add(record(a, mine[i]));
            return Wire.ok(out);
        });
        s.route("POST", "/api/Appointment/PayApply", true, c -> payApply(s, a, c));
        s.route("POST", "/api/Appointment/PayQuery", true, c -> {
            JsonObject o = order(a, c.account, "Id", Wire.str(c.body, "OrderId"));
            if (o == null) return Wire.fail("订单不存在");
            JsonObject rs = new JsonObject();
            rs.add("PayStatus", o.get("PayStatus"));
            return Wire.ok(rs);
        });
        s.route("POST", "/api/Appointment/GetHospitalAptWeb", true, c -> {
            JsonObject h = hospital(a, Wire.str(c.body, "UnifiedOrgCode"));
            JsonObject contact = c.body.has("Contact") && c.body.get("Contact").isJsonObject()
                    ? c.body.getAsJsonObject("Contact") : new JsonObject();
            if (h == null) return Wire.fail("医院不存在");
            if (Wire.str(contact, "Name") == null || Wire.str(contact, "CardNo") == null) return Wire.fail("就诊人信息不全");
            JsonObject rs = new JsonObject();
            rs.addProperty("Url", s.baseUrl() + "/H5/Appoint?org=" + h.get("UnifiedOrgCode").getAsString()
                    + "&card=" + Wire.str(contact, "CardNo"));
            rs.addProperty("UserAgent", "HospitalAppoint/1.0");
            return Wire.ok(rs);
        });
        s.route("POST", "/api/HospitalAppoint/LoadPersonContent", true, c -> Wire.ok(cards(a, c.account)));
        s.route("POST", "/api/HospitalAppoint/CommitPersonContent", true, c -> {
            if (!c.body.has("Content") || !c.body.get("Content").isJsonObject()) return Wire.fail("就诊卡内容为空");
            a.getAsJsonObject("TmCards").add(login(c.account), c.body.get("Content").deepCopy());
            return Wire.ok(null, "保存成功");
        });
    }

    /** For tests only: the billing service reports the order as paid (PayStatus 2). */
    public static void markPaid(StubServer s, long orderId) {
        synchronized (s) {
            for (JsonElement e : s.seed().getAsJsonObject("Appointment").getAsJsonArray("Orders")) {
                if (e.getAsJsonObject().get("Id").getAsLong() == orderId) e.getAsJsonObject().addProperty("PayStatus", 2);
            }
        }
    }

    /** For tests only: a copy of the booking with this code, or null. */
    public static JsonObject order(StubServer s, String appointmentCode) {
        synchronized (s) {
            for (JsonElement e : s.seed().getAsJsonObject("Appointment").getAsJsonArray("Orders")) {
                if (e.getAsJsonObject().get("AppointmentCode").getAsString().equals(appointmentCode)) return e.getAsJsonObject().deepCopy();
            }
            return null;
        }
    }

    /** For tests only: the places left in a schedule's slot. */
    public static int leftCount(StubServer s, String sourceCode, String sourceNum) {
        synchronized (s) {
            return slot(find(s.seed().getAsJsonObject("Appointment").getAsJsonArray("Schedules"), "SourceCode", sourceCode), sourceNum)
                    .get("LeftCnt").getAsInt();
        }
    }

    /** For tests only: the doctor's treatment cards of a hospital, as JSON. */
    public static String cards(StubServer s, String loginName, String hospitalKey) {
        synchronized (s) {
            JsonElement mine = s.seed().getAsJsonObject("Appointment").getAsJsonObject("TmCards").get(loginName);
            JsonElement cards = mine == null ? null : mine.getAsJsonObject().get(hospitalKey);
            return cards == null ? "[]" : cards.toString();
        }
    }

    // ---- handlers ----

    private static JsonObject depts(JsonObject a, String kind, JsonObject body) {
        JsonElement list = a.getAsJsonObject(kind).get(Wire.str(body, "UnifiedOrgCode"));
        return Wire.ok(list == null ? new JsonArray() : list);
    }

    /** Doctors of the department with a schedule in the window; with schedules, each with its own. */
    private static JsonObject doctors(JsonObject a, JsonObject body, boolean withSchedules) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("Doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.get("UnifiedOrgCode").getAsString().equals(Wire.str(body, "UnifiedOrgCode"))
                    || !d.get("DeptCode").getAsString().equals(Wire.str(body, "DeptCode"))) continue;
            JsonArray schedules = new JsonArray();
            for (JsonElement se : a.getAsJsonArray("Schedules")) {
                JsonObject sc = se.getAsJsonObject();
                if (sc.get("DocCode").equals(d.get("DocCode")) && inWindow(sc, body)) schedules.add(schedule(sc));
            }
            if (schedules.size() == 0) continue;
            JsonObject doc = d.deepCopy();
            if (withSchedules) doc.add("Schedules", schedules);
            out.add(doc);
        }
        return Wire.ok(out);
    }

    /** The schedule's time slots, for the old screens (TimeLHJKPeriod) or the new ones (ListScheduleSubBeans). */
    private static JsonObject slots(JsonObject a, JsonObject body, boolean newScreens) {
        JsonObject sc = find(a.getAsJsonArray("Schedules"), "SourceCode", Wire.str(body, "SourceCode"));
        if (sc == null) return Wire.fail("号源不存在");
        String date = day(sc).format(DATE);
        JsonArray out = new JsonArray();
        for (JsonElement e : sc.getAsJsonArray("Slots")) {
            JsonObject slot = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.add("SourceCode", sc.get("SourceCode"));
            p.add("SourceNum", slot.get("SourceNum"));
            p.add("LeftCnt", slot.get("LeftCnt"));
            if (newScreens) {
                p.addProperty("StartTime", date + " " + slot.get("Start").getAsString() + ":00");
                p.addProperty("EndTime", date + " " + slot.get("End").getAsString() + ":00");
            } else {
                p.addProperty("StartTime", date + " " + slot.get("Start").getAsString());
                p.add("Status", slot.get("Status"));
            }
            out.add(p);
        }
        return Wire.ok(out);
    }

    /** A booking takes a place of the chosen slot; it is unpaid and payable for 30 minutes. */
    private static JsonObject book(JsonObject a, StubServer.Call c) {
        if (Wire.str(c.body, "PatientName") == null || Wire.str(c.body, "PatientName").isEmpty()) return Wire.fail("请选择就诊人");
        JsonObject sc = find(a.getAsJsonArray("Schedules"), "SourceCode", Wire.str(c.body, "SourceCode"));
        JsonObject slot = sc == null ? null : slot(sc, Wire.str(c.body, "SourceNum"));
        if (slot == null) return Wire.fail("请选择就诊时段");
        if (slot.get("LeftCnt").getAsInt() <= 0) return Wire.fail("该时段已约满");
        slot.addProperty("LeftCnt", slot.get("LeftCnt").getAsInt() - 1);
        JsonObject doctor = find(a.getAsJsonArray("Doctors"), "DocCode", sc.get("DocCode").getAsString());
        JsonArray orders = a.getAsJsonArray("Orders");
        long id = 1001;
        for (JsonElement e : orders) id = Math.max(id, e.getAsJsonObject().get("Id").getAsLong() + 1);
        LocalDateTime now = LocalDateTime.now();
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("AppointmentCode", "YY" + id);
        o.addProperty("Doctor", login(c.account));
        o.add("UnifiedOrgCode", doctor.get("UnifiedOrgCode"));
        o.addProperty("DeptName", deptName(a, doctor));
        o.add("DocCode", sc.get("DocCode"));
        o.add("Day", sc.get("Day"));
        o.addProperty("AppointPeriod", sc.get("RegPeriod").getAsString() + " "
                + slot.get("Start").getAsString() + "~" + slot.get("End").getAsString());
        o.addProperty("PatientName", Wire.str(c.body, "PatientName"));
        o.addProperty("CardNo", Wire.str(c.body, "PatientIdCard") == null ? "" : Wire.str(c.body, "PatientIdCard"));
        o.add("MedicalFee", sc.get("MedicalFee"));
        o.addProperty("PayStatus", 0);
        o.addProperty("OperationStatus", 0);
        o.addProperty("CreationTime", now.format(TIME));
        o.addProperty("PayStartTime", now.format(TIME));
        o.addProperty("PayEndTime", now.plusMinutes(30).format(TIME));
        o.add("SourceCode", sc.get("SourceCode"));
        o.add("SourceNum", slot.get("SourceNum"));
        orders.add(o);
        JsonObject rs = new JsonObject();
        rs.add("AppointmentCode", o.get("AppointmentCode"));
        rs.addProperty("Id", String.valueOf(id));
        rs.add("PayStartTime", o.get("PayStartTime"));
        rs.add("PayEndTime", o.get("PayEndTime"));
        rs.addProperty("OperationStatus", 0);
        rs.add("PayTypes", hospital(a, doctor.get("UnifiedOrgCode").getAsString()).get("PayTypes"));
        return Wire.ok(rs);
    }

    /** Allowed until 17:00 of the day before the visit; the slot gets its place back. */
    private static JsonObject cancel(JsonObject a, StubServer.Call c) {
        JsonObject o = order(a, c.account, "AppointmentCode", Wire.str(c.body, "AppointmentCode"));
        if (o == null || !o.get("UnifiedOrgCode").getAsString().equals(Wire.str(c.body, "UnifiedOrgCode"))) {
            return Wire.fail("预约不存在");
        }
        if (o.get("OperationStatus").getAsInt() == 1) return Wire.fail("该预约已取消");
        if (!LocalDateTime.now().isBefore(day(o).minusDays(1).atTime(17, 0))) return Wire.fail("已过取消时间，不能取消");
        o.addProperty("OperationStatus", 1);
        o.addProperty("Remark", Wire.str(c.body, "Remark"));
        JsonObject sc = o.has("SourceCode") ? find(a.getAsJsonArray("Schedules"), "SourceCode", o.get("SourceCode").getAsString()) : null;
        if (sc != null) {
            JsonObject slot = slot(sc, o.get("SourceNum").getAsString());
            slot.addProperty("LeftCnt", slot.get("LeftCnt").getAsInt() + 1);
        }
        return Wire.ok(null, "取消成功");
    }

    /** Opens the WeChat H5 payment of an unpaid booking: the order is now being paid (1). */
    private static JsonObject payApply(StubServer s, JsonObject a, StubServer.Call c) {
        JsonObject o = order(a, c.account, "Id", Wire.str(c.body, "OrderId"));
        if (o == null) return Wire.fail("订单不存在");
        if (o.get("OperationStatus").getAsInt() == 1) return Wire.fail("预约已取消，不能支付");
        if (o.get("PayStatus").getAsInt() == 2) return Wire.fail("订单已支付");
        long fen = Math.round(Double.parseDouble(o.get("MedicalFee").getAsString()) * 100);
        if (!String.valueOf(fen).equals(Wire.str(c.body, "Amount"))) return Wire.fail("支付金额不符");
        o.addProperty("PayStatus", 1);
        JsonObject wx = new JsonObject();
        wx.addProperty("WebURL", s.baseUrl() + "/Pay/WxH5?orderId=" + o.get("Id").getAsString());
        wx.addProperty("Referer", s.baseUrl());
        JsonObject rs = new JsonObject();
        rs.addProperty("CallbackUrl", s.baseUrl() + "/Pay/Return");
        rs.add("WxPayRS", wx);
        return Wire.ok(rs);
    }

    // ---- views of a booking ----

    /** As the records list reads it (ApqAppointmentOrder). */
    private static JsonObject listedOrder(JsonObject a, JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("Id", o.get("Id").getAsString());
        r.add("UnifiedOrgCode", o.get("UnifiedOrgCode"));
        r.add("OrgName", hospital(a, o.get("UnifiedOrgCode").getAsString()).get("OrgName"));
        r.add("DeptName", o.get("DeptName"));
        r.add("PatientName", o.get("PatientName"));
        r.addProperty("RegistrationDate", day(o).format(DATE));
        for (String k : new String[]{"AppointPeriod", "MedicalFee", "AppointmentCode", "PayStartTime", "PayEndTime",
                "PayStatus", "OperationStatus"}) {
            if (o.has(k)) r.add(k, o.get(k));
        }
        return r;
    }

    /** As the old history reads it (AppointmentRecord). */
    private static JsonObject record(JsonObject a, JsonObject o) {
        JsonObject doctor = find(a.getAsJsonArray("Doctors"), "DocCode", o.get("DocCode").getAsString());
        JsonObject r = new JsonObject();
        r.add("SerialNo", o.get("AppointmentCode"));
        r.add("HospitalId", o.get("UnifiedOrgCode"));
        r.add("HospitalName", hospital(a, o.get("UnifiedOrgCode").getAsString()).get("OrgName"));
        r.add("DepartmentName", o.get("DeptName"));
        r.add("DoctorName", doctor.get("DocName"));
        r.addProperty("RegisterType", "SPECIAL".equals(doctor.get("SourceLevel").getAsString()) ? "专家号" : "普通号");
        r.addProperty("BookDate", day(o).format(DATE));
        r.add("PlanName", o.get("AppointPeriod"));
        r.add("PatientName", o.get("PatientName"));
        r.add("CardNo", o.get("CardNo"));
        r.add("PayMoney", o.get("MedicalFee"));
        r.add("CreationTimeX", o.get("CreationTime"));
        r.addProperty("Successed", true);
        r.addProperty("Cancelled", o.get("OperationStatus").getAsInt() == 1);
        return r;
    }

    private static JsonObject schedule(JsonObject sc) {
        JsonObject r = new JsonObject();
        r.addProperty("ScheduleDate", day(sc).format(DAY));
        for (String k : new String[]{"RegPeriod", "MedicalFee", "RegFee", "SourceCode"}) r.add(k, sc.get(k));
        return r;
    }

    // ---- state ----

    private static String login(JsonObject account) {
        return account.get("LoginName").getAsString();
    }

    private static LocalDate day(JsonObject withDay) {
        return LocalDate.now().plusDays(withDay.get("Day").getAsInt());
    }

    /** Schedule date within [ScheduleDateStart, ScheduleDateEnd) of the request (yyyyMMdd). */
    private static boolean inWindow(JsonObject sc, JsonObject body) {
        String date = day(sc).format(DAY);
        String start = Wire.str(body, "ScheduleDateStart");
        String end = Wire.str(body, "ScheduleDateEnd");
        return (start == null || date.compareTo(start) >= 0) && (end == null || date.compareTo(end) < 0);
    }

    private static JsonObject hospital(JsonObject a, String code) {
        return find(a.getAsJsonArray("Hospitals"), "UnifiedOrgCode", code);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject slot(JsonObject sc, String sourceNum) {
        return find(sc.getAsJsonArray("Slots"), "SourceNum", sourceNum);
    }

    private static String deptName(JsonObject a, JsonObject doctor) {
        String org = doctor.get("UnifiedOrgCode").getAsString();
        for (String kind : new String[]{"Depts", "NormalDepts"}) {
            JsonElement list = a.getAsJsonObject(kind).get(org);
            if (list == null) continue;
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                JsonObject child = d.has("Children") ? find(d.getAsJsonArray("Children"), "DeptCode", doctor.get("DeptCode").getAsString()) : null;
                if (child != null) return child.get("DeptName").getAsString();
                if (d.get("DeptCode").equals(doctor.get("DeptCode"))) return d.get("DeptName").getAsString();
            }
        }
        return "";
    }

    /** The doctor's bookings, newest first. */
    private static JsonObject[] orders(JsonObject a, JsonObject account) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("Orders")) {
            if (e.getAsJsonObject().get("Doctor").getAsString().equals(login(account))) mine.add(0, e.getAsJsonObject());
        }
        return mine.toArray(new JsonObject[0]);
    }

    private static JsonObject order(JsonObject a, JsonObject account, String field, String value) {
        for (JsonObject o : orders(a, account)) {
            if (o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static JsonElement cards(JsonObject a, JsonObject account) {
        JsonElement mine = a.getAsJsonObject("TmCards").get(login(account));
        return mine == null ? new JsonObject() : mine;
    }
}
