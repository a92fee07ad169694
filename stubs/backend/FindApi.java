package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: module App/Find: news and
 * pet-care articles (care searched by key), the user's follows (FamilyApi's table "follows", rows
 * uid = follower, pet_id or user_id = what is followed), training tasks of the user's own pets
 * (FamilyApi's "pets"; done marks in table "task_done": pet_id, task_id, add_time), activities
 * with their entries (table "activity_news": the ExerciseDetailEntity keys but the poster's name
 * and avatar, read from users when listed), and the detail pages the Find screens open
 * (App/Common/...Details, wap/Share/activity).
 */
final class FindApi {

    private FindApi() {
    }

    static void register(Server s) {
        s.on("App/Find/newsList", r -> Server.page(r, articles(r, "news", "")));
        s.on("App/Find/petCareList", r -> Server.page(r, articles(r, "care", r.p("key").trim())));
        s.on("App/Find/myFollowList", FindApi::myFollowList);
        s.on("App/Find/trainList", FindApi::trainList);
        s.on("App/Find/finishMission", FindApi::finishMission);
        s.on("App/Find/getActivityList", FindApi::activityList);
        s.on("App/Find/activityDetail", r -> Server.ok(activityRow(r, activity(r, r.p("activity_id")))));
        s.on("App/Find/activityNewsList", r -> Server.page(r, entries(r, "activity_id", activity(r, r.p("activity_id")).s("key_id"))));
        s.on("App/Find/sendMyActivityNews", FindApi::sendActivityNews);
        s.on("App/Find/myActivityNews", r -> Server.page(r, entries(r, "uid", r.needUser().s("uid"))));
        s.on("App/Common/newDetails", r -> page(r, "news", "content"));
        s.on("App/Common/maintenanceDetails", r -> page(r, "care", "content"));
        s.on("App/Common/missionDetails", r -> page(r, "tasks", "detail"));
        s.on("App/Common/activityDetails", r -> page(r, "activities", "detail"));
        s.on("wap/Share/activity", FindApi::sharePage);
    }

    /** The rows of a catalogue article list whose title or summary holds key (all when key is ""). */
    static List<Row> articles(Req r, String list, String key) {
        List<Row> out = new ArrayList<>();
        for (Row a : r.catalogue().list(list)) {
            if (a.s("title").contains(key) || a.s("desc").contains(key)) {
                out.add(new Row().with("key_id", a.s("key_id")).with("title", a.s("title"))
                        .with("desc", a.s("desc")).with("img_url", a.s("img_url")));
            }
        }
        return out;
    }

    /** InterestEntity rows: followed pets (type "1") and families (type "2"), newest follow first. */
    static Reply myFollowList(Req r) {
        Row u = r.needUser();
        List<Row> out = new ArrayList<>();
        for (Row f : r.store().table("follows").where("uid", u.s("uid"))) {
            Row pet = f.s("pet_id").isEmpty() ? null : r.store().table("pets").get(f.s("pet_id"));
            Row user = f.s("user_id").isEmpty() ? null : r.store().users().get(f.s("user_id"));
            if (pet != null) {
                out.add(0, new Row().with("key_id", pet.s("key_id")).with("name", pet.s("pet_name"))
                        .with("portrait", pet.s("header_img")).with("type", "1"));
            } else if (user != null) {
                out.add(0, new Row().with("key_id", user.s("uid")).with("name", user.s("name"))
                        .with("portrait", user.s("heard_img")).with("type", "2"));
            }
        }
        return Server.page(r, out);
    }

    /** The catalogue's tasks for a pet, each with is_finish 1 when marked done for that pet. */
    static Reply trainList(Req r) {
        String petId = FamilyApi.myPet(r, r.p("id")).s("key_id");
        List<Row> out = new ArrayList<>();
        for (Row t : r.catalogue().list("tasks")) {
            boolean done = done(r, petId, t.s("key_id")) != null;
            out.add(new Row().with("key_id", t.s("key_id")).with("model_id", "").with("content", t.s("content"))
                    .with("train_tag", t.s("train_tag")).with("sort", t.s("sort")).with("add_time", "")
                    .with("petId", petId).with("is_finish", done ? 1 : 0));
        }
        return Server.page(r, out);
    }

    static Row done(Req r, String petId, String taskId) {
        for (Row d : r.store().table("task_done").where("pet_id", petId)) {
            if (d.s("task_id").equals(taskId)) {
                return d;
            }
        }
        return null;
    }

    /** is_complete "2" marks the task done for the pet, "1" takes the mark off. */
    static Reply finishMission(Req r) {
        String petId = FamilyApi.myPet(r, r.p("x_id")).s("key_id");
        if (r.catalogue().find("tasks", "key_id", r.p("id")) == null) {
            throw new Fail(1, "任务不存在");
        }
        Row d = done(r, petId, r.p("id"));
        if (r.p("is_complete").equals("2")) {
            if (d == null) {
                r.store().table("task_done").insert("key_id", new Row().with("pet_id", petId).with("task_id", r.p("id"))
                        .with("add_time", now()));
            }
            return Server.ok("任务已完成", null);
        }
        if (!r.p("is_complete").equals("1")) {
            throw new Fail(1, "参数错误");
        }
        if (d != null) {
            r.store().table("task_done").remove(d.s("key_id"));
        }
        return Server.ok("已取消完成", null);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Row activity(Req r, String id) {
        Row a = r.catalogue().find("activities", "key_id", id);
        if (a == null) {
            throw new Fail(1, "活动不存在");
        }
        return a;
    }

    /** Joining is open while the catalogue says so and the activity has not ended. */
    static boolean open(Row a) {
        return a.s("is_open").equals("1") && now() < ((Number) a.get("end_time")).longValue();
    }

    static String day(Object secs) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(((Number) secs).longValue() * 1000));
    }

    /** ExerciseEntity + ExerciseTitleEntity keys of an activity. */
    static Row activityRow(Req r, Row a) {
        long end = ((Number) a.get("end_time")).longValue();
        long left = (end - now() + 86399) / 86400;
        int n = r.store().table("activity_news").where("activity_id", a.s("key_id")).size();
        return new Row().with("key_id", a.s("key_id")).with("model_id", "").with("add_time", a.get("start_time"))
                .with("title", a.s("title")).with("content", a.s("content")).with("start_time", a.get("start_time"))
                .with("end_time", end).with("u_number", String.valueOf(n)).with("img", a.s("img"))
                .with("partake", n + "人参与").with("surplus", left > 0 ? "剩余" + left + "天" : "已结束")
                .with("detail", a.s("detail")).with("is_open", open(a) ? "1" : "0")
                .with("start_to_end_time_name", day(a.get("start_time")) + " 至 " + day(end));
    }

    static Reply activityList(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row a : r.catalogue().list("activities")) {
            out.add(activityRow(r, a));
        }
        return Server.page(r, out);
    }

    /** MyJoinEntity rows (ExerciseDetailEntity keys + activity_title) where field = value, newest first. */
    static List<Row> entries(Req r, String field, String value) {
        List<Row> out = new ArrayList<>();
        for (Row e : r.store().table("activity_news").where(field, value)) {
            Row u = r.store().users().get(e.s("uid"));
            Row a = r.catalogue().find("activities", "key_id", e.s("activity_id"));
            out.add(new Row(e).with("u_name", u == null ? "" : u.s("name"))
                    .with("u_hread_img", u == null ? "" : u.s("heard_img"))
                    .with("activity_title", a == null ? "" : a.s("title")));
        }
        Collections.reverse(out);
        return out;
    }

    static Reply sendActivityNews(Req r) {
        Row u = r.needUser();
        Row a = activity(r, r.p("activity_id"));
        if (!open(a)) {
            throw new Fail(1, "活动已结束，不能参与");
        }
        if (r.p("title").trim().isEmpty()) {
            throw new Fail(1, "请输入参与内容");
        }
        r.store().table("activity_news").insert("key_id", new Row().with("model_id", "").with("activity_id", a.s("key_id"))
                .with("uid", u.s("uid")).with("title", r.p("title")).with("img_list", r.p("content_imgs"))
                .with("add_time", now()).with("thumbs_number", "0"));
        MessageApi.add(r.store(), u.s("uid"), 5, a.s("key_id"), null, "你已参与活动「" + a.s("title") + "」", a.s("img"));
        return Server.ok("参与成功", null);
    }

    /** The HTML page of a catalogue row (key_id param): its title and the text under field. */
    static Reply page(Req r, String list, String field) {
        Row a = r.catalogue().find(list, "key_id", r.p("key_id"));
        if (a == null) {
            return Server.html("内容不存在", "<p>该内容不存在或已删除。</p>");
        }
        String title = a.s(a.containsKey("title") ? "title" : "train_tag");
        String img = a.s(a.containsKey("img") ? "img" : "img_url");
        return Server.html(title, (img.isEmpty() ? "" : "<img src=\"" + img + "\" width=\"100%\">")
                + "<p>" + a.s(field) + "</p>");
    }

    /** The shared link of an activity (activId). */
    static Reply sharePage(Req r) {
        Row a = r.catalogue().find("activities", "key_id", r.p("activId"));
        if (a == null) {
            return Server.html("活动不存在", "<p>该活动不存在。</p>");
        }
        Row row = activityRow(r, a);
        return Server.html(a.s("title"), "<img src=\"" + a.s("img") + "\" width=\"100%\"><p>" + a.s("detail")
                + "</p><p>" + row.s("start_to_end_time_name") + "，" + row.s("partake") + "</p>");
    }
}
