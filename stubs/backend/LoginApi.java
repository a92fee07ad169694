/*
 * Answers the login actions from the in-memory Store. login looks the account up by number and
 * compares the stored password as plain text; third-party login finds the user whose open-id field
 * matches. Both return userJson with a new token. Each captcha action keeps one code per number in
 * the store's captchas and returns it in the reply. register and changeCode check that code and
 * remove it only after every other check passes, so a refused request leaves the code usable.
 */
package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

/**
 * Stand-in for the app's PHP backend: module App/Login: login by phone or
 * e-mail, third-party login by a bound open id, captchas (the code comes back in data.code, as no
 * SMS or mail can be sent), registration and password change.
 */
final class LoginApi {

    private LoginApi() {
    }

    static void register(Server s) {
        s.on("App/Login/login", LoginApi::login);
        s.on("App/Login/thirdPartyLogin", LoginApi::thirdPartyLogin);
        s.on("App/Login/registerPhoneCaptcha", r -> captcha(r, "number", true));
        s.on("App/Login/registerEmailCaptcha", r -> captcha(r, "email", false));
        s.on("App/Login/changeCodeCaptcha", LoginApi::changeCodeCaptcha);
        s.on("App/Login/phoneRegister", r -> register(r, "number", true));
        s.on("App/Login/emailRegister", r -> register(r, "email", false));
        s.on("App/Login/changeCode", LoginApi::changeCode);
    }

    /** The UserInfoEntity reply of an account: uid as a number, the password hidden, token if given. */
    static Row userJson(Row u, String token) {
        Row out = new Row(u);
        out.put("uid", Integer.parseInt(u.s("uid")));
        out.put("password", u.s("password").isEmpty() ? "" : "******");
        if (token != null) {
            out.put("token", token);
        }
        return out;
    }

    static Reply login(Req r) {
        String name = r.p("username").trim();
        String password = r.p("password");
        if (name.isEmpty() || password.isEmpty()) {
            throw new Fail(1, "用户名或密码不能为空");
        }
        Row u = r.store().userByNumber(name);
        if (u == null || !u.s("password").equals(password)) {
            throw new Fail(1, "用户名或密码错误");
        }
        return Server.ok("登录成功", userJson(u, r.store().newToken(u.s("uid"))));
    }

    /** The user field holding the open id of type_id "1" QQ, "2" WeChat, "3" Weibo. */
    static String openIdField(String typeId) {
        switch (typeId) {
            case "1":
                return "qq_open_id";
            case "2":
                return "wechat_open_id";
            case "3":
                return "weibo_open_id";
            default:
                throw new Fail(1, "不支持的登录方式");
        }
    }

    static Reply thirdPartyLogin(Req r) {
        String field = openIdField(r.p("type_id"));
        String openId = r.p("open_id");
        Row u = openId.isEmpty() ? null : r.store().users().find(field, openId);
        if (u == null) {
            throw new Fail(401, "该第三方账号尚未绑定，请先用手机号或邮箱登录，在账号设置中绑定后再使用");
        }
        return Server.ok("登录成功", userJson(u, r.store().newToken(u.s("uid"))));
    }

    static void checkNumber(String number, boolean phone) {
        if (phone ? !number.matches("1\\d{10}") : !number.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(1, phone ? "请输入正确的手机号" : "请输入正确的邮箱地址");
        }
    }

    static void checkFree(Req r, String number, boolean phone) {
        if (r.store().users().find(phone ? "mobile" : "email", number) != null) {
            throw new Fail(1, phone ? "该手机号已被注册" : "该邮箱已被注册");
        }
    }

    static Reply captcha(Req r, String param, boolean phone) {
        String number = r.p(param).trim();
        checkNumber(number, phone);
        checkFree(r, number, phone);
        return Server.ok("验证码已发送", new Row().with("code", r.store().newCaptcha(number)));
    }

    static Reply changeCodeCaptcha(Req r) {
        String number = r.p("number").trim();
        if (r.store().userByNumber(number) == null) {
            throw new Fail(1, "该账号不存在");
        }
        return Server.ok("验证码已发送", new Row().with("code", r.store().newCaptcha(number)));
    }

    static void checkCaptcha(Req r, String number) {
        String code = r.store().captchas.get(number);
        if (code == null || !code.equals(r.p("captcha").trim())) {
            throw new Fail(1, "验证码错误");
        }
    }

    static Reply register(Req r, String param, boolean phone) {
        String number = r.p(param).trim();
        checkNumber(number, phone);
        checkCaptcha(r, number);
        checkFree(r, number, phone);
        if (r.p("password").isEmpty()) {
            throw new Fail(1, "密码不能为空");
        }
        r.store().captchas.remove(number);
        Row u = r.store().addUser(phone ? number : "", phone ? "" : number, r.p("password"));
        return Server.ok("注册成功", userJson(u, r.store().newToken(u.s("uid"))));
    }

    static Reply changeCode(Req r) {
        String number = r.p("number").trim();
        Row u = r.store().userByNumber(number);
        if (u == null) {
            throw new Fail(1, "该账号不存在");
        }
        checkCaptcha(r, number);
        if (r.p("password").isEmpty()) {
            throw new Fail(1, "密码不能为空");
        }
        r.store().captchas.remove(number);
        u.put("password", r.p("password"));
        return Server.ok("密码修改成功", null);
    }
}
