package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;
import backend.Store.Table;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: module App/Circle (circles, members, topics,
 * replies, reports), App/Common/getCircleRules and the share page of a topic (wap/Share/circle).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 * Tables:
 * - circles: key_id, circle_name, img_url, uid (owner; "0" for the catalogue's circles), master
 *   (owner's name), rule_content, is_recommend "1"/"0", add_time. The catalogue's circles and their
 *   topics are copied in on first use (seed), with new ids; circle_catalogue maps the catalogue's
 *   circle key_id to the circle's ({circle_id}) and marks that this was done.
 * - circle_members: key_id, circle_id, uid, pet_id, status ("0" owner, "1" member, "2" invited), add_time.
 * - topics: key_id, circle_id ("" for a timeline entry's topic), title, content, img_list (a list of
 *   URLs or comma text), uid (when no account has it, the row's own uname/uimg are shown), add_time
 *   (epoch seconds).
 * - replies: key_id, topic_id (the parent topic's or reply's key_id), uid, content, add_time.
 *   Topics and replies draw their ids from one counter (the topics table's), so an id names one
 *   of them only: add topics with topics.insert, replies with addReply.
 * - topic_reports: key_id, topic_id, uid, add_time.
 * An invitation, and a reply to someone's topic or reply, add that person a circle red dot
 * (FamilyApi.redDot type "2").
 */
final class CircleApi {

    private CircleApi() {
    }

    static void register(Server s) {
        s.on("App/Circle/getMyCircleList", CircleApi::myCircles);
        s.on("App/Circle/leaveCircle", CircleApi::leave);
        s.on("App/Circle/addNewCircle", CircleApi::join);
        s.on("App/Circle/deleteMyCircle", CircleApi::delete);
        s.on("App/Circle/editMyCircle", CircleApi::create);
        s.on("App/Circle/getNewMembers", CircleApi::newMembers);
        s.on("App/Circle/addCircleMember", CircleApi::addMembers);
        s.on("App/Circle/deleteCircleMembers", CircleApi::removeMembers);
        s.on("App/Circle/getCircleMemberList", CircleApi::members);
        s.on("App/Circle/getCircleDetail", CircleApi::detail);
        s.on("App/Common/getCircleRules", r -> Server.ok(new Row().with("data", r.catalogue().data.s("circle_rules"))));
        s.on("App/Circle/getCircleIndexList", CircleApi::circleTopics);
        s.on("App/Circle/getTopicReplyList", CircleApi::topicOrReplyList);
        s.on("App/Circle/getTopicDetail", CircleApi::topicDetail);
        s.on("App/Circle/replyTopic", CircleApi::reply);
        s.on("App/Circle/reportTopic", CircleApi::report);
        s.on("App/Circle/getMyTopicList", CircleApi::myTopics);
        s.on("App/Circle/getCommentMeTopicList", CircleApi::repliesToMe);
        s.on("wap/Share/circle", CircleApi::sharePage);
    }

    // ---- tables ----

    /** Copies the catalogue's circles and their topics into the store, once after each reset. */
    static void seed(Req r) {
        Store st = r.store();
        if (st.tables.containsKey("circle_catalogue")) {
            return;
        }
        Table ids = st.table("circle_catalogue");
        for (Row cat : r.catalogue().list("circles")) {
            Row row = new Row(cat).with("uid", "0").with("is_recommend", "1").with("add_time", 0L);
            row.remove("key_id");
            st.table("circles").insert("key_id", row);
            ids.put(cat.s("key_id"), new Row().with("circle_id", row.s("key_id")));
        }
        for (Row cat : r.catalogue().list("topics")) {
            Row row = new Row(cat).with("uid", "0").with("circle_id", ids.get(cat.s("circle_id")).s("circle_id"));
            row.remove("key_id");
            st.table("topics").insert("key_id", row);
        }
    }

    /** Stores a reply with the next id of the topics' counter. */
    static void addReply(Store st, String parentId, String uid, String content) {
        Table topics = st.table("topics");
        Table replies = st.table("replies");
        replies.lastId = Math.max(topics.lastId, replies.lastId);
        replies.insert("key_id", new Row().with("topic_id", parentId).with("uid", uid)
                .with("content", content).with("add_time", now()));
        topics.lastId = replies.lastId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** "刚刚", "5分钟前", "3小时前", "2天前" */
    static String timeMsg(Object addTime) {
        long t = num(addTime);
        if (t == 0) {
            return "";
        }
        long d = Math.max(0, now() - t);
        return d < 60 ? "刚刚" : d < 3600 ? d / 60 + "分钟前" : d < 86400 ? d / 3600 + "小时前" : d / 86400 + "天前";
    }

    private static Row circle(Req r, String id) {
        seed(r);
        Row c = r.store().table("circles").get(id);
        if (c == null) {
            throw new Fail(1, "圈子不存在");
        }
        return c;
    }

    private static Row membership(Store st, String circleId, String uid) {
        for (Row m : st.table("circle_members").where("circle_id", circleId)) {
            if (m.s("uid").equals(uid)) {
                return m;
            }
        }
        return null;
    }

    private static List<Row> topicsOf(Store st, String circleId) {
        List<Row> out = st.table("topics").where("circle_id", circleId);
        out.sort(Comparator.comparingLong((Row t) -> num(t.get("add_time"))).reversed());
        return out;
    }

    private static long num(Object o) {
        try {
            return Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The topic or reply whose key_id this is, or null. */
    private static Row post(Store st, String id) {
        Row t = st.table("topics").get(id);
        return t != null ? t : st.table("replies").get(id);
    }

    /** The topic a topic or reply belongs to. */
    private static Row rootTopic(Store st, Row post) {
        while (post != null && st.table("topics").get(post.s("key_id")) != post) {
            post = post(st, post.s("topic_id"));
        }
        return post;
    }

    private static List<Row> childrenOf(Store st, String id) {
        return st.table("replies").where("topic_id", id);
    }

    /** All replies under the post, at any depth. */
    private static int replyCount(Store st, String id) {
        int n = 0;
        for (Row c : childrenOf(st, id)) {
            n += 1 + replyCount(st, c.s("key_id"));
        }
        return n;
    }

    private static String name(Store st, Row post) {
        Row u = st.users().get(post.s("uid"));
        return u != null ? u.s("name") : post.s("uname");
    }

    private static String img(Store st, Row post) {
        Row u = st.users().get(post.s("uid"));
        return u != null ? u.s("heard_img") : post.s("uimg");
    }

    private static List<String> images(Row topic) {
        Object v = topic.get("img_list");
        if (v instanceof List) {
            List<String> out = new ArrayList<>();
            for (Object o : (List<?>) v) {
                out.add(String.valueOf(o));
            }
            return out;
        }
        String s = topic.s("img_list");
        return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(",")));
    }

    /** Members and invitations from a member_ids JSON array [{"pet_id","uid"}]. */
    private static List<Row> parseMembers(Req r) throws Exception {
        List<Row> out = new ArrayList<>();
        JsonNode arr;
        try {
            arr = Server.JSON.readTree(r.p("member_ids").isEmpty() ? "[]" : r.p("member_ids"));
        } catch (Exception e) {
            throw new Fail(1, "成员格式错误");
        }
        for (JsonNode m : arr) {
            String uid = m.path("uid").asText("");
            if (r.store().users().get(uid) != null) {
                out.add(new Row().with("uid", uid).with("pet_id", m.path("pet_id").asText("")));
            }
        }
        return out;
    }

    /** Invites each person not yet in the circle; the number invited. */
    private static int invite(Store st, String circleId, List<Row> people) {
        int n = 0;
        for (Row p : people) {
            if (membership(st, circleId, p.s("uid")) == null) {
                st.table("circle_members").insert("key_id", new Row().with("circle_id", circleId)
                        .with("uid", p.s("uid")).with("pet_id", p.s("pet_id")).with("status", "2")
                        .with("add_time", now()));
                FamilyApi.redDot(st, p.s("uid"), "2", "");
                n++;
            }
        }
        return n;
    }

    private static Row owned(Req r, Row u) {
        Row c = circle(r, r.p("circle_id"));
        if (!c.s("uid").equals(u.s("uid"))) {
            throw new Fail(1, "只有圈主可以管理圈子");
        }
        return c;
    }

    // ---- circles ----

    static Reply myCircles(Req r) {
        Row u = r.needUser();
        Store st = r.store();
        seed(r);
        List<Row> mine = new ArrayList<>(), joined = new ArrayList<>(), invited = new ArrayList<>(),
                recommended = new ArrayList<>();
        for (Row c : st.table("circles").values()) {
            Row m = membership(st, c.s("key_id"), u.s("uid"));
            if (c.s("uid").equals(u.s("uid"))) {
                mine.add(circleRow(st, c, "4"));
            } else if (m != null && m.s("status").equals("2")) {
                invited.add(circleRow(st, c, "2"));
            } else if (m != null) {
                joined.add(circleRow(st, c, "1"));
            } else if (c.s("is_recommend").equals("1")) {
                recommended.add(circleRow(st, c, "3"));
            }
        }
        return Server.ok(new Row().with("state", 0).with("my_circle", mine).with("joined_circle", joined)
                .with("will_join_circle", invited).with("recommend_circle", recommended));
    }

    private static Row circleRow(Store st, Row c, String types) {
        List<Row> topics = topicsOf(st, c.s("key_id"));
        return new Row().with("key_id", c.s("key_id")).with("circle_name", c.s("circle_name"))
                .with("img_url", c.s("img_url")).with("is_recommend_name", c.s("is_recommend").equals("1") ? "推荐" : "")
                .with("new_title", topics.isEmpty() ? "" : topics.get(0).s("title"))
                .with("new_topic_num", String.valueOf(topics.size())).with("types", types);
    }

    static Reply leave(Req r) {
        Row u = r.needUser();
        Row c = circle(r, r.p("circle_id"));
        Row m = membership(r.store(), c.s("key_id"), u.s("uid"));
        if (c.s("uid").equals(u.s("uid"))) {
            throw new Fail(1, "圈主不能退出自己的圈子");
        }
        if (m == null || !m.s("status").equals("1")) {
            throw new Fail(1, "您还没有加入该圈子");
        }
        r.store().table("circle_members").remove(m.s("key_id"));
        return Server.ok("已退出圈子", null);
    }

    /** Joins a recommended circle, or accepts an invitation. */
    static Reply join(Req r) {
        Row u = r.needUser();
        Row c = circle(r, r.p("circle_id"));
        Row m = membership(r.store(), c.s("key_id"), u.s("uid"));
        if (c.s("uid").equals(u.s("uid")) || m != null && !m.s("status").equals("2")) {
            throw new Fail(1, "您已在该圈子中");
        }
        if (m != null) {
            m.put("status", "1");
            return Server.ok("已同意加入圈子", null);
        }
        if (!c.s("is_recommend").equals("1")) {
            throw new Fail(1, "该圈子需要圈主邀请才能加入");
        }
        r.store().table("circle_members").insert("key_id", new Row().with("circle_id", c.s("key_id"))
                .with("uid", u.s("uid")).with("pet_id", "").with("status", "1").with("add_time", now()));
        return Server.ok("加入成功", null);
    }

    static Reply delete(Req r) {
        Row c = owned(r, r.needUser());
        Store st = r.store();
        st.table("circles").remove(c.s("key_id"));
        for (Row m : st.table("circle_members").where("circle_id", c.s("key_id"))) {
            st.table("circle_members").remove(m.s("key_id"));
        }
        for (Row t : st.table("topics").where("circle_id", c.s("key_id"))) {
            st.table("topics").remove(t.s("key_id"));
        }
        return Server.ok("圈子已删除", null);
    }

    static Reply create(Req r) throws Exception {
        Row u = r.needUser();
        String name = r.p("circle_name").trim();
        if (name.isEmpty()) {
            throw new Fail(1, "请输入圈子名称");
        }
        List<Row> people = parseMembers(r);
        Store st = r.store();
        seed(r);
        Row c = st.table("circles").insert("key_id", new Row().with("circle_name", name)
                .with("img_url", r.p("img_url")).with("uid", u.s("uid")).with("master", u.s("name"))
                .with("rule_content", "").with("is_recommend", "0").with("add_time", now()));
        st.table("circle_members").insert("key_id", new Row().with("circle_id", c.s("key_id"))
                .with("uid", u.s("uid")).with("pet_id", "").with("status", "0").with("add_time", now()));
        invite(st, c.s("key_id"), people);
        return Server.ok("圈子创建成功", null);
    }

    static Reply addMembers(Req r) throws Exception {
        Row c = owned(r, r.needUser());
        int n = invite(r.store(), c.s("key_id"), parseMembers(r));
        if (n == 0) {
            throw new Fail(1, "所选成员已在圈子中");
        }
        return Server.ok("已邀请" + n + "人加入圈子", null);
    }

    static Reply removeMembers(Req r) {
        Row c = owned(r, r.needUser());
        Store st = r.store();
        int n = 0;
        for (String uid : r.p("member_ids").split("\\|")) {
            Row m = membership(st, c.s("key_id"), uid);
            if (m != null && !m.s("status").equals("0")) {
                st.table("circle_members").remove(m.s("key_id"));
                n++;
            }
        }
        if (n == 0) {
            throw new Fail(1, "请选择要移除的成员");
        }
        return Server.ok("已移除" + n + "名成员", null);
    }

    /** The owner first, then the members who have joined. */
    static Reply members(Req r) {
        r.needUser();
        Row c = circle(r, r.p("circle_id"));
        Store st = r.store();
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("circle_members").where("circle_id", c.s("key_id"))) {
            if (m.s("status").equals("2")) {
                continue;
            }
            Row u = st.users().get(m.s("uid"));
            Row row = new Row().with("key_id", m.s("key_id")).with("status", m.s("status"))
                    .with("status_name", m.s("status").equals("0") ? "圈主" : "成员").with("circle_id", c.s("key_id"))
                    .with("uid", m.s("uid")).with("pet_id", m.s("pet_id")).with("add_time", m.s("add_time"))
                    .with("model_id", "").with("name", u == null ? "" : u.s("name"))
                    .with("heard_img", u == null ? "" : u.s("heard_img")).with("sex", u == null ? "0" : u.s("sex"));
            out.add(m.s("status").equals("0") ? 0 : out.size(), row);
        }
        return Server.page(r, out);
    }

    static Reply detail(Req r) {
        Row u = r.user();
        Row c = circle(r, r.p("circle_id"));
        Store st = r.store();
        int members = 0;
        for (Row m : st.table("circle_members").where("circle_id", c.s("key_id"))) {
            members += m.s("status").equals("2") ? 0 : 1;
        }
        Row owner = st.users().get(c.s("uid"));
        boolean mine = u != null && c.s("uid").equals(u.s("uid"));
        return Server.ok(new Row().with("key_id", c.s("key_id")).with("img_url", c.s("img_url"))
                .with("circle_name", c.s("circle_name")).with("heard_img", owner == null ? c.s("img_url") : owner.s("heard_img"))
                .with("is_recommend_name", c.s("is_recommend").equals("1") ? "推荐" : "")
                .with("member_num", String.valueOf(members)).with("topic_num", String.valueOf(topicsOf(st, c.s("key_id")).size()))
                .with("master", owner == null ? c.s("master") : owner.s("name")).with("uid", c.s("uid"))
                .with("rule_content", c.s("rule_content")).with("is_manager", mine ? "1" : "3")
                .with("is_manager_name", mine ? "圈主" : ""));
    }

    /** People to add: the user's relatives (type_id "0") or follows ("1"), less those already in the circle. */
    static Reply newMembers(Req r) {
        Row u = r.needUser();
        Store st = r.store();
        String circleId = r.p("circle_id");
        List<Row> out = new ArrayList<>();
        for (Row p : r.p("type_id").equals("1") ? follows(st, u.s("uid")) : relatives(st, u.s("uid"))) {
            if (circleId.isEmpty() || membership(st, circleId, p.s("uid")) == null) {
                out.add(p);
            }
        }
        return Server.ok(out);
    }

    /** A person to add, as CircleQinYouEntity keys. */
    private static Row person(Store st, String uid, String petId, String type, String typeName, String name) {
        Row u = st.users().get(uid);
        return new Row().with("key_id", uid + "-" + petId).with("model_id", "").with("add_time", "").with("focus_id", "")
                .with("type_name", typeName).with("u_name", u.s("name")).with("accept_petid", type.equals("0") ? petId : "")
                .with("is_have_dot_name", "").with("uid", uid).with("portrait", u.s("heard_img"))
                .with("this_id", petId).with("type", type).with("name", name);
    }

    /** The owners of the pets related to the user's pets (RecordsApi's pet_relations), one row each. */
    private static List<Row> relatives(Store st, String uid) {
        List<Row> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Row rel : st.table("pet_relations").values()) {
            Row a = st.table("pets").get(rel.s("pet_id"));
            Row b = st.table("pets").get(rel.s("pet_ids"));
            Row other = a == null || b == null ? null : a.s("uid").equals(uid) ? b : b.s("uid").equals(uid) ? a : null;
            if (other != null && !other.s("uid").equals(uid) && st.users().get(other.s("uid")) != null
                    && !seen.contains(other.s("uid"))) {
                seen.add(other.s("uid"));
                out.add(person(st, other.s("uid"), other.s("key_id"), "0", "亲友", st.users().get(other.s("uid")).s("name")));
            }
        }
        return out;
    }

    /** The pets (type "1") and families (type "2") the user follows (FamilyApi's follows). */
    private static List<Row> follows(Store st, String uid) {
        List<Row> out = new ArrayList<>();
        for (Row f : st.table("follows").where("uid", uid)) {
            Row pet = st.table("pets").get(f.s("pet_id"));
            if (pet != null && st.users().get(pet.s("uid")) != null) {
                out.add(person(st, pet.s("uid"), pet.s("key_id"), "1", "关注的小主", pet.s("pet_name")));
            } else if (f.s("pet_id").isEmpty() && st.users().get(f.s("user_id")) != null) {
                out.add(person(st, f.s("user_id"), "", "2", "关注的家族", st.users().get(f.s("user_id")).s("name")));
            }
        }
        return out;
    }

    // ---- topics and replies ----

    private static Row topicRow(Store st, Row t) {
        return new Row().with("key_id", t.s("key_id")).with("title", t.s("title")).with("content", t.s("content"))
                .with("time_msg", timeMsg(t.get("add_time")))
                .with("reply_number", String.valueOf(replyCount(st, t.s("key_id")))).with("img_list", images(t));
    }

    static Reply circleTopics(Req r) {
        Row c = circle(r, r.p("circle_id"));
        List<Row> out = new ArrayList<>();
        for (Row t : topicsOf(r.store(), c.s("key_id"))) {
            out.add(topicRow(r.store(), t));
        }
        return Server.page(r, out);
    }

    /** parent_id "": the circles' topics, most replied first; else the replies of that topic or reply. */
    static Reply topicOrReplyList(Req r) {
        Store st = r.store();
        seed(r);
        String parent = r.p("parent_id");
        List<Row> out = new ArrayList<>();
        if (parent.isEmpty()) {
            List<Row> topics = new ArrayList<>();
            for (Row t : st.table("topics").values()) {
                if (!t.s("circle_id").isEmpty()) {
                    topics.add(0, topicRow(st, t));
                }
            }
            // most replied first; among equals the newest first
            topics.sort(Comparator.comparingInt((Row t) -> -Integer.parseInt(t.s("reply_number"))));
            return Server.page(r, topics);
        }
        Row topic = post(st, parent);
        if (topic == null) {
            throw new Fail(1, "话题不存在");
        }
        int floor = 0;
        for (Row rep : childrenOf(st, parent)) {
            List<Row> child = new ArrayList<>();
            nested(st, rep.s("key_id"), child);
            out.add(new Row().with("key_id", rep.s("key_id")).with("uid", rep.s("uid")).with("uname", name(st, rep))
                    .with("uimg", img(st, rep)).with("content", rep.s("content")).with("time_msg", timeMsg(rep.get("add_time")))
                    .with("level_name", ++floor + "楼").with("child", child));
        }
        return afterCursor(r, out);
    }

    /** The replies under a reply, at any depth, oldest first. */
    private static void nested(Store st, String id, List<Row> into) {
        for (Row c : childrenOf(st, id)) {
            into.add(new Row().with("key_id", c.s("key_id")).with("uid", c.s("uid")).with("uname", name(st, c))
                    .with("content", c.s("content")).with("time_msg", timeMsg(c.get("add_time"))));
            nested(st, c.s("key_id"), into);
        }
        into.sort(Comparator.comparingLong((Row c) -> Long.parseLong(c.s("key_id"))));
    }

    /**
     * Cursor paging of replies: the rows after the one named by last_id, or from the first when it
     * is empty (page is not read). A page after the first is numbered 2 or more, so that the
     * client appends it.
     */
    private static Reply afterCursor(Req r, List<Row> all) {
        String last = r.p("last_id");
        int from = 0;
        for (int i = 0; i < all.size() && !last.isEmpty(); i++) {
            from = all.get(i).s("key_id").equals(last) ? i + 1 : from;
        }
        int size = Math.max(1, r.i("page_size", 6));
        int to = Math.min(all.size(), from + size);
        int page = from == 0 ? 1 : Math.max(2, (from + size - 1) / size + 1);
        return Server.ok(new Row().with("page", page).with("totalPages", to < all.size() ? page + 1 : page)
                .with("data", all.subList(from, to)));
    }

    /** A topic in the HotTalkTitleEntity / MyTalkEntity shape (img_list as comma text). */
    private static Row titleRow(Store st, Row t) {
        return new Row().with("key_id", t.s("key_id")).with("title", t.s("title")).with("content", t.s("content"))
                .with("img_list", String.join(",", images(t))).with("uid", t.s("uid")).with("uname", name(st, t))
                .with("uimg", img(st, t)).with("time_msg", timeMsg(t.get("add_time")))
                .with("reply_number", String.valueOf(replyCount(st, t.s("key_id")))).with("level_name", "楼主")
                .with("reply_name", "").with("status", "1").with("status_name", "").with("thumb_member", "0")
                .with("level", "").with("prentid", "0").with("model_id", "").with("add_time", t.s("add_time"))
                .with("top", "0").with("reply_uid", "").with("circle_id", t.s("circle_id"));
    }

    static Reply topicDetail(Req r) {
        seed(r);
        Row t = r.store().table("topics").get(r.p("topic_id"));
        if (t == null) {
            throw new Fail(1, "话题不存在");
        }
        return Server.ok(titleRow(r.store(), t));
    }

    /** A reply to a topic or to a reply (topic_id names either). */
    static Reply reply(Req r) {
        Row u = r.needUser();
        seed(r);
        if (r.p("content").trim().isEmpty()) {
            throw new Fail(1, "请输入内容");
        }
        Row parent = post(r.store(), r.p("topic_id"));
        if (parent == null) {
            throw new Fail(1, "话题不存在");
        }
        addReply(r.store(), r.p("topic_id"), u.s("uid"), r.p("content"));
        if (r.store().users().get(parent.s("uid")) != null && !parent.s("uid").equals(u.s("uid"))) {
            FamilyApi.redDot(r.store(), parent.s("uid"), "2", "");
            MessageApi.add(r.store(), parent.s("uid"), 2, rootTopic(r.store(), parent).s("key_id"), u, u.s("name") + "回复了你：" + r.p("content"), "");
        }
        return Server.ok("回复成功", null);
    }

    static Reply report(Req r) {
        Row u = r.needUser();
        seed(r);
        String id = r.p("topic_id");
        if (r.store().table("topics").get(id) == null) {
            throw new Fail(1, "话题不存在");
        }
        Table reports = r.store().table("topic_reports");
        for (Row rep : reports.where("topic_id", id)) {
            if (rep.s("uid").equals(u.s("uid"))) {
                throw new Fail(1, "您已举报过该话题");
            }
        }
        reports.insert("key_id", new Row().with("topic_id", id).with("uid", u.s("uid")).with("add_time", now()));
        return Server.ok("举报成功，我们会尽快处理", null);
    }

    static Reply myTopics(Req r) {
        Row u = r.needUser();
        Store st = r.store();
        seed(r);
        List<Row> out = new ArrayList<>();
        for (Row t : st.table("topics").where("uid", u.s("uid"))) {
            out.add(0, titleRow(st, t));
        }
        return Server.page(r, out);
    }

    /** Others' replies to the user's topics and replies, newest first; each row opens its topic. */
    static Reply repliesToMe(Req r) {
        Row u = r.needUser();
        Store st = r.store();
        seed(r);
        List<Row> out = new ArrayList<>();
        for (Row rep : st.table("replies").values()) {
            Row parent = post(st, rep.s("topic_id"));
            Row topic = rootTopic(st, parent);
            if (topic == null || rep.s("uid").equals(u.s("uid")) || !parent.s("uid").equals(u.s("uid"))) {
                continue;
            }
            out.add(0, titleRow(st, topic).with("content", rep.s("content")).with("uid", rep.s("uid"))
                    .with("uname", name(st, rep)).with("uimg", img(st, rep)).with("reply_name", name(st, rep))
                    .with("reply_uid", rep.s("uid")).with("prentid", rep.s("topic_id"))
                    .with("time_msg", timeMsg(rep.get("add_time"))).with("add_time", rep.s("add_time")));
        }
        return Server.page(r, out);
    }

    /** The page a shared topic link opens. */
    static Reply sharePage(Req r) {
        seed(r);
        Row t = r.store().table("topics").get(r.p("topicId"));
        if (t == null) {
            return Server.html("话题不存在", "<p>该话题已被删除</p>");
        }
        StringBuilder body = new StringBuilder("<p>" + esc(t.s("content")) + "</p>");
        for (String img : images(t)) {
            body.append("<img src=\"").append(esc(img)).append("\" width=\"30%\">");
        }
        body.append("<p>").append(esc(name(r.store(), t))).append(" · ").append(replyCount(r.store(), t.s("key_id")))
                .append("评论</p>");
        return Server.html(esc(t.s("title")), body.toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
