package backend;

import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: module App/Message (messages) and the
 * system messages themselves.
 * Table "messages": key_id, to_uid (who gets it) and the MsgEntity keys: model_id, add_time
 * (secs text), title, id_or_url, type_id (int, numbered as the app routes a message: 0 a plain
 * notice, 1 a pet, 2 a topic, 3 a news article, 4 a training task, 5 an activity, shown with its
 * picture content_img, 6 goods; a URL opens in the web view), uid/uname/header_img (who caused it;
 * "" for the system), content_img, class_name, class, type_id_name.
 * Other modules call add() when something happens to a user: a new fan of their pet (1), a reply
 * to their topic (2), joining an activity (5), their feedback received (0). Each message also
 * adds the user a messages red dot (FamilyApi.redDot type "7").
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 */
final class MessageApi {

    private MessageApi() {
    }

    static final String[] TYPE_NAMES = {"系统通知", "小主", "话题", "资讯", "训练", "活动", "商品"};

    static void register(Server s) {
        s.on("App/Message/messageList", MessageApi::list);
        s.on("App/Message/clearMessage", MessageApi::clear);
    }

    /** A message for toUid about idOrUrl, caused by from (null: the system). */
    static Row add(Store st, String toUid, int type, String idOrUrl, Row from, String title, String contentImg) {
        Row m = new Row().with("to_uid", toUid).with("model_id", String.valueOf(type))
                .with("add_time", String.valueOf(System.currentTimeMillis() / 1000)).with("title", title)
                .with("id_or_url", idOrUrl).with("type_id", type)
                .with("uname", from == null ? "" : from.s("name")).with("header_img", from == null ? "" : from.s("heard_img"))
                .with("content_img", contentImg).with("uid", from == null ? "" : from.s("uid"))
                .with("class_name", TYPE_NAMES[type]).with("class", "").with("type_id_name", TYPE_NAMES[type]);
        st.table("messages").insert("key_id", m);
        FamilyApi.redDot(st, toUid, "7", "");
        return m;
    }

    /** The user's messages, newest first. */
    static Reply list(Req r) {
        Row me = r.needUser();
        List<Row> mine = r.store().table("messages").where("to_uid", me.s("uid"));
        List<Row> out = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Row m = new Row(mine.get(i));
            m.remove("to_uid");
            out.add(m);
        }
        return Server.page(r, out);
    }

    static Reply clear(Req r) {
        Row me = r.needUser();
        r.store().table("messages").values().removeIf(m -> m.s("to_uid").equals(me.s("uid")));
        return Server.ok("已清空", null);
    }
}
