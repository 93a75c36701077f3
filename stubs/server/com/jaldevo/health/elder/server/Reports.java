/*
 * Serves measurement, report, medicine-reminder and health-history requests in this stub by having
 * register() put one handler per path into the shared api map, each working out its answer from
 * the records it stores and reads through StubServer's add, where and all. Measurement handlers
 * save a record through measure, then (for blood pressure, sugar and weight) notify awards task
 * points and sends messages to the member and followers, and answer with latest or recent, which
 * count the last seven days' normal and abnormal values through normal. Day, range and chart
 * reports filter rows by member and day, then average or take extremes. Reminders are rebuilt on
 * each call from the medicines running today, grouped by take time, with id 10000 plus the HHmm
 * time; complete_remind stores a "taken" record under that id, which later calls read to set the
 * status.
 */
package com.jaldevo.health.elder.server;

// Stands in for the main API's measurement and report paths (reports/..., drugs/..., history/...):
// every answer is worked out from the stored measurements, medicines and records.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToDoubleFunction;

import static com.jaldevo.health.elder.server.StubServer.*;

final class Reports {

    private static final String[] MEDICINE = {"name", "take_way", "start_date", "expiry_date", "amount_unit", "doctor", "remarks",
            "pharmaceutical_unit", "image_url", "is_remind", "times_per_diem", "take_time1", "take_dose1", "take_time2", "take_dose2",
            "take_time3", "take_dose3", "take_time4", "take_dose4", "take_time5", "take_dose5"};
    /** Check report fields taken from the newest measurement: kind, field, measured field (a fraction sent in percent with "%"). */
    private static final String[][] CHECK = {{"bp", "sbp", "sp_value"}, {"bp", "dbp", "dp_value"}, {"bp", "pulse", "pulse"},
            {"bs", "glu", "bs_value"}, {"bs", "hours_after_meal", "status"}, {"weight", "weight", "weight"}, {"weight", "height", "height"},
            {"weight", "bmi", "bmi"}, {"weight", "fat", "fat_rate"}, {"weight", "water", "moisture", "%"}, {"temp", "temperature", "temp_value"},
            {"bo", "bo", "bo_value"}};
    /** History sections in the order the overview lists them; the menstrual one only for women. */
    private static final String[][] HISTORIES = {{"family_history", "家族史"}, {"disease_history", "疾病史"},
            {"allergy_history", "过敏史"}, {"medical_history", "用药史"}, {"surgery_history", "手术史"},
            {"menstrual_history", "月经婚育史"}, {"smoking_history", "吸烟史"}, {"drinking_history", "饮酒史"}};

    private Reports() {
    }

    static void register() {
        Map<String, Handler> a = api;
        // ---- measurements ----
        a.put("reports/add_bp_value", r -> {
            int sp = r.i("sp_value"), dp = r.i("dp_value"), pulse = r.i("pulse");
            JsonObject o = measure("bp", r, obj("sp_value", sp, "dp_value", dp, "pulse", pulse,
                    "sbp_state", state(sp, 90, 139), "dbp_state", state(dp, 60, 89), "pulse_state", state(pulse, 60, 100)));
            notify(o, "bp", 1, 0, "血压 " + sp + "/" + dp + "mmHg，脉搏 " + pulse);
            return latest("bp", integer(o, "member_id"));
        });
        a.put("reports/add_bs_value", r -> {
            double bs = r.d("bs_value");
            JsonObject o = measure("bs", r, obj("bs_value", bs, "status", r.i("status"), "bs_state", state(bs, 3.9, r.i("status") == 0 ? 6.1 : 7.8)));
            notify(o, "bs", 2, 1, "血糖 " + bs + "mmol/L");
            return latest("bs", integer(o, "member_id"));
        });
        a.put("reports/add_whf_value", r -> {
            double weight = r.d("weight"), height = r.d("height");
            double bmi = height > 0 ? round(weight / Math.pow(height / 100, 2), 1) : 0;
            JsonObject o = measure("weight", r, obj("weight", String.valueOf(weight), "height", (int) height, "bmi", bmi,
                    "weight_state", bmi == 0 ? "normal" : state(bmi, 18.5, 23.9)));
            put(o, r, "fat_rate", "heat", "moisture", "bone", "muscle", "visceral_fat_rating");
            JsonObject u = MainApi.user(integer(o, "member_id"));
            u.addProperty("weight", String.valueOf(weight));
            if (height > 0) u.addProperty("height", String.valueOf((int) height));
            notify(o, "weight", 3, 2, "体重 " + weight + "kg，BMI " + bmi);
            return latest("weight", integer(o, "member_id"));
        });
        a.put("reports/add_temp", r -> {
            double t = r.d("temp_value");
            JsonObject o = measure("temp", r, obj("temp_value", String.valueOf(t), "temp_status", state(t, 36.0, 37.3)));
            put(o, r, "category");
            return obj("temp_report", latest("temp", integer(o, "member_id")), "temp_reports", recent("temp", integer(o, "member_id")));
        });
        a.put("reports/add_bo_value", r -> {
            int bo = r.i("bo_value");
            JsonObject o = measure("bo", r, obj("bo_value", bo, "pulse_value", r.i("pulse_value"), "temp_value", r.d("temp_value"),
                    "category", bo >= 95 ? "正常" : "偏低"));
            return recent("bo", integer(o, "member_id"));
        });

        // ---- day, range and chart reports ----
        a.put("reports/lately_data", r -> {
            int m = member(r);
            JsonObject out = new JsonObject();
            for (String kind : new String[]{"bp", "bs", "weight", "temp", "bo"}) out.add(kind + "_report", latest(kind, m));
            out.add("sleep_report", latestSleep(m));
            return out;
        });
        a.put("reports/bp_day_report", r -> {
            int m = member(r);
            String date = date(r, "check_date");
            List<JsonObject> rows = rows("bp", m, date, date);
            JsonObject report = spread(rows, "height_", "low_");
            report.add("bp_reports", list(rows));
            return obj("bp_report", report, "monthly", monthly("bp", m, date));
        });
        a.put("reports/bp_reports", r -> {
            int m = member(r);
            List<JsonObject> rows = rows("bp", m, date(r, "start_date"), date(r, "end_date"));
            JsonObject report = spread(rows, "max_", "min_");
            return obj("bp_report", report, "bp_reports", list(rows));
        });
        a.put("reports/bs_day_report", r -> {
            int m = member(r);
            String date = date(r, "check_date");
            return obj("bs_reports", list(rows("bs", m, date, date)), "monthly", monthly("bs", m, date));
        });
        a.put("reports/bs_chart_report", r -> {
            int m = member(r);
            String start = date(r, "start");
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.max(r.i("days"), 1); i++) {
                String d = dayOffset(start, i);
                List<JsonObject> rows = rows("bs", m, d, d);
                JsonObject day = obj("day", d, "bs_value", round(average(rows, o -> num(o, "bs_value")), 1));
                counts(day, "bs", rows);
                out.add(day);
            }
            return out;
        });
        a.put("reports/weight_report", r -> page(where("weight", eq("member_id", member(r))), "record_time", r.i("page")));
        a.put("reports/fat_month_report", r -> a.get("reports/fat_chart_report").handle(r));
        a.put("reports/fat_chart_report", r -> {
            int m = member(r);
            String start;
            int days;
            if (r.has("year") && r.has("month")) {
                Calendar c = calendar(r.i("year") + "-" + r.s("month").replaceAll(".*\\D", "") + "-1");
                start = format(c.getTimeInMillis(), "yyyy-MM-dd");
                days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            } else {
                start = date(r, "start");
                days = Math.max(r.i("days"), 1);
            }
            List<JsonObject> rows = rows("weight", m, start, dayOffset(start, days - 1));
            List<JsonObject> last = rows("weight", m, dayOffset(start, -days), dayOffset(start, -1));
            // fat rates are stored as fractions and shown in percent
            JsonObject report = obj("aver_weight", round(average(rows, o -> num(o, "weight")), 2),
                    "aver_bmi", round(average(rows, o -> num(o, "bmi")), 2), "aver_fat_rate", round(average(rows, o -> num(o, "fat_rate")) * 100, 2),
                    "last_aver_weight", round(average(last, o -> num(o, "weight")), 2),
                    "last_aver_bmi", round(average(last, o -> num(o, "bmi")), 2), "last_aver_fat_rate", round(average(last, o -> num(o, "fat_rate")) * 100, 2));
            counts(report, "weight", rows);
            // one entry a day, as the screens plot entry i at day i
            JsonArray daily = new JsonArray();
            for (int i = 0; i < days; i++) {
                String d = dayOffset(start, i);
                List<JsonObject> day = rows("weight", m, d, d);
                daily.add(obj("day", d, "weight", String.valueOf(round(average(day, o -> num(o, "weight")), 2))));
            }
            return obj("weight_report", report, "weight_reports", daily);
        });
        a.put("reports/report_recommend", r -> {
            String[] kinds = {null, "bp", "bs", "weight"};
            int category = r.i("category");
            JsonObject rec = need(kinds[category], r.i("id"), "没有该报告");
            JsonObject report = copy(rec);
            counts(report, kinds[category], weekRows(kinds[category], integer(rec, "member_id"), day(str(rec, "record_time"))));
            JsonArray products = new JsonArray();
            for (JsonObject p : all("products")) {
                if (integer(p, "report_category") == category) products.add(p);
            }
            return obj(kinds[category] + "_report", report, "products", products);
        });
        a.put("reports/sleep_report", r -> {
            String mac = sleepMac(member(r));
            return mac == null ? null : Cloud.sleepReport(mac, date(r, "select_date"));
        });
        a.put("reports/sleep_report_monthly", r -> {
            String mac = sleepMac(member(r));
            JsonArray out = new JsonArray();
            if (mac == null) return out;
            Calendar c = calendar(r.i("year") + "-" + r.i("month") + "-1");
            for (int i = 0; i < c.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                JsonObject rep = Cloud.sleepReport(mac, dayOffset(format(c.getTimeInMillis(), "yyyy-MM-dd"), i));
                if (rep != null) {
                    out.add(obj("id", integer(rep, "id"), "report_date", str(rep, "report_date"), "sleep_score", integer(rep, "sleep_score"),
                            "display", integer(rep, "display")));
                }
            }
            return out;
        });
        a.put("reports/assessment_report", r -> {
            int m = member(r);
            JsonObject last = newest("assessments", m, "check_time");
            if (last == null) return null;
            JsonObject out = copy(last);
            JsonElement sleep = latestSleep(m);
            if (sleep.isJsonObject()) out.addProperty("sleep_score", integer(sleep.getAsJsonObject(), "sleep_score"));
            double sum = 0;
            for (String k : new String[]{"sleep_score", "sport_score", "daily_life_score", "dietary_score", "psychological_score"}) sum += num(out, k);
            out.addProperty("total_score", round(sum / 5, 1));
            out.addProperty("full_marks", 100);
            return out;
        });
        a.put("reports/check_report", r -> {
            int m = member(r);
            JsonObject exam = newest("exams", m, "check_time");
            JsonObject out = exam == null ? new JsonObject() : copy(exam);
            String time = str(out, "check_time");
            for (String[] f : CHECK) {
                JsonObject o = newest(f[0], m, "record_time");
                if (o == null || !o.has(f[2])) continue;
                out.add(f[1], f.length > 3 ? GSON.toJsonTree(String.valueOf(round(num(o, f[2]) * 100, 1))) : o.get(f[2]));
                if (str(o, "record_time").compareTo(time) > 0) time = str(o, "record_time");
            }
            if (time.isEmpty()) return null;
            out.addProperty("check_time", day(time));
            return out;
        });

        // ---- case histories ----
        a.put("reports/case_histories", r -> page(where("case_histories", eq("member_id", member(r))), "history_date", r.i("page")));
        a.put("reports/create_case_history", r -> {
            int m = member(r);
            MainApi.user(r.i("creater_id"));
            return add("case_histories", obj("member_id", m, "creater_id", r.i("creater_id"), "title", r.need("title", "请输入标题"),
                    "history_date", dayOffset(r.need("history_date", "请选择日期"), 0), "images", images(r, "images"), "create_time", now()));
        });
        a.put("reports/delete_case_histories", r -> {
            drop("case_histories", r);
            return null;
        });

        // ---- medicines and reminders ----
        a.put("drugs/create_drugs", r -> {
            int m = member(r);
            JsonObject med = put(obj("member_id", m, "create_time", now()), r, MEDICINE);
            JsonArray image = saveFiles(r, "image");
            if (image.size() > 0) med.add("image_url", image.get(0));
            return add("medicines", med);
        });
        a.put("drugs/drugs_list", r -> page(where("medicines", eq("member_id", member(r))), "start_date", r.i("page")));
        a.put("drugs/drug_info", r -> need("medicines", r.i("id"), "没有该药品"));
        a.put("drugs/delete_drugs", r -> {
            drop("medicines", r);
            return null;
        });
        a.put("drugs/drugs_remind", r -> list(reminds(member(r))));
        a.put("drugs/remind_info", r -> remind(member(r), r.i("id")));
        a.put("drugs/complete_remind", r -> {
            int m = member(r);
            remind(m, r.i("id"));
            add("taken", obj("member_id", m, "remind_id", r.i("id"), "date", today(), "record_time", now()));
            return null;
        });

        // ---- health history ----
        a.put("history/health_history", r -> {
            JsonObject u = MainApi.user(r);
            JsonArray out = new JsonArray();
            for (String[] h : HISTORIES) {
                if (h[0].startsWith("menstrual") && integer(u, "gender") != 1) continue;
                JsonObject rec = history(integer(u, "id"), h[0]);
                out.add(obj("title", h[1], "desc", rec == null ? "未完善" : "已完善", "is_perfect", rec != null, "textcolor", rec == null ? "#999999" : "#2DBE60",
                        "bg", base + "/files/history_bg.png", "icon", base + "/files/history_" + h[0] + ".png"));
            }
            return out;
        });
        a.put("history/*", r -> {
            String category = r.path.substring("history/".length());
            int m = member(r);
            boolean create = category.startsWith("create_");
            String key = create ? category.substring("create_".length()) : category;
            if (java.util.Arrays.stream(HISTORIES).noneMatch(h -> h[0].equals(key))) throw new Fail(404, "没有该健康史");
            JsonObject rec = history(m, key);
            if (!create) {
                if (rec == null) return null;
                JsonObject out = copy(rec);
                out.remove("category_key");
                return out;
            }
            if (rec != null) remove("histories", rec);
            JsonObject next = obj("member_id", m, "category_key", key);
            for (Map.Entry<String, String> e : r.p.entrySet()) {
                if (!e.getKey().equals("member_id")) next.add(e.getKey(), value(e.getValue()));
            }
            add("histories", next);
            return null;
        });
    }

    // ---- measurements ----

    private static int member(Req r) {
        return MainApi.memberId(r);
    }

    /** Deletes the member's records whose ids the request lists. */
    private static void drop(String kind, Req r) {
        int m = member(r);
        List<Integer> ids = ids(r.s("ids"));
        all(kind).removeIf(o -> integer(o, "member_id") == m && ids.contains(integer(o, "id")));
    }

    private static JsonObject history(int member, String key) {
        return first("histories", eq("member_id", member).and(eq("category_key", key)));
    }

    private static String date(Req r, String key) {
        return r.s(key).isEmpty() ? today() : dayOffset(r.s(key), 0);
    }

    static String state(double value, double low, double high) {
        return value < low ? "low" : value > high ? "height" : "normal";
    }

    private static JsonObject measure(String kind, Req r, JsonObject o) {
        String time = now();
        o.addProperty("member_id", member(r));
        o.addProperty("is_manual_entry", Boolean.parseBoolean(r.s("is_manual_entry")));
        o.addProperty("record_time", time);
        o.addProperty("report_date", day(time));
        return add(kind, o);
    }

    /** Task points, a message on an abnormal value and one to every follower. */
    private static void notify(JsonObject o, String kind, int task, int sub, String text) {
        int m = integer(o, "member_id");
        MainApi.award(m, task);
        String name = str(MainApi.user(m), "name");
        if (!normal(kind, o)) MainApi.message(m, 1, sub, "您的测量结果异常：" + text + "，请注意休息并及时复测", o.get("id").getAsInt());
        for (int f : MainApi.followers(m)) MainApi.message(f, normal(kind, o) ? 0 : 1, sub, name + "测量了" + text, o.get("id").getAsInt());
    }

    static boolean normal(String kind, JsonObject o) {
        switch (kind) {
            case "bp":
                return str(o, "sbp_state").equals("normal") && str(o, "dbp_state").equals("normal") && str(o, "pulse_state").equals("normal");
            case "bs":
                return str(o, "bs_state").equals("normal");
            case "weight":
                return str(o, "weight_state").equals("normal");
            case "temp":
                return str(o, "temp_status").equals("normal");
            default:
                return integer(o, "bo_value") >= 95;
        }
    }

    /** A member's rows of one kind from one day to another, oldest first. */
    static List<JsonObject> rows(String kind, int member, String from, String to) {
        List<JsonObject> out = where(kind, o -> integer(o, "member_id") == member && day(str(o, "record_time")).compareTo(from) >= 0
                && day(str(o, "record_time")).compareTo(to) <= 0);
        out.sort(Comparator.comparing(o -> str(o, "record_time")));
        return out;
    }

    private static List<JsonObject> weekRows(String kind, int member, String until) {
        return rows(kind, member, dayOffset(until, -6), until);
    }

    static JsonObject newest(String kind, int member, String key) {
        return where(kind, eq("member_id", member)).stream().max(Comparator.comparing(o -> str(o, key))).orElse(null);
    }

    /** The newest value with the week's counts, or null. */
    static JsonElement latest(String kind, int member) {
        JsonObject o = copy(newest(kind, member, "record_time"));
        if (o == null) return JsonNull.INSTANCE;
        counts(o, kind, weekRows(kind, member, today()));
        return o;
    }

    /** The week's values, newest first. */
    static JsonArray recent(String kind, int member) {
        List<JsonObject> rows = weekRows(kind, member, today());
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "record_time")).reversed());
        return list(rows);
    }

    private static void counts(JsonObject o, String kind, List<JsonObject> rows) {
        int normal = (int) rows.stream().filter(x -> normal(kind, x)).count();
        o.addProperty("count", rows.size());
        o.addProperty("totla", rows.size());
        o.addProperty("normal_count", normal);
        o.addProperty("abnormal_count", rows.size() - normal);
    }

    /** Highest, lowest and average blood pressure and pulse under the given prefixes, with the counts. */
    private static JsonObject spread(List<JsonObject> rows, String high, String low) {
        JsonObject o = new JsonObject();
        String[][] fields = {{"sp_value", "sbp"}, {"dp_value", "dbp"}, {"pulse", "pulse"}};
        for (String[] f : fields) {
            o.addProperty(high + f[1], rows.stream().mapToInt(x -> integer(x, f[0])).max().orElse(0));
            o.addProperty(low + f[1], rows.stream().mapToInt(x -> integer(x, f[0])).min().orElse(0));
            o.addProperty("aver_" + f[1], (int) Math.round(average(rows, x -> num(x, f[0]))));
        }
        counts(o, "bp", rows);
        return o;
    }

    /** Every day of the date's month, marked when it has a value. */
    private static JsonArray monthly(String kind, int member, String date) {
        Calendar c = calendar(date.substring(0, 8) + "01");
        String first = format(c.getTimeInMillis(), "yyyy-MM-dd");
        JsonArray out = new JsonArray();
        for (int i = 0; i < c.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            String d = dayOffset(first, i);
            out.add(obj("report_date", d, "check_data", !rows(kind, member, d, d).isEmpty()));
        }
        return out;
    }

    private static double average(List<JsonObject> rows, ToDoubleFunction<JsonObject> f) {
        return rows.stream().mapToDouble(f).average().orElse(0);
    }

    static double round(double v, int places) {
        double p = Math.pow(10, places);
        return Math.round(v * p) / p;
    }

    // ---- sleep ----

    static String sleepMac(int member) {
        JsonObject d = MainApi.device(member, 0);
        return d == null ? null : str(d, "mac_addr");
    }

    /** The newest sleep report of the last week. */
    private static JsonElement latestSleep(int member) {
        String mac = sleepMac(member);
        for (int i = 0; mac != null && i > -7; i--) {
            JsonObject rep = Cloud.sleepReport(mac, dayOffset(i));
            if (rep != null) return rep;
        }
        return JsonNull.INSTANCE;
    }

    // ---- reminders ----

    /** Today's reminders: one per take time of the medicines running today. */
    static List<JsonObject> reminds(int member) {
        String today = today();
        Map<String, JsonArray> byTime = new TreeMap<>();
        for (JsonObject med : where("medicines", eq("member_id", member))) {
            if (str(med, "start_date").compareTo(today) > 0 || (!str(med, "expiry_date").isEmpty() && str(med, "expiry_date").compareTo(today) < 0)) {
                continue;
            }
            for (int i = 1; i <= 5; i++) {
                String time = str(med, "take_time" + i);
                if (!time.matches("\\d{1,2}:\\d{2}")) continue;
                JsonObject m = copy(med);
                m.addProperty("dose", str(med, "take_dose" + i));
                byTime.computeIfAbsent(time.length() == 4 ? "0" + time : time, k -> new JsonArray()).add(m);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        String now = now().substring(11, 16);
        for (Map.Entry<String, JsonArray> e : byTime.entrySet()) {
            int id = 10000 + Integer.parseInt(e.getKey().replace(":", ""));
            boolean taken = first("taken", o -> integer(o, "member_id") == member && integer(o, "remind_id") == id
                    && str(o, "date").equals(today)) != null;
            long late = (millis("2000-01-01 " + now) - millis("2000-01-01 " + e.getKey())) / 60000;
            int status = taken ? 1 : late < 0 ? 2 : late <= 60 ? 0 : 3;
            out.add(obj("id", id, "remind_at", e.getKey(), "status", status, "remind_way", "voice_vibrator", "medicine", e.getValue()));
        }
        return out;
    }

    private static JsonObject remind(int member, int id) {
        return reminds(member).stream().filter(eq("id", id)).findFirst().orElseThrow(() -> new Fail(404, "没有该用药提醒"));
    }
}
