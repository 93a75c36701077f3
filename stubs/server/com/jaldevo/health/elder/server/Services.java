package com.jaldevo.health.elder.server;

// Stands in for the main API's service paths: doctors and inquiries, shop and orders, news, courses
// and packages, event sign-up, the home page, areas and the holiday.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static com.jaldevo.health.elder.server.StubServer.*;

final class Services {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private Services() {
    }

    static void register() {
        Map<String, Handler> a = api;
        // ---- doctors ----
        a.put("doctors/departments", r -> {
            JsonArray symptoms = new JsonArray();
            all("symptoms").forEach(s -> symptoms.add(str(s, "name")));
            return obj("departments", list(where("departments", eq("grid", true))), "symptoms", symptoms);
        });
        a.put("doctors/all_departments", r -> list(where("departments", o -> integer(o, "category") == 0)));
        a.put("doctors/doctors", r -> {
            List<JsonObject> found = new ArrayList<>();
            List<String> levels = new ArrayList<>();
            if (!r.s("levels").isEmpty()) new JsonParser().parse(r.s("levels")).getAsJsonArray().forEach(l -> levels.add(l.getAsString()));
            String[] open = {null, "is_open_image", "is_open_call", "is_open_video"};
            int type = r.i("inquiry_type");
            for (JsonObject d : all("doctors")) {
                if (!r.s("department").isEmpty() && !r.s("department").equals(str(d, "department")) && !r.s("department").equals(str(d, "sub_department"))) continue;
                if (!r.s("keywords").isEmpty() && !(str(d, "name") + str(d, "hospital") + str(d, "department") + str(d, "expertise")).contains(r.s("keywords"))) continue;
                if (!r.s("symptom").isEmpty() && !(d.get("symptoms").toString() + str(d, "expertise")).contains(r.s("symptom"))) continue;
                if (!levels.isEmpty() && !levels.contains(str(d, "level"))) continue;
                if (!r.s("area").isEmpty() && !areaPath(str(d, "area")).contains(r.s("area"))) continue;
                if (type > 0 && type < open.length && !d.get(open[type]).getAsBoolean()) continue;
                found.add(doctor(d));
            }
            Comparator<JsonObject> order = Comparator.comparing(o -> integer(o, "id"));
            if (r.i("sorting") == 1) order = Comparator.comparing((JsonObject o) -> num(o, "score")).reversed();
            if (r.i("sorting") == 2) order = Comparator.comparing(Services::years).reversed();
            if (r.i("sorting") == 3) order = Comparator.comparing((JsonObject o) -> integer(o, "inquiry_count")).reversed();
            found.sort(order);
            return page(found, null, r.i("page"));
        });
        a.put("doctors/doctor_info", r -> {
            JsonObject d = doctor(need("doctors", r.i("id"), "没有该医生"));
            int id = d.get("id").getAsInt();
            return obj("doctor", d, "comments", head(page(where("comments", eq("doctor_id", id)), "comment_time", 1), 3),
                    "inquiries", head(page(where("inquiries", eq("doctor_id", id)), "create_time", 1), 3));
        });
        a.put("doctors/comments", r -> page(where("comments", eq("doctor_id", need("doctors", r.i("doctor_id"), "没有该医生").get("id").getAsInt())), "comment_time", r.i("page")));
        a.put("doctors/doctor_inquiries", r -> page(where("inquiries", eq("doctor_id", need("doctors", r.i("doctor_id"), "没有该医生").get("id").getAsInt())), "create_time", r.i("page")));
        a.put("doctors/submit_inquiry", r -> {
            JsonObject u = MainApi.user(r);
            JsonObject d = need("doctors", r.i("doctor_id"), "没有该医生");
            if (!d.get("is_open_image").getAsBoolean()) throw new Fail(400, "该医生未开通图文问诊");
            String text = r.need("description", "请描述您的病情");
            JsonObject inquiry = add("inquiries", obj("doctor_id", d.get("id").getAsInt(), "member_id", u.get("id").getAsInt(),
                    "member_name", str(u, "name"), "description", text, "symptoms", r.s("symptoms"), "create_time", now()));
            add("inquiry_records", obj("execute_id", inquiry.get("id").getAsInt(), "category", 0, "description", text,
                    "image", images(r, "images"), "record_at", now()));
            return inquiry;
        });
        a.put("doctors/inquiry_records", r -> {
            JsonObject inquiry = need("inquiries", r.i("execute_id"), "没有该问诊");
            if (integer(inquiry, "doctor_id") != r.i("doctor_id")) throw new Fail(404, "没有该问诊");
            List<JsonObject> records = where("inquiry_records", eq("execute_id", inquiry.get("id").getAsInt()));
            records.sort(Comparator.comparing(o -> str(o, "record_at")));
            return obj("doctor", doctor(byId("doctors", r.i("doctor_id"))), "inquiry_records", list(records));
        });

        // ---- shop ----
        a.put("product/shop_home", r -> {
            JsonArray sections = new JsonArray();
            for (JsonObject c : all("classfies")) {
                List<JsonObject> products = where("products", eq("classfy_id", c.get("id").getAsInt()));
                if (products.isEmpty()) continue;
                JsonObject s = copy(c);
                s.add("products", head(list(products), 6));
                sections.add(s);
            }
            return obj("classfy", list(all("classfies")), "sub_classfy", sections, "ads", list(where("products", o -> o.has("ad_image_url"))));
        });
        a.put("product/get_products_by_calssfy", r -> {
            int id = r.i("classfy_id");
            if (id != -1) need("classfies", id, "没有该分类");
            return page(where("products", id == -1 ? eq("recommend", true) : eq("classfy_id", id)), null, r.i("page"));
        });
        a.put("product/search_products", r -> {
            String k = r.need("keywords", "请输入关键字");
            return page(where("products", o -> (str(o, "name") + str(o, "vendor") + str(o, "specification")).contains(k)), null, r.i("page"));
        });
        a.put("drugs/search_drugs", r -> {
            String k = r.need("keywords", "请输入药品名称");
            return list(where("products", o -> o.has("since_code") && (str(o, "name") + str(o, "vendor")).contains(k)));
        });
        a.put("drugs/scan_drugs", r -> {
            JsonObject p = first("products", eq("since_code", r.need("since_code", "条码无效")));
            if (p == null) throw new Fail(404, "没有找到该药品");
            return p;
        });

        // ---- orders ----
        a.put("orders/list", r -> {
            int m = MainApi.memberId(r);
            int status = r.has("status") ? r.i("status") : -1;
            List<JsonObject> mine = where("orders", o -> integer(o, "member_id") == m && (status < 0 || integer(o, "status") == status));
            return page(mine.stream().map(Services::order).collect(Collectors.toList()), "order_at", r.i("page"));
        });
        a.put("orders/info", r -> order(own("orders", r, "order_id", "没有该订单")));
        a.put("orders/update_order", r -> {
            put(own("orders", r, "order_id", "没有该订单"), r, "name", "mobile", "address");
            return null;
        });

        // ---- news ----
        a.put("other/news_list", r -> page(all("news"), "publish_at", r.i("page")));
        a.put("other/news_info", r -> {
            JsonObject n = need("news", r.i("id"), "没有该资讯");
            n.addProperty("read_count", integer(n, "read_count") + 1);
            JsonObject out = copy(n);
            out.addProperty("is_zan", first("likes", eq("news_id", r.i("id")).and(eq("member_id", r.i("member_id")))) != null);
            return out;
        });
        a.put("other/collect_news", r -> {
            JsonObject n = need("news", r.i("id"), "没有该资讯");
            int m = MainApi.memberId(r);
            if (first("likes", eq("news_id", r.i("id")).and(eq("member_id", m))) != null) throw new Fail(409, "已经点过赞了");
            add("likes", obj("news_id", r.i("id"), "member_id", m, "category", r.i("category")));
            n.addProperty("zan_count", integer(n, "zan_count") + 1);
            return null;
        });
        a.put("other/share_news", r -> {
            JsonObject n = need("news", r.i("id"), "没有该资讯");
            MainApi.award(MainApi.memberId(r), 5);
            n.addProperty("share_count", integer(n, "share_count") + 1);
            return null;
        });

        // ---- packages and courses ----
        a.put("packages/list", r -> {
            int m = MainApi.memberId(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : where("packages", eq("member_id", m))) {
                JsonObject o = copy(p);
                o.addProperty("is_overdue", str(p, "end_time").compareTo(today()) < 0 ? 1 : 0);
                JsonArray courses = new JsonArray();
                where("courses", eq("package_id", p.get("id").getAsInt())).forEach(c -> courses.add(obj("name", str(c, "name"), "price", str(c, "price"))));
                o.add("crouses", courses);
                out.add(o);
            }
            return page(out, "start_time", r.i("page"));
        });
        a.put("packages/course_list", r -> {
            int m = MainApi.memberId(r);
            Map<String, JsonArray> byDay = new TreeMap<>();
            for (JsonObject c : myCourses(m)) {
                String d = day(str(c, "start_time"));
                if (d.compareTo(today()) < 0 || d.compareTo(dayOffset(6)) > 0) continue;
                byDay.computeIfAbsent(d, k -> new JsonArray()).add(obj("id", integer(c, "id"), "name", str(c, "name"),
                        "course_address", str(c, "classroom_address"), "course_price", str(c, "price") + "元/" + str(c, "unit"),
                        "start_time", str(c, "start_time"), "end_time", str(c, "end_time")));
            }
            JsonArray out = new JsonArray();
            byDay.forEach((d, courses) -> out.add(obj("date", d, "week", WEEK[calendar(d).get(java.util.Calendar.DAY_OF_WEEK) - 1], "course", courses)));
            return out;
        });
        a.put("packages/course_info", r -> {
            int m = MainApi.memberId(r);
            JsonObject c = myCourses(m).stream().filter(eq("id", r.i("id"))).findFirst().orElseThrow(() -> new Fail(404, "没有该课程"));
            return obj("classroom", obj("address", str(c, "classroom_address")),
                    "course", obj("name", str(c, "name"), "content", str(c, "content"), "price", str(c, "price"), "unit", str(c, "unit"), "sub_category", integer(c, "category")),
                    "start_time", str(c, "start_time"), "end_time", str(c, "end_time"));
        });

        // ---- events, home, areas, holiday ----
        a.put("other/sign_up_info", r -> {
            int m = MainApi.memberId(r);
            List<JsonObject> mine = where("sign_ups", eq("member_id", m));
            JsonObject task = first("tasks", eq("category", 6));
            return obj("today", today(), "sign_status", mine.stream().anyMatch(o -> day(str(o, "record_time")).equals(today())) ? 1 : 0,
                    "sign_days", mine.stream().map(o -> day(str(o, "record_time"))).distinct().count(), "point", integer(task, "point"));
        });
        a.put("other/sign_up", r -> {
            int m = MainApi.memberId(r);
            JsonObject event = first("events", eq("code", r.need("sign_code", "二维码无效")));
            if (event == null) throw new Fail(404, "二维码无效");
            if (first("sign_ups", eq("member_id", m).and(eq("event_id", event.get("id")))) != null) throw new Fail(409, "您已经签到过了");
            add("sign_ups", obj("member_id", m, "event_id", event.get("id"), "record_time", now()));
            MainApi.award(m, 6);
            return null;
        });
        a.put("other/home_data", r -> {
            int m = MainApi.memberId(r);
            JsonObject base = new JsonObject();
            for (String kind : new String[]{"bp", "bs", "weight"}) base.add(kind + "_report", Reports.latest(kind, m));
            base.add("sleep_report", GSON.toJsonTree(Reports.sleepMac(m) == null ? null : Cloud.sleepReport(Reports.sleepMac(m), today())));
            List<JsonObject> reminds = Reports.reminds(m).stream().filter(o -> integer(o, "status") == 0 || integer(o, "status") == 2).collect(Collectors.toList());
            List<JsonObject> products = where("products", eq("recommend", true));
            return obj("products", head(list(products), 4), "news", head(page(all("news"), "publish_at", 1), 3),
                    "reminds", list(reminds), "base_data", base);
        });
        a.put("other/areas", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject area : all("areas")) {
                JsonObject o = copy(area);
                JsonArray children = new JsonArray();
                where("areas", eq("parentid", area.get("id").getAsInt())).forEach(c -> children.add(copy(c)));
                o.add("counties", children);
                out.add(o);
            }
            return out;
        });
        a.put("other/second_areas", r -> list(where("areas", eq("depth", 2))));
        a.put("other/holiday", r -> first("holidays", o -> true));
    }

    // ---- helpers ----

    /** A doctor with the score of its comments and its inquiry count. */
    private static JsonObject doctor(JsonObject d) {
        JsonObject o = copy(d);
        int id = d.get("id").getAsInt();
        List<JsonObject> comments = where("comments", eq("doctor_id", id));
        if (!comments.isEmpty()) {
            o.addProperty("score", String.valueOf(Reports.round(comments.stream().mapToDouble(c -> num(c, "score")).average().orElse(0), 1)));
        }
        o.addProperty("inquiry_count", where("inquiries", eq("doctor_id", id)).size());
        return o;
    }

    /** A doctor's years of practice: "25年" gives 25. */
    private static int years(JsonObject d) {
        String digits = str(d, "work_years").replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** The names of an area and of every area above it. */
    private static List<String> areaPath(String name) {
        List<String> names = new ArrayList<>();
        for (JsonObject a = first("areas", eq("name", name)); a != null; a = byId("areas", integer(a, "parentid"))) {
            names.add(str(a, "name"));
        }
        return names;
    }

    /** An order with its products and the prices worked out from them. */
    private static JsonObject order(JsonObject o) {
        JsonObject out = copy(o);
        JsonArray products = new JsonArray();
        double sum = 0;
        int count = 0;
        for (JsonElement item : o.getAsJsonArray("items")) {
            JsonObject p = copy(byId("products", integer(item.getAsJsonObject(), "product_id")));
            int n = integer(item.getAsJsonObject(), "number");
            p.addProperty("number", n);
            products.add(p);
            sum += num(p, "price") * n;
            count += n;
        }
        out.remove("items");
        out.add("products", products);
        double total = sum + num(o, "freight");
        out.addProperty("number", count);
        out.addProperty("product_price", Reports.round(sum, 2));
        out.addProperty("total_price", Reports.round(total, 2));
        out.addProperty("real_price", Reports.round(total - num(o, "preferential_price"), 2));
        return out;
    }

    private static List<JsonObject> myCourses(int member) {
        List<Integer> packages = where("packages", eq("member_id", member)).stream().map(p -> integer(p, "id")).collect(Collectors.toList());
        return where("courses", c -> packages.contains(integer(c, "package_id")));
    }
}
