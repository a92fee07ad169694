package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's PHP backend: its database. Every table is a {@link Table} of {@link Row}s
 * (a row is a JSON-ready map) made on first use by name, so each API module keeps its own tables
 * (e.g. store.table("pets")) without touching this file. Tests read and seed them directly.
 * Ids are strings; reset() (Server) clears everything.
 */
public class Store {

    /** One record: field name to value (String, Integer, Long, List, Row...). */
    public static class Row extends LinkedHashMap<String, Object> {
        public Row() {
        }

        public Row(Map<String, ?> m) {
            super(m);
        }

        /** The field as text, "" when absent. */
        public String s(String key) {
            Object v = get(key);
            return v == null ? "" : String.valueOf(v);
        }

        public Row with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    /** A table: id to row, in insertion order, with its own id counter. */
    public static class Table extends LinkedHashMap<String, Row> {
        public int lastId;

        /** Gives the row the next id under idField (as text) and stores it. */
        public Row insert(String idField, Row row) {
            String id = String.valueOf(++lastId);
            row.put(idField, id);
            put(id, row);
            return row;
        }

        /** The first row whose field equals value, or null. */
        public Row find(String field, String value) {
            for (Row r : values()) {
                if (value != null && value.equals(r.s(field))) {
                    return r;
                }
            }
            return null;
        }

        public List<Row> where(String field, String value) {
            List<Row> out = new ArrayList<>();
            for (Row r : values()) {
                if (value != null && value.equals(r.s(field))) {
                    out.add(r);
                }
            }
            return out;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, Table> tables = new LinkedHashMap<>();
    /** token to uid */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone number or e-mail address to the last captcha code sent to it */
    public final Map<String, String> captchas = new HashMap<>();

    public synchronized Table table(String name) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table();
            tables.put(name, t);
        }
        return t;
    }

    /** Accounts, keyed by uid; the row holds the UserInfoEntity keys (password in plain text). */
    public Table users() {
        return table("users");
    }

    /** A new account; mobile or email may be "". */
    public synchronized Row addUser(String mobile, String email, String password) {
        Row u = new Row();
        for (String k : new String[]{"name", "heard_img", "sex", "area_id", "area_name_list", "signature",
                "mobile", "email", "password", "qq_open_id", "qq_nickname", "qq_img_url", "wechat_open_id",
                "wechat_nickname", "wechat_img_url", "weibo_open_id", "weibo_nickname", "weibo_img_url"}) {
            u.put(k, "");
        }
        u.put("sex", "0");
        u.put("mobile", mobile);
        u.put("email", email);
        u.put("password", password);
        u.put("auth", 0xff);
        return users().insert("uid", u);
    }

    /** Hands out a new token that names the user. */
    public synchronized String newToken(String uid) {
        String token = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        tokens.put(token, uid);
        return token;
    }

    public synchronized Row userByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users().get(uid);
    }

    /** The account whose mobile or e-mail is this number/address, or null. */
    public synchronized Row userByNumber(String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        Row u = users().find("mobile", number);
        return u != null ? u : users().find("email", number);
    }

    public synchronized String newCaptcha(String number) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        captchas.put(number, code);
        return code;
    }

    public synchronized void clear() {
        tables.clear();
        tokens.clear();
        captchas.clear();
    }
}
