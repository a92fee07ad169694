package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: the timeline.
 * <p>
 * Table "timeline": one row per entry, keyed by key_id, holding the TimeAxisEntity keys:
 * key_id, pet_id ("" = a family entry), uid (the author), topic_id, content, image_url (comma
 * list of URLs), audio_url, audio_time, tag_id, tag_name, type_id, type_id_name, type_name,
 * privacy_id ("1" public / "2" private), privacy_id_name, area_id_list, area_name_list, add_time,
 * app_time (epoch seconds, as text), days, is_first, is_first_name, imgurl, model_id.
 * Each entry has a comment thread: a row of the circle module's table "topics" (circle_id "")
 * whose key_id is the entry's topic_id; its comments are that table's "replies".
 * Tags come from the catalogue's news_tags (type "0" family, "1" pet).
 */
final class TimelineApi {

    private TimelineApi() {
    }

    static void register(Server s) {
        s.on("App/Family/familyTimeline", TimelineApi::timeline);
        s.on("App/Family/addPetNews", TimelineApi::addPetNews);
        s.on("App/Family/deletePetNews", TimelineApi::deletePetNews);
        s.on("App/Common/petNewsTag", TimelineApi::tags);
        s.on("wap/Share/family", r -> sharePage(r, "家族时光轴", "uid", r.p("uid"), r.p("timeId")));
        s.on("wap/Share/opticalaxis", r -> sharePage(r, "小主时光轴", "pet_id", r.p("petId"), ""));
    }

    /**
     * A user's family entries (pet_id empty) or a pet's entries, newest first. A visitor sees the
     * public ones, when the owner's auth (privacy bits) shows the album / family / pet timeline.
     */
    static Reply timeline(Req r) {
        Row me = r.needUser();
        String owner = r.p("userid").isEmpty() ? me.s("uid") : r.p("userid");
        String pet = r.p("pet_id");
        Row p = pet.isEmpty() ? null : r.store().table("pets").get(pet);
        Row u = r.store().users().get(p == null ? owner : p.s("uid"));
        int bit = r.p("is_img").equals("1") ? 0x08 : pet.isEmpty() ? 0x10 : 0x20;
        if (u != null && u != me && (Integer.parseInt(u.s("auth").isEmpty() ? "255" : u.s("auth")) & bit) == 0) {
            throw new Fail(1, "主人未公开此项");
        }
        List<Row> out = new ArrayList<>();
        for (Row e : r.store().table("timeline").values()) {
            boolean mine = e.s("uid").equals(me.s("uid"));
            if ((pet.isEmpty() ? e.s("pet_id").isEmpty() && e.s("uid").equals(owner) : e.s("pet_id").equals(pet))
                    && (mine || e.s("privacy_id").equals("1"))
                    && (!r.has("tag_id") || e.s("tag_id").equals(r.p("tag_id")))
                    && (!r.p("is_img").equals("1") || !e.s("image_url").isEmpty())) {
                out.add(0, e);
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(b.s("add_time")), Long.parseLong(a.s("add_time"))));
        return Server.page(r, out);
    }

    /** Posts a new entry (with its comment thread), or edits the author's entry news_id. */
    static Reply addPetNews(Req r) {
        Row me = r.needUser();
        Store.Table t = r.store().table("timeline");
        Row e = null;
        if (!r.p("news_id").isEmpty()) {
            e = t.get(r.p("news_id"));
            if (e == null) {
                throw new Fail(1, "动态不存在");
            }
            if (!e.s("uid").equals(me.s("uid"))) {
                throw new Fail(1, "无权修改该动态");
            }
        }
        String pet = r.p("pet_id");
        Row p = pet.isEmpty() ? null : r.store().table("pets").get(pet);
        if (!pet.isEmpty() && (p == null || !p.s("uid").equals(me.s("uid")))) {
            throw new Fail(1, "小主不存在");
        }
        Row tag = r.p("tag_id").isEmpty() ? null : r.catalogue().find("news_tags", "id", r.p("tag_id"));
        if (!r.p("tag_id").isEmpty() && tag == null) {
            throw new Fail(1, "标签不存在");
        }
        String privacy = r.p("privacy_id").equals("2") ? "2" : "1";
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        boolean isNew = e == null;
        if (isNew) {
            e = new Row();
            for (String k : new String[]{"type_id_name", "type_name", "imgurl", "model_id", "is_first_name"}) {
                e.put(k, "");
            }
            e.put("uid", me.s("uid"));
            e.put("pet_id", pet);
            e.put("add_time", now);
            e.put("audio_time", 0);
            e.put("is_first", 0);
            e.put("app_time", now);
            Row topic = r.store().table("topics").insert("key_id", new Row().with("circle_id", "")
                    .with("title", "").with("uid", me.s("uid")).with("add_time", Long.parseLong(now)));
            e.put("topic_id", topic.s("key_id"));
            t.insert("key_id", e);
        }
        e.put("content", r.p("content"));
        if (!r.p("app_time").isEmpty()) {
            e.put("app_time", r.p("app_time"));
        }
        e.put("privacy_id", privacy);
        e.put("privacy_id_name", privacy.equals("1") ? "公开" : "私密");
        e.put("area_id_list", r.p("area_id"));
        e.put("area_name_list", r.p("area_id"));
        e.put("image_url", r.p("image_url"));
        e.put("audio_url", r.p("audio_url"));
        e.put("tag_id", r.p("tag_id"));
        e.put("tag_name", tag == null ? "" : tag.s("name"));
        e.put("type_id", r.p("type_id").isEmpty() ? "1" : r.p("type_id"));
        e.put("days", p == null ? "" : days(p.s("birthday"), e.s("app_time")));
        Row topic = r.store().table("topics").get(e.s("topic_id"));
        if (topic != null) {
            topic.put("content", e.s("content"));
            topic.put("img_list", e.s("image_url").isEmpty() ? new ArrayList<String>()
                    : new ArrayList<>(Arrays.asList(e.s("image_url").split(","))));
        }
        return Server.ok(isNew ? "发布成功" : "修改成功", new Row().with("news_id", e.s("key_id")));
    }

    /** Whole days from the pet's birthday to the record date ("" when unknown). */
    static String days(String birthday, String appTime) {
        try {
            return String.valueOf(Math.max(0, (Long.parseLong(appTime) - Long.parseLong(birthday)) / 86400));
        } catch (NumberFormatException ex) {
            return "";
        }
    }

    /** Deletes the author's entry with its comment thread. */
    static Reply deletePetNews(Req r) {
        Row me = r.needUser();
        Row e = r.store().table("timeline").get(r.p("news_id"));
        if (e == null) {
            throw new Fail(1, "动态不存在");
        }
        if (!e.s("uid").equals(me.s("uid"))) {
            throw new Fail(1, "无权删除该动态");
        }
        r.store().table("timeline").remove(e.s("key_id"));
        r.store().table("topics").remove(e.s("topic_id"));
        List<String> gone = new ArrayList<>(Arrays.asList(e.s("topic_id")));
        for (int i = 0; i < gone.size(); i++) {
            for (Row c : r.store().table("replies").where("topic_id", gone.get(i))) {
                gone.add(c.s("key_id"));
                r.store().table("replies").remove(c.s("key_id"));
            }
        }
        return Server.ok("删除成功", null);
    }

    /** The tags (moods): a pet's when type is given, else the family's. */
    static Reply tags(Req r) {
        String type = r.p("type").isEmpty() ? "0" : "1";
        List<Row> out = new ArrayList<>();
        for (Row t : r.catalogue().list("news_tags")) {
            if (t.s("type").equals(type)) {
                out.add(new Row().with("id", t.s("id")).with("name", t.s("name")));
            }
        }
        return Server.ok(out);
    }

    /** The shared page: the public entries whose field equals value (only entry id when given). */
    static Reply sharePage(Req r, String title, String field, String value, String id) {
        StringBuilder b = new StringBuilder();
        for (Row e : r.store().table("timeline").values()) {
            if (!value.isEmpty() && e.s(field).equals(value) && e.s("privacy_id").equals("1")
                    && (id.isEmpty() || e.s("key_id").equals(id))) {
                b.insert(0, "<p>" + esc(e.s("content")) + "</p>" + imgs(e.s("image_url")));
            }
        }
        return Server.html(title, b.length() == 0 ? "<p>内容不存在或未公开</p>" : b.toString());
    }

    static String imgs(String urls) {
        StringBuilder b = new StringBuilder();
        for (String u : urls.isEmpty() ? new String[0] : urls.split(",")) {
            b.append("<img width=\"100\" src=\"").append(esc(u)).append("\">");
        }
        return b.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
