package com.jaldevo.health.elder.server;

// Stands in for the main API (api/v1/...): accounts, members, family, devices, points, messages.
// Measurements and reports are in Reports, the catalogue-like services in Services.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static com.jaldevo.health.elder.server.StubServer.*;

final class MainApi {

    /** Keys a member record keeps that MemberBean never shows. */
    private static final String[] PRIVATE = {"password", "card_no", "channel", "device_model", "device_type", "version_code",
            "active", "manager_id", "store_id"};
    private static final String[] PROFILE = {"gender", "height", "weight", "birthday", "name", "id_number", "mobile", "address",
            "province", "city", "county", "physical_condition"};
    /** Device category → measurement kind. */
    private static final String[] KINDS = {null, "bp", "bs", "weight", null, "temp", "bo"};
    private static final String[] DEVICE_KEYS = {"channel", "device_model", "device_type", "version_code"};
    /** Third-party platform → member fields for openid, avatar, nickname. */
    private static final String[][] PLATFORMS = {{"Wechat", "wx_openid", "wx_headimgurl", "nickname"},
            {"QQ", "qq_openid", "qq_header_url", "qq_nickname"}, {"SinaWeibo", "wb_uid", "wb_avatar_large", "wb_nickname"}};

    private MainApi() {
    }

    static void register() {
        Map<String, Handler> a = api;
        // ---- users ----
        a.put("users/regist", r -> {
            if (byMobile(r) != null) throw new Fail(409, "该手机号已注册");
            return member(newUser(r));
        });
        a.put("users/login", r -> {
            JsonObject u = registered(r);
            if (!u.get("active").getAsBoolean()) throw new Fail(403, "账号未激活，请先激活");
            if (!str(u, "password").equals(r.s("password"))) throw new Fail(401, "密码错误");
            put(u, r, DEVICE_KEYS);
            return member(u);
        });
        a.put("users/active", r -> {
            JsonObject u = registered(r);
            if (u.get("active").getAsBoolean()) throw new Fail(409, "账号已激活，请直接登录");
            u.addProperty("password", r.s("password"));
            u.addProperty("active", true);
            put(u, r, DEVICE_KEYS);
            return member(u);
        });
        a.put("users/reset_password", r -> {
            registered(r).addProperty("password", r.s("password"));
            return null;
        });
        a.put("users/update_password", r -> {
            JsonObject u = user(r);
            if (!str(u, "password").equals(r.s("old_password"))) throw new Fail(401, "原密码错误");
            u.addProperty("password", r.s("password"));
            return null;
        });
        a.put("users/logout", r -> {
            user(r).remove("channel");
            return null;
        });
        a.put("users/third_login", r -> {
            String[] pf = platform(r.s("type_name"));
            JsonObject u = first("users", eq(pf[1], r.need("openid", "缺少openid")));
            if (u == null) throw new Fail(20005, "该账号未绑定手机号");
            put(u, r, DEVICE_KEYS);
            return member(u);
        });
        a.put("users/third_regist", r -> {
            String[] pf = platform(r.s("type_name"));
            if (first("users", eq(pf[1], r.need("openid", "缺少openid"))) != null) throw new Fail(409, "该账号已绑定手机号");
            JsonObject u = byMobile(r);
            if (u == null) {
                u = put(newUser(r), r, "gender");
            } else if (!str(u, "password").equals(r.s("password"))) {
                throw new Fail(401, "该手机号已注册，密码错误");
            }
            bindPlatform(u, pf, r);
            put(u, r, DEVICE_KEYS);
            return member(u);
        });
        a.put("users/third_oauth", r -> {
            JsonObject u = user(r);
            String[] pf = platform(r.s("type_name"));
            JsonObject other = first("users", eq(pf[1], r.need("openid", "缺少openid")));
            if (other != null && other != u) throw new Fail(409, "该账号已绑定其他用户");
            bindPlatform(u, pf, r);
            return member(u);
        });
        a.put("users/third_unoauth", r -> {
            JsonObject u = user(r);
            String[] pf = platform(r.s("type_name"));
            if (!str(u, pf[1]).equals(r.s("openid"))) throw new Fail(404, "没有绑定该账号");
            for (int i = 1; i < pf.length; i++) u.addProperty(pf[i], "");
            return member(u);
        });

        // ---- members ----
        a.put("members/info", r -> member(user(r)));
        a.put("members/update", r -> {
            JsonObject u = user(r);
            JsonObject other = r.has("mobile") ? byMobile(r) : null;
            if (other != null && other != u) throw new Fail(409, "该手机号已被使用");
            put(u, r, PROFILE);
            return member(u);
        });
        a.put("members/update_avatar", r -> {
            JsonObject u = user(r);
            JsonArray urls = saveFiles(r, "avatar");
            if (urls.size() == 0) throw new Fail(400, "请选择头像");
            u.addProperty("avatar_url", urls.get(0).getAsString());
            return member(u);
        });
        a.put("members/update_channel", r -> {
            put(user(r), r, DEVICE_KEYS);
            return null;
        });
        a.put("members/families", r -> {
            JsonArray out = new JsonArray();
            where("families", eq("member_id", memberId(r))).forEach(link -> out.add(family(link)));
            return out;
        });
        a.put("members/family_info", r -> family(link(r)));
        a.put("members/add_family", r -> {
            JsonObject other = registered(r);
            String key = r.has("card_no") ? "card_no" : "password";
            if (r.s(key).isEmpty() || !str(other, key).equals(r.s(key))) throw new Fail(401, r.has("card_no") ? "会员卡号不正确" : "密码不正确");
            return follow(user(r), other, r.s("nickname"));
        });
        a.put("members/scan_add_family", r -> {
            JsonObject other = first("users", eq("identifier", r.need("identifier", "二维码无效")));
            if (other == null) throw new Fail(404, "二维码无效");
            return follow(user(r), other, r.s("nickname"));
        });
        a.put("members/update_appellation", r -> {
            link(r).addProperty("nickname", r.need("nickname", "请输入称呼"));
            return null;
        });
        a.put("members/unbind_family", r -> {
            JsonObject link = link(r);
            remove("families", link);
            message(integer(link, "family_id"), 3, 2, user(r).get("name").getAsString() + "取消了对您的关注", r.i("member_id"));
            return null;
        });
        a.put("members/health_manager", r -> {
            JsonObject u = user(r);
            JsonObject m = copy(byId("managers", integer(u, "manager_id")));
            if (m == null) throw new Fail(404, "您还没有健康管理师");
            m.addProperty("number", where("users", eq("manager_id", m.get("id").getAsInt())).size());
            m.addProperty("store", str(byId("stores", integer(m, "store_id")), "name"));
            return m;
        });
        a.put("members/local_store", r -> {
            JsonObject u = user(r);
            JsonObject s = copy(byId("stores", integer(u, "store_id")));
            if (s == null) throw new Fail(404, "您还没有所属门店");
            List<JsonObject> people = where("users", eq("store_id", s.get("id").getAsInt()));
            s.addProperty("total", people.size());
            s.addProperty("mans", people.stream().filter(eq("gender", 0)).count());
            s.addProperty("womens", people.stream().filter(eq("gender", 1)).count());
            s.addProperty("activties", people.stream().filter(p -> doneToday(p.get("id").getAsInt(), 4)).count());
            return s;
        });

        // ---- devices ----
        a.put("devices/equip", r -> {
            JsonObject d = device(memberId(r), r.i("category"));
            if (d != null) return env(single(d), "bound", 1);
            JsonArray models = new JsonArray();
            for (JsonObject m : where("equip_models", eq("category", r.i("category")))) {
                JsonObject o = copy(m);
                o.addProperty("bind_number", where("devices", eq("model_id", m.get("id").getAsInt())).size());
                models.add(o);
            }
            return env(models, "bound", 0);
        });
        a.put("devices/bind_equip", r -> {
            int memberId = memberId(r);
            JsonObject m = need("equip_models", r.i("equip_id"), "没有该设备型号");
            if (device(memberId, integer(m, "category")) != null) throw new Fail(409, "该类设备已绑定，请先解绑");
            JsonObject dev = copy(m);
            dev.remove("id");
            dev.addProperty("model_id", integer(m, "id"));
            dev.addProperty("member_id", memberId);
            dev.addProperty("mac_addr", r.need("mac_addr", "缺少设备MAC地址"));
            // The sleep monitor counts as bound once it reports in (update_equip_status).
            dev.addProperty("bind_status", integer(m, "category") == 0 ? 0 : 1);
            dev.addProperty("connect_at", now());
            return add("devices", dev);
        });
        a.put("devices/unbind_equip", r -> {
            remove("devices", own("devices", r, "equip_id", "没有绑定该设备"));
            return null;
        });
        a.put("devices/update_equip_status", r -> {
            JsonObject d = own("devices", r, "equip_id", "没有绑定该设备");
            d.addProperty("bind_status", 1);
            d.addProperty("connect_at", now());
            return null;
        });
        a.put("devices/today_equip_data", r -> {
            int memberId = memberId(r);
            int category = r.i("category");
            JsonObject d = device(memberId, category);
            JsonObject out = obj("bound", d == null ? 0 : 1, "equips", d == null ? new JsonArray() : single(d));
            String kind = category > 0 && category < KINDS.length ? KINDS[category] : null;
            if (kind != null) out.add(kind + "_report", Reports.latest(kind, memberId));
            if (kind != null && category >= 5) out.add(kind + "_reports", Reports.recent(kind, memberId));
            return out;
        });

        // ---- points and tasks ----
        a.put("points/tasks", r -> {
            int memberId = memberId(r);
            JsonArray out = new JsonArray();
            for (JsonObject t : all("tasks")) {
                JsonObject o = copy(t);
                o.addProperty("status", taskStatus(memberId, t));
                out.add(o);
            }
            return out;
        });
        a.put("other/sign_in", r -> {
            int memberId = memberId(r);
            JsonObject task = need("tasks", r.i("id"), "没有该任务");
            if (doneToday(memberId, integer(task, "category"))) throw new Fail(409, "今天已经签到了");
            JsonObject p = award(memberId, integer(task, "category"));
            if (p == null) throw new Fail(400, "不在签到时间内");
            return obj("days", signDays(memberId), "point", integer(p, "point"), "product", first("products", eq("reward", true)));
        });
        a.put("points/upload_sleepdata_task", r -> {
            award(memberId(r), 0);
            return null;
        });
        a.put("points/list", r -> {
            int memberId = memberId(r);
            JsonObject point = obj("total_point", total(memberId, "0000"), "days", signDays(memberId), "status", doneToday(memberId, 4));
            return obj("point", point, "points", page(where("points", eq("member_id", memberId)), "record_time", 1));
        });
        a.put("points/point_list", r -> page(where("points", eq("member_id", memberId(r))), "record_time", r.i("page")));
        a.put("points/point_trend", r -> {
            int memberId = memberId(r);
            JsonArray days = new JsonArray();
            int high = 0, week = 0, month = 0;
            for (int i = -29; i <= 0; i++) {
                int p = total(memberId, dayOffset(i));
                high = Math.max(high, p);
                month += p;
                if (i > -7) week += p;
                days.add(obj("point", p, "record_time", dayOffset(i) + " 00:00:00"));
            }
            JsonObject point = obj("point", high, "total_point", total(memberId, today()), "week_point", week,
                    "week_ave_point", Math.round(week / 7.0), "month_point", month, "month_ave_point", Math.round(month / 30.0));
            return obj("point", point, "points", days);
        });
        a.put("points/leaderboard", r -> {
            int memberId = memberId(r);
            String category = r.s("category");
            String from = "day".equals(category) ? today() : "week".equals(category) ? dayOffset(-6)
                    : "month".equals(category) ? dayOffset(-29) : "0000";
            List<JsonObject> ranked = ranking(from);
            JsonObject me = ranked.stream().filter(eq("id", memberId)).findFirst().orElse(null);
            return obj("member", me, "members", page(ranked, null, r.i("page")));
        });

        // ---- messages and feedback ----
        a.put("services/messages", r -> {
            int memberId = memberId(r);
            return page(where("messages", m -> integer(m, "member_id") == memberId || integer(m, "member_id") == 0), "create_time", r.i("page"));
        });
        a.put("other/submit_feedback", r -> {
            JsonObject f = put(obj("member_id", memberId(r), "create_time", now()), r, "content", "version", "model", "device_type");
            f.addProperty("title", r.need("title", "请输入标题"));
            f.add("images", saveFiles(r, "images"));
            return add("feedbacks", f);
        });

        // ---- addresses ----
        a.put("addresses/list", r -> page(where("addresses", eq("member_id", memberId(r))), "is_default", 1));
        a.put("addresses/create", r -> address(obj("member_id", memberId(r)), r));
        a.put("addresses/update", r -> address(own("addresses", r, "id", "没有该地址"), r));
        a.put("addresses/delete", r -> {
            JsonObject ad = own("addresses", r, "id", "没有该地址");
            remove("addresses", ad);
            if (integer(ad, "is_default") == 1) {
                where("addresses", eq("member_id", r.i("member_id"))).stream().findFirst().ifPresent(o -> o.addProperty("is_default", 1));
            }
            return null;
        });
        a.put("addresses/set_default", r -> {
            JsonObject ad = own("addresses", r, "id", "没有该地址");
            where("addresses", eq("member_id", r.i("member_id"))).forEach(o -> o.addProperty("is_default", 0));
            ad.addProperty("is_default", 1);
            return null;
        });

        Reports.register();
        Services.register();
    }

    // ---- members ----

    static JsonObject user(int id) {
        return need("users", id, "用户不存在");
    }

    /** The request's member, who must exist. */
    static JsonObject user(Req r) {
        return user(r.i("member_id"));
    }

    static int memberId(Req r) {
        return user(r).get("id").getAsInt();
    }

    private static JsonObject newUser(Req r) {
        JsonObject u = obj("mobile", r.need("mobile", "请输入手机号"), "password", r.s("password"), "name", r.need("name", "请输入姓名"), "gender", 1, "active", true, "is_member", 0,
                "category", 0, "store_id", 1, "manager_id", 1);
        add("users", u);
        u.addProperty("identifier", "JD" + String.format("%06d", u.get("id").getAsInt()));
        return u;
    }

    /** The member as MemberBean reads it, with the counts the server keeps. */
    static JsonObject member(JsonObject u) {
        JsonObject m = copy(u);
        for (String k : PRIVATE) m.remove(k);
        for (String k : new String[]{"name", "id_number", "province", "city", "county", "address", "birthday", "avatar_url",
                "nickname", "identifier", "height", "weight"}) {
            if (!m.has(k)) m.addProperty(k, k.equals("height") || k.equals("weight") ? "0" : "");
        }
        int id = u.get("id").getAsInt();
        m.addProperty("bonus_point", total(id, "0000"));
        m.addProperty("equip_count", where("devices", eq("member_id", id)).size());
        m.addProperty("order_count", where("orders", eq("member_id", id)).size());
        List<JsonObject> ranked = ranking("0000");
        for (int i = 0; i < ranked.size(); i++) {
            if (integer(ranked.get(i), "id") == id) m.addProperty("ranking", i + 1);
        }
        JsonObject sleep = device(id, 0);
        m.addProperty("fitsleep_mac", sleep == null ? "" : str(sleep, "mac_addr"));
        m.addProperty("has_fitsleep", sleep == null ? 0 : 1);
        m.addProperty("manager", str(byId("managers", integer(u, "manager_id")), "name"));
        m.addProperty("community", str(byId("stores", integer(u, "store_id")), "name"));
        return m;
    }

    private static JsonObject byMobile(Req r) {
        return first("users", eq("mobile", r.need("mobile", "请输入手机号")));
    }

    private static JsonObject registered(Req r) {
        JsonObject u = byMobile(r);
        if (u == null) throw new Fail(404, "该手机号未注册");
        return u;
    }

    private static String[] platform(String typeName) {
        for (String[] p : PLATFORMS) {
            if (p[0].equals(typeName)) return p;
        }
        throw new Fail(400, "不支持的第三方平台");
    }

    private static void bindPlatform(JsonObject u, String[] pf, Req r) {
        u.addProperty(pf[1], r.s("openid"));
        u.addProperty(pf[2], r.s("header_url"));
        u.addProperty(pf[3], r.s("nickname"));
    }

    private static JsonObject link(Req r) {
        JsonObject link = first("families", eq("member_id", r.i("member_id")).and(eq("family_id", r.i("family_id"))));
        if (link == null) throw new Fail(404, "不是您的家人");
        return link;
    }

    private static JsonObject family(JsonObject link) {
        JsonObject m = member(user(integer(link, "family_id")));
        if (!str(link, "nickname").isEmpty()) m.addProperty("nickname", str(link, "nickname"));
        return m;
    }

    private static Object follow(JsonObject me, JsonObject other, String nickname) {
        int myId = me.get("id").getAsInt();
        int otherId = other.get("id").getAsInt();
        if (myId == otherId) throw new Fail(400, "不能添加自己");
        if (first("families", eq("member_id", myId).and(eq("family_id", otherId))) != null) throw new Fail(409, "已经是您的家人了");
        add("families", obj("member_id", myId, "family_id", otherId, "nickname", nickname.isEmpty() ? str(other, "name") : nickname));
        message(otherId, 3, 1, str(me, "name") + "关注了您", myId);
        return null;
    }

    /** Members who follow the given one (they added it as family). */
    static List<Integer> followers(int memberId) {
        return where("families", eq("family_id", memberId)).stream().map(o -> integer(o, "member_id")).collect(Collectors.toList());
    }

    static void message(int memberId, int category, int sub, String content, int jumpId) {
        add("messages", obj("member_id", memberId, "category", category, "sub_category", sub, "content", content,
                "jump_id", jumpId, "create_time", now()));
    }

    // ---- devices ----

    static JsonObject device(int memberId, int category) {
        return first("devices", o -> integer(o, "member_id") == memberId && integer(o, "category") == category);
    }

    private static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    // ---- points ----

    /** Credits a task's points once a day, inside its time window; null when nothing is due. */
    static JsonObject award(int memberId, int category) {
        JsonObject task = first("tasks", eq("category", category));
        if (task == null || doneToday(memberId, category) || taskStatus(memberId, task) != 0) return null;
        return add("points", obj("member_id", memberId, "title", str(task, "title"), "point", integer(task, "point"),
                "category", category, "record_time", now()));
    }

    static boolean doneToday(int memberId, int category) {
        return doneOn(memberId, category, today());
    }

    private static boolean doneOn(int memberId, int category, String day) {
        return first("points", o -> integer(o, "member_id") == memberId && str(o, "category").equals(String.valueOf(category))
                && day(str(o, "record_time")).equals(day)) != null;
    }

    /** 1 done today, 3 before its window, 2 after it, 0 to do. */
    private static int taskStatus(int memberId, JsonObject task) {
        if (doneToday(memberId, integer(task, "category"))) return 1;
        if (integer(task, "time_limit") != 1) return 0;
        String time = now().substring(11, 16);
        if (time.compareTo(str(task, "start_time")) < 0) return 3;
        return time.compareTo(str(task, "end_time")) > 0 ? 2 : 0;
    }

    /** Check-in days in a row, up to today (or yesterday when today is still open). */
    private static int signDays(int memberId) {
        int days = 0;
        for (int i = doneToday(memberId, 4) ? 0 : -1; doneOn(memberId, 4, dayOffset(i)); i--) days++;
        return days;
    }

    /** Points of a member on one day, or since a day when given "0000" (all). */
    private static int total(int memberId, String dayOrFrom) {
        return where("points", eq("member_id", memberId)).stream()
                .filter(o -> dayOrFrom.length() == 4 || day(str(o, "record_time")).equals(dayOrFrom))
                .mapToInt(o -> integer(o, "point")).sum();
    }

    /** Members ordered by points earned since a day, each with its ranking and that sum as bonus_point. */
    private static List<JsonObject> ranking(String from) {
        Map<Integer, Integer> sums = new TreeMap<>();
        for (JsonObject u : all("users")) sums.put(u.get("id").getAsInt(), 0);
        for (JsonObject p : all("points")) {
            if (day(str(p, "record_time")).compareTo(from) >= 0) sums.merge(integer(p, "member_id"), integer(p, "point"), Integer::sum);
        }
        List<Map.Entry<Integer, Integer>> order = new ArrayList<>(sums.entrySet());
        order.sort(Map.Entry.<Integer, Integer>comparingByValue(Comparator.reverseOrder()));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : order) {
            JsonObject u = byId("users", e.getKey());
            out.add(obj("id", e.getKey(), "name", str(u, "name"), "gender", integer(u, "gender"), "avatar_url", str(u, "avatar_url"),
                    "bonus_point", e.getValue(), "ranking", out.size() + 1));
        }
        return out;
    }

    // ---- addresses ----

    private static JsonObject address(JsonObject ad, Req r) {
        put(ad, r, "name", "phone", "area", "address", "province", "city", "county");
        if (!all("addresses").contains(ad)) add("addresses", ad);
        List<JsonObject> mine = where("addresses", eq("member_id", integer(ad, "member_id")));
        if (r.i("is_default") == 1 || mine.size() == 1) {
            mine.forEach(o -> o.addProperty("is_default", 0));
            ad.addProperty("is_default", 1);
        } else if (r.has("is_default")) {
            ad.addProperty("is_default", 0);
        }
        return ad;
    }
}
