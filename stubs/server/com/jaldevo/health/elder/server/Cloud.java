package com.jaldevo.health.elder.server;

// Stands in for the live-vitals queue (queue/...) and the sleep monitor's vendor cloud (api/device/...,
// api/report/...); the sleep report both the cloud and the main API answer is worked out here from
// the minute data the monitor's SDK uploads.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.jaldevo.health.elder.server.StubServer.*;

final class Cloud {

    private Cloud() {
    }

    static void register() {
        // ---- live-vitals queue ----
        queue.put("uploadMessage", r -> {
            String mac = mac(r.need("mac", "缺少mac"));
            String message = r.need("message", "缺少message");
            all("live").removeIf(eq("mac", mac));
            add("live", obj("mac", mac, "message", message));
            return queued("ok");
        });
        queue.put("cleanMessage", r -> {
            all("live").removeIf(eq("mac", mac(r.need("mac", "缺少mac"))));
            return queued("ok");
        });
        // The monitor's service sends a reading only when it changes and clears it on disconnect.
        queue.put("fetchMessage", r -> {
            JsonObject live = first("live", eq("mac", mac(r.s("mac"))));
            return queued(live == null ? "-1" : str(live, "message"));
        });

        // ---- vendor cloud ----
        signed("api/device/verify", r -> {
            known(r.s("macId"));
            return cloud("0", "");
        });
        signed("api/device/version/latest", r -> {
            known(r.s("macId"));
            JsonObject fw = all("firmware").stream().max(Comparator.comparing(o -> str(o, "version"))).orElse(null);
            return cloud("0", GSON.toJson(fw));
        });
        signed("api/device/logger", r -> {
            String mac = known(r.s("macId"));
            String op = r.need("operation", "no operation");
            add("device_logs", obj("mac", mac, "operation", op, "value", r.s("value"), "time", now()));
            if ("START_SYNC".equals(op)) {
                JsonObject batch = add("batches", obj("mac", mac, "open", true, "time", now()));
                batch.addProperty("batch_id", "B" + batch.get("id").getAsInt());
                return cloud("0", str(batch, "batch_id"));
            }
            if ("STOP_SYNC".equals(op)) {
                JsonObject batch = first("batches", eq("batch_id", r.s("value")));
                if (batch == null || !str(batch, "mac").equals(mac)) return cloud("2", "no such batch");
                batch.addProperty("open", false);
            }
            return cloud("0", "");
        });
        signed("api/device/data", r -> {
            JsonObject batch = first("batches", eq("batch_id", r.s("batchId")));
            if (batch == null || !batch.get("open").getAsBoolean() || r.json == null || !r.json.has("datas")) return cloud("2", "batch not open");
            int stored = 0;
            for (JsonElement e : r.json.getAsJsonArray("datas")) {
                JsonObject row = e.getAsJsonObject();
                String mac = str(row, "macId").isEmpty() ? str(batch, "mac") : mac(str(row, "macId"));
                String rtc = rtc(str(row, "rtc"));
                if (!mac.equals(str(batch, "mac")) || rtc.isEmpty()) return cloud("2", "bad row " + row);
                all("sleep_data").removeIf(o -> str(o, "mac").equals(mac) && str(o, "rtc").equals(rtc));
                all("sleep_data").add(obj("mac", mac, "rtc", rtc, "heart", integer(row, "heartRate"), "breath", integer(row, "breatRate"),
                        "no_man", str(row, "noMan"), "body_move", str(row, "bodyMove"), "body_move_value", integer(row, "bodyMoveValue")));
                stored++;
            }
            return cloud("0", String.valueOf(stored));
        });
        signed("api/report/dayreport", r -> {
            JsonObject report = sleepReport(known(r.s("macId")), r.need("date", "no date"));
            return report == null ? cloud("2", "no data") : cloud("0", GSON.toJson(report));
        });
    }

    /** A vendor path whose calls must be signed. */
    private static void signed(String path, Handler h) {
        vendor.put(path, r -> {
            auth(r);
            return h.handle(r);
        });
    }

    private static JsonObject queued(String message) {
        return obj("code", 200, "message", "ok", "result_code", 0, "result_message", message);
    }

    private static JsonObject cloud(String code, String body) {
        return obj("returnCode", code, "messsageBody", body);
    }

    /** Signed calls carry appid and authorization = Base64("appid:secret") with a secret. */
    private static void auth(Req r) {
        String appId = r.headers.getOrDefault("appid", "");
        String auth;
        try {
            auth = new String(Base64.getDecoder().decode(r.headers.getOrDefault("authorization", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            auth = "";
        }
        if (!auth.startsWith(appId + ":") || auth.length() == appId.length() + 1 || !r.headers.containsKey("signature")) {
            throw new Fail(100, "auth error");
        }
    }

    /** The vendor knows the monitors it sold and the ones bound in the main API. */
    private static String known(String raw) {
        String mac = mac(raw);
        boolean sold = first("vendor_devices", o -> mac(str(o, "mac")).equals(mac)) != null;
        boolean bound = first("devices", o -> integer(o, "category") == 0 && mac(str(o, "mac_addr")).equals(mac)) != null;
        if (mac.isEmpty() || !(sold || bound)) throw new Fail(103, "no such device");
        return mac;
    }

    static String mac(String raw) {
        return raw.replace(":", "").replace("-", "").toLowerCase();
    }

    /** A minute key as "yyyy-MM-dd HH:mm"; epoch seconds are read too. */
    private static String rtc(String raw) {
        if (raw.matches("\\d{9,10}")) return format(Long.parseLong(raw) * 1000, "yyyy-MM-dd HH:mm");
        if (!raw.matches("\\d{4}-\\d{1,2}-\\d{1,2}[ T]\\d{1,2}:\\d{1,2}.*")) return "";
        return format(millis(raw), "yyyy-MM-dd HH:mm");
    }

    // ---- sleep report ----

    /** The night before a day (20:00 to 12:00) from a monitor's minutes, or null with under half an hour in bed. */
    static JsonObject sleepReport(String macRaw, String date) {
        String mac = mac(macRaw);
        String from = dayOffset(date, -1) + " 20:00", to = date + " 12:00";
        List<JsonObject> rows = where("sleep_data", o -> str(o, "mac").equals(mac) && str(o, "rtc").compareTo(from) >= 0 && str(o, "rtc").compareTo(to) < 0);
        rows.sort(Comparator.comparing(o -> str(o, "rtc")));
        List<JsonObject> inBed = rows.stream().filter(o -> !"Y".equals(str(o, "no_man"))).collect(Collectors.toList());
        if (inBed.size() < 30) return null;
        String sleepAt = str(inBed.get(0), "rtc"), wakeAt = str(inBed.get(inBed.size() - 1), "rtc");
        List<JsonObject> span = new ArrayList<>();
        for (JsonObject o : rows) {
            if (str(o, "rtc").compareTo(sleepAt) >= 0 && str(o, "rtc").compareTo(wakeAt) <= 0) span.add(o);
        }
        int avgHeart = (int) Math.round(inBed.stream().mapToInt(o -> integer(o, "heart")).filter(h -> h > 0).average().orElse(0));
        int avgBreath = (int) Math.round(inBed.stream().mapToInt(o -> integer(o, "breath")).filter(b -> b > 0).average().orElse(0));
        Map<String, Integer> minutes = new LinkedHashMap<>();
        for (String s : new String[]{"deep", "medium", "lighit", "begin", "leave"}) minutes.put(s, 0);
        String[] stage = new String[span.size()];
        int sinceBed = 0, moves = 0;
        for (int i = 0; i < span.size(); i++) {
            JsonObject o = span.get(i);
            boolean away = "Y".equals(str(o, "no_man"));
            sinceBed = away ? 0 : sinceBed + 1;
            boolean move = "Y".equals(str(o, "body_move"));
            if (move) moves++;
            boolean still = true;
            for (int j = Math.max(0, i - 5); j <= Math.min(span.size() - 1, i + 5); j++) still &= !"Y".equals(str(span.get(j), "body_move"));
            stage[i] = away ? "leave" : sinceBed <= 15 ? "begin" : move || integer(o, "heart") > avgHeart + 8 ? "lighit"
                    : still && integer(o, "heart") <= avgHeart ? "deep" : "medium";
            minutes.merge(stage[i], 1, Integer::sum);
        }
        int total = minutes.get("deep") + minutes.get("medium") + minutes.get("begin");
        int deepRate = rate(minutes.get("deep"), span.size());
        boolean breathOff = avgBreath < 12 || avgBreath > 24, heartOff = avgHeart < 50 || avgHeart > 100;
        boolean late = sleepAt.compareTo(dayOffset(date, -1) + " 23:30") > 0, shortSleep = total < 360, shortDeep = deepRate < 20;
        double score = 100 - Math.max(0, 420 - total) / 6.0 - Math.max(0, 20 - deepRate) - Math.min(10, minutes.get("leave") / 5.0)
                - Math.min(10, moves / 3.0) - (breathOff ? 5 : 0) - (heartOff ? 5 : 0) - (late ? 5 : 0);
        JsonArray tags = new JsonArray();
        StringBuilder advice = new StringBuilder();
        String[] codes = {"breatRateException", "heartRateException", "sleepLately", "sleepShortly", "deepSleepShortly"};
        boolean[] flags = {breathOff, heartOff, late, shortSleep, shortDeep};
        for (int i = 0; i < codes.length; i++) {
            tags.add(obj("tag_code", codes[i], "display", flags[i] ? 1 : 0));
            if (flags[i]) advice.append(str(first("sleep_advice", eq("tag", codes[i])), "text"));
        }
        if (advice.length() == 0) advice.append(str(first("sleep_advice", eq("tag", "good")), "text"));
        JsonArray activities = new JsonArray();
        for (int i = 0; i < span.size(); i += 10) {
            List<JsonObject> chunk = span.subList(i, Math.min(i + 10, span.size()));
            Map<String, Integer> kinds = new LinkedHashMap<>();
            for (int j = i; j < i + chunk.size(); j++) kinds.merge(stage[j], 1, Integer::sum);
            String type = kinds.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
            activities.add(obj("activity_time", str(chunk.get(0), "rtc"), "sleep_type", type,
                    "heart_val", (int) Math.round(chunk.stream().mapToInt(o -> integer(o, "heart")).average().orElse(0)),
                    "breath_val", (int) Math.round(chunk.stream().mapToInt(o -> integer(o, "breath")).average().orElse(0))));
        }
        List<JsonObject> alpha = where("device_logs", o -> str(o, "mac").equals(mac) && str(o, "operation").equals("ALPHA"));
        JsonObject report = obj("id", (mac + date).hashCode() & 0x7fffffff, "report_code", mac + date.replace("-", ""), "report_date", date,
                "mac_addr", mac, "sleep_at", sleepAt + ":00", "wakeup_at", wakeAt + ":00", "total_sleep", total,
                "sleep_score", (int) Math.max(0, Math.min(100, Math.round(score))), "body_move_value", moves,
                "avg_heart", avgHeart, "avg_breath", avgBreath, "display", 1, "c_suggest", advice.toString(),
                "heart_max", inBed.stream().mapToInt(o -> integer(o, "heart")).max().orElse(0),
                "heart_min", inBed.stream().mapToInt(o -> integer(o, "heart")).filter(h -> h > 0).min().orElse(0),
                "breath_max", inBed.stream().mapToInt(o -> integer(o, "breath")).max().orElse(0),
                "breath_min", inBed.stream().mapToInt(o -> integer(o, "breath")).filter(b -> b > 0).min().orElse(0),
                "alpha_status", !alpha.isEmpty() && "Y".equals(str(alpha.get(alpha.size() - 1), "value")) ? 1 : 0,
                "alpha_count_days", alpha.stream().filter(o -> "Y".equals(str(o, "value"))).map(o -> day(str(o, "time"))).distinct().count(),
                "report_activities", activities, "sleep_tags", tags);
        String[][] fields = {{"deep", "deep_sleep"}, {"medium", "light_sleep"}, {"begin", "begin_sleep"}, {"lighit", "wakeup_sleep"}, {"leave", "leave_sleep"}};
        for (String[] f : fields) {
            report.addProperty(f[1], minutes.get(f[0]));
            report.addProperty(f[1] + "_rate", rate(minutes.get(f[0]), span.size()));
        }
        return report;
    }

    private static int rate(int part, int whole) {
        return whole == 0 ? 0 : (int) Math.round(100.0 * part / whole);
    }
}
