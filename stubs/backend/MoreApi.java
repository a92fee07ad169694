package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

/**
 * Stand-in for the app's PHP backend: module App/More (editPersonInfo: profile fields,
 * phone/e-mail and QQ/WeChat/Weibo bindings; an open id "-1" unbinds). Permission and feedback
 * actions are added here by their own register lines.
 */
final class MoreApi {

    private MoreApi() {
    }

    static void register(Server s) {
        s.on("App/More/editPersonInfo", MoreApi::editPersonInfo);
        s.on("App/More/editPermission", MoreApi::editPermission);
        s.on("App/More/submitFeedback", MoreApi::submitFeedback);
        s.on("App/More/helperCenter", r -> Server.page(r, r.catalogue().list("platform_help")));
    }

    /** request field to user field, for the plain profile fields */
    private static final String[][] PROFILE = {{"header_img", "heard_img"}, {"name", "name"},
            {"profile", "signature"}, {"sex_id", "sex"}};
    private static final String[] PLATFORMS = {"qq", "wechat", "weibo"};
    private static final String[] PLATFORM_NAMES = {"QQ", "微信", "微博"};

    static Reply editPersonInfo(Req r) {
        Row u = r.needUser();
        Store.Table users = r.store().users();
        // checks first, so a refused request changes nothing
        for (String f : new String[]{"mobile", "email"}) {
            if (r.has(f) && !r.p(f).isEmpty()) {
                Row other = users.find(f, r.p(f));
                if (other != null && other != u) {
                    throw new Fail(1, f.equals("mobile") ? "该手机号已被其他账号绑定" : "该邮箱已被其他账号绑定");
                }
            }
        }
        for (int i = 0; i < PLATFORMS.length; i++) {
            String id = r.p(PLATFORMS[i] + "_open_id");
            Row other = id.isEmpty() || id.equals("-1") ? null : users.find(PLATFORMS[i] + "_open_id", id);
            if (other != null && other != u) {
                throw new Fail(1, "该" + PLATFORM_NAMES[i] + "账号已绑定其他用户");
            }
        }
        String area = r.p("area_id");
        if (!area.isEmpty() && r.catalogue().find("areas", "area_id", area) == null) {
            throw new Fail(1, "地区不存在");
        }
        long birthday = 0;
        try {
            birthday = Long.parseLong(r.p("birthday").trim());
        } catch (NumberFormatException ignored) {
            // absent or not a number: left as it is
        }

        for (String[] f : PROFILE) {
            if (r.has(f[0])) {
                u.put(f[1], r.p(f[0]));
            }
        }
        if (birthday != 0) {
            u.put("dateofbirth", birthday);
        }
        if (!area.isEmpty()) {
            u.put("area_id", area);
            u.put("area_name_list", r.catalogue().areaPath(area));
        }
        for (String f : new String[]{"mobile", "email"}) {
            if (r.has(f)) {
                u.put(f, r.p(f));
            }
        }
        for (String p : PLATFORMS) {
            for (String f : new String[]{"_nickname", "_img_url", "_open_id"}) {
                if (r.has(p + f)) {
                    u.put(p + f, r.p(p + f));
                }
            }
            if (r.p(p + "_open_id").equals("-1")) {
                u.put(p + "_open_id", "");
                u.put(p + "_nickname", "");
                u.put(p + "_img_url", "");
            }
        }
        return Server.ok("修改成功", null);
    }

    /** The user's privacy bits (auth 0-255), which FamilyApi.auth hands to visitors. */
    static Reply editPermission(Req r) {
        Row u = r.needUser();
        int auth = r.i("auth", -1);
        if (auth < 0 || auth > 0xff) {
            throw new Fail(1, "参数错误");
        }
        u.put("auth", auth);
        return Server.ok("设置成功", null);
    }

    /** Keeps the feedback (table "feedback": key_id, uid, content, contact, add_time) and tells the user. */
    static Reply submitFeedback(Req r) {
        Row u = r.needUser();
        if (r.p("content").trim().isEmpty()) {
            throw new Fail(1, "请输入反馈内容");
        }
        r.store().table("feedback").insert("key_id", new Row().with("uid", u.s("uid")).with("content", r.p("content"))
                .with("contact", r.p("contact")).with("add_time", String.valueOf(System.currentTimeMillis() / 1000)));
        MessageApi.add(r.store(), u.s("uid"), 0, "", null, "感谢您的反馈，我们会尽快处理", "");
        return Server.ok("提交成功，感谢您的反馈", null);
    }
}
