package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's PHP backend: pets, fans, family pages, follows and red dots.
 * Tables:
 * "pets": key_id, uid and family_id (both the owner's uid), pet_name, header_img, bg_img, type_id
 * ("0" cat, "1" dog, "2" other), type_name, kind_id (a catalogue breed), kind_name, sex_id, birthday
 * (secs text), relationship_id ("0" 主人, "1" 亲友), relationship_name, blood_num, color,
 * blood_imgs, id_number, foreign_number, breed_name, weight, add_time. Replies add the viewer's
 * is_follow and auth, fans, fans_qiyou (RecordsApi's "pet_relations"), red_dot, pet_age and record
 * (the pet's "timeline" entries).
 * "follows": key_id, uid (the follower), pet_id (a followed pet, else "") or user_id (a followed
 * family, else ""), add_time.
 * "red_dots": key_id, uid (who sees it), type ("1" pet, "2" circle, "3" news, "4" train,
 * "5" exercise, "6" mall, "7" messages), pet_id (type "1" only, else ""); one row per new thing,
 * added by any module through FamilyApi.redDot(store, uid, type, petId), cleared by cancelRedDot.
 * A new fan of a pet adds one for its owner.
 * A visitor's auth (privacy bits) is the owner's users.auth (0xff when unset).
 */
final class FamilyApi {

    private FamilyApi() {
    }

    static void register(Server s) {
        s.on("App/Family/getPetList", FamilyApi::petList);
        s.on("App/Family/getPetInfo", r -> Server.ok(petJson(r, pet(r, r.p("pid")), r.user())));
        s.on("App/Family/addPetInfo", FamilyApi::addPet);
        s.on("App/Family/editPetInfo", FamilyApi::editPet);
        s.on("App/Family/deletePet", FamilyApi::deletePet);
        s.on("App/Family/getMasterFansList", r -> fans(r, "user_id", r.needUser().s("uid")));
        s.on("App/Family/getPetFansList", r -> fans(r, "pet_id", pet(r, r.p("pet_id")).s("key_id")));
        s.on("App/Family/getFamilyDetail", FamilyApi::familyDetail);
        s.on("App/Common/petKindList", FamilyApi::kindList);
        s.on("App/Circle/followAction", FamilyApi::follow);
        s.on("App/Common/redDot", FamilyApi::redDots);
        s.on("App/Common/cancelRedDot", FamilyApi::cancelRedDot);
    }

    private static final String[] TYPES = {"猫", "狗", "其他"};
    private static final String[] SEXES = {"男孩", "女孩"};
    private static final String[] RELATIONS = {"主人", "亲友"};
    /** the fields editPetInfo may change */
    private static final String[] EDITABLE = {"pet_name", "sex_id", "birthday", "kind_id", "id_number", "color",
            "foreign_number", "blood_num", "breed_name", "bg_img", "header_img", "blood_imgs"};

    /** Adds a red dot that uid sees (petId "" unless type "1"). */
    static void redDot(Store st, String uid, String type, String petId) {
        st.table("red_dots").insert("key_id", new Row().with("uid", uid).with("type", type).with("pet_id", petId));
    }

    static Row pet(Req r, String id) {
        Row p = r.store().table("pets").get(id);
        if (p == null) {
            throw new Fail(1, "小主不存在");
        }
        return p;
    }

    /** The pet, which the user must own. */
    static Row myPet(Req r, String id) {
        Row me = r.needUser();
        Row p = pet(r, id);
        if (!p.s("uid").equals(me.s("uid"))) {
            throw new Fail(1, "只有小主的主人可以操作");
        }
        return p;
    }

    /** The privacy bits the viewer (null: nobody logged in) has on the owner's things. */
    static int auth(Store st, String ownerUid, Row viewer) {
        Row owner = st.users().get(ownerUid);
        if (viewer != null && viewer.s("uid").equals(ownerUid) || owner == null || owner.s("auth").isEmpty()) {
            return 0xff;
        }
        return Integer.parseInt(owner.s("auth"));
    }

    static int count(Store st, String table, String field, String value) {
        return st.table(table).where(field, value).size();
    }

    static Row following(Store st, String uid, String field, String value) {
        for (Row f : st.table("follows").where("uid", uid)) {
            if (f.s(field).equals(value)) {
                return f;
            }
        }
        return null;
    }

    /** The pet as the viewer sees it: PatInfoEntity keys and those of TaskEntity.DataBean. */
    static Row petJson(Req r, Row p, Row viewer) {
        Store st = r.store();
        String id = p.s("key_id");
        Row out = new Row(p);
        int relatives = 0;
        for (Row rel : st.table("pet_relations").values()) {
            relatives += rel.s("pet_id").equals(id) || rel.s("pet_ids").equals(id) ? 1 : 0;
        }
        int dots = 0;
        for (Row d : st.table("red_dots").where("pet_id", id)) {
            dots += viewer != null && d.s("uid").equals(viewer.s("uid")) ? 1 : 0;
        }
        int fans = count(st, "follows", "pet_id", id);
        out.put("is_follow", viewer != null && following(st, viewer.s("uid"), "pet_id", id) != null ? "1" : "0");
        out.put("auth", auth(st, p.s("uid"), viewer));
        out.put("fans", fans);
        out.put("fans_qiyou", relatives);
        out.put("red_dot", dots);
        out.put("pet_age", RecordsApi.age(p.s("birthday"), System.currentTimeMillis() / 1000));
        out.put("record", String.valueOf(count(st, "timeline", "pet_id", id)));
        out.put("relation", p.s("relationship_id"));
        out.put("relation_name", p.s("relationship_name"));
        out.put("type_id_name", p.s("type_name"));
        out.put("sex_id_name", p.s("sex_id").equals("1") ? SEXES[1] : SEXES[0]);
        out.put("fans_number", String.valueOf(fans));
        out.put("model_id", "");
        return out;
    }

    static Reply petList(Req r) {
        Row me = r.needUser();
        List<Row> pets = new ArrayList<>();
        for (Row p : r.store().table("pets").where("uid", me.s("uid"))) {
            pets.add(petJson(r, p, me));
        }
        return Server.ok(new Row().with("fans", String.valueOf(count(r.store(), "follows", "user_id", me.s("uid"))))
                .with("data", pets));
    }

    /** The breed, which must be one of the type's. */
    static Row kind(Req r, String typeId, String kindId) {
        Row k = r.catalogue().find("breeds", "key_id", kindId);
        if (k == null || !k.s("class").equals(typeId)) {
            throw new Fail(1, "请选择品种");
        }
        return k;
    }

    static String secs(String s, String msg) {
        if (!s.trim().matches("-?\\d+")) {
            throw new Fail(1, msg);
        }
        return s.trim();
    }

    static Reply addPet(Req r) {
        Row me = r.needUser();
        String type = r.p("type_id");
        if (!type.matches("[012]")) {
            throw new Fail(1, "请选择种类");
        }
        if (!r.p("sex_id").matches("[01]")) {
            throw new Fail(1, "请选择性别");
        }
        Row kind = kind(r, type, r.p("kind_id"));
        if (r.p("pet_name").trim().isEmpty()) {
            throw new Fail(1, "请输入小主名字");
        }
        String birthday = secs(r.p("birthday"), "请选择生日");
        if (!r.p("relationship_id").matches("[01]")) {
            throw new Fail(1, "请选择与小主的关系");
        }
        Row p = new Row().with("uid", me.s("uid")).with("family_id", me.s("uid"))
                .with("pet_name", r.p("pet_name").trim()).with("header_img", r.p("header_img")).with("bg_img", "")
                .with("type_id", type).with("type_name", TYPES[Integer.parseInt(type)])
                .with("kind_id", kind.s("key_id")).with("kind_name", kind.s("name"))
                .with("sex_id", r.p("sex_id")).with("birthday", birthday)
                .with("relationship_id", r.p("relationship_id"))
                .with("relationship_name", RELATIONS[Integer.parseInt(r.p("relationship_id"))]);
        for (String k : new String[]{"blood_num", "color", "blood_imgs", "id_number", "foreign_number", "breed_name", "weight"}) {
            p.put(k, "");
        }
        p.put("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        r.store().table("pets").insert("key_id", p);
        return Server.ok("添加成功", new Row().with("pet_id", p.s("key_id")));
    }

    /** Sets each editable field present; sending the same edit again changes nothing more. */
    static Reply editPet(Req r) {
        Row p = myPet(r, r.p("pet_id"));
        Map<String, String> set = new LinkedHashMap<>();
        for (String k : EDITABLE) {
            if (r.has(k)) {
                set.put(k, r.p(k).trim());
            }
        }
        if (set.isEmpty()) {
            throw new Fail(1, "没有要修改的内容");
        }
        if (set.containsKey("pet_name") && set.get("pet_name").isEmpty()) {
            throw new Fail(1, "请输入小主名字");
        }
        if (set.containsKey("sex_id") && !set.get("sex_id").matches("[01]")) {
            throw new Fail(1, "请选择性别");
        }
        if (set.containsKey("birthday")) {
            secs(set.get("birthday"), "请选择生日");
        }
        if (set.containsKey("kind_id")) {
            p.put("kind_name", kind(r, p.s("type_id"), set.get("kind_id")).s("name"));
        }
        p.putAll(set);
        return Server.ok("修改成功", null);
    }

    /** Deletes the pet with its follows, red dots, relations and invites (RecordsApi's tables). */
    static Reply deletePet(Req r) {
        String id = myPet(r, r.p("pet_id")).s("key_id");
        Store st = r.store();
        st.table("pets").remove(id);
        st.table("follows").values().removeIf(f -> f.s("pet_id").equals(id));
        st.table("red_dots").values().removeIf(d -> d.s("pet_id").equals(id));
        st.table("pet_relations").values().removeIf(x -> x.s("pet_id").equals(id) || x.s("pet_ids").equals(id));
        st.table("invites").values().removeIf(x -> x.s("pet_id").equals(id));
        return Server.ok("删除成功", null);
    }

    /** The followers whose follow has field = value, newest first, all on one page (no page is sent). */
    static Reply fans(Req r, String field, String value) {
        List<Row> out = new ArrayList<>();
        for (Row f : r.store().table("follows").where(field, value)) {
            Row u = r.store().users().get(f.s("uid"));
            if (u != null) {
                out.add(0, new Row().with("key_id", u.s("uid")).with("name", u.s("name")).with("heard_img", u.s("heard_img")));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("page", 1);
        d.put("totalPages", 1);
        d.put("data", out);
        return Server.ok(d);
    }

    static Reply familyDetail(Req r) {
        Row viewer = r.user();
        Row u = r.store().users().get(r.p("family_id"));
        if (u == null) {
            throw new Fail(1, "该家族不存在");
        }
        String uid = u.s("uid");
        List<Row> pets = new ArrayList<>();
        for (Row p : r.store().table("pets").where("uid", uid)) {
            pets.add(new Row().with("key_id", p.s("key_id")).with("pet_name", p.s("pet_name"))
                    .with("header_img", p.s("header_img")));
        }
        return Server.ok(new Row().with("key_id", uid).with("name", u.s("name")).with("user_name", u.s("name"))
                .with("area_name", u.s("area_name_list")).with("heard_img", u.s("heard_img")).with("sex", u.s("sex"))
                .with("fans_num", String.valueOf(count(r.store(), "follows", "user_id", uid)))
                .with("is_followed", viewer != null && following(r.store(), viewer.s("uid"), "user_id", uid) != null ? "1" : "0")
                .with("auth", auth(r.store(), uid, viewer)).with("pet_list", pets));
    }

    static Reply kindList(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row k : r.catalogue().list("breeds")) {
            if (k.s("class").equals(r.p("class"))) {
                out.add(new Row().with("key_id", k.s("key_id")).with("name", k.s("name")).with("sortString", k.s("sortString")));
            }
        }
        return Server.ok(out);
    }

    /**
     * A pet: type_id "01" follows, "11" unfollows (the page sends is_follow + "1"). A family
     * (user_id): "1" follows, "2" unfollows.
     */
    static Reply follow(Req r) {
        Row me = r.needUser();
        Store st = r.store();
        boolean isPet = !r.p("pet_id").isEmpty();
        String field = isPet ? "pet_id" : "user_id";
        String target;
        if (isPet) {
            Row p = pet(r, r.p("pet_id"));
            target = p.s("key_id");
            if (p.s("uid").equals(me.s("uid"))) {
                throw new Fail(1, "不能关注自己的小主");
            }
        } else {
            Row u = st.users().get(r.p("user_id"));
            if (u == null) {
                throw new Fail(1, "该家族不存在");
            }
            target = u.s("uid");
            if (target.equals(me.s("uid"))) {
                throw new Fail(1, "不能关注自己");
            }
        }
        String type = r.p("type_id");
        boolean on = isPet ? type.equals("01") : type.equals("1");
        if (!on && !(isPet ? type.equals("11") : type.equals("2"))) {
            throw new Fail(1, "参数错误");
        }
        Row f = following(st, me.s("uid"), field, target);
        if (on) {
            if (f != null) {
                throw new Fail(1, "已经关注过了");
            }
            st.table("follows").insert("key_id", new Row().with("uid", me.s("uid"))
                    .with("pet_id", isPet ? target : "").with("user_id", isPet ? "" : target)
                    .with("add_time", String.valueOf(System.currentTimeMillis() / 1000)));
            if (isPet) {
                redDot(st, pet(r, target).s("uid"), "1", target);
                MessageApi.add(st, pet(r, target).s("uid"), 1, target, me, me.s("name") + "关注了你的小主" + pet(r, target).s("pet_name"), "");
            }
            return Server.ok("关注成功", null);
        }
        if (f == null) {
            throw new Fail(1, "还没有关注");
        }
        st.table("follows").remove(f.s("key_id"));
        return Server.ok("已取消关注", null);
    }

    static Reply redDots(Req r) {
        Row me = r.needUser();
        int[] n = new int[8];
        for (Row d : r.store().table("red_dots").where("uid", me.s("uid"))) {
            if (d.s("type").matches("[1-7]")) {
                n[Integer.parseInt(d.s("type"))]++;
            }
        }
        Row out = new Row();
        for (int i = 1; i <= 7; i++) {
            out.put("a" + i, n[i]);
        }
        out.put("find", String.valueOf(n[2] + n[3] + n[4] + n[5]));
        return Server.ok(out);
    }

    /** Clears the user's dots of the type (type "1": of pet_id only, when given). */
    static Reply cancelRedDot(Req r) {
        Row me = r.needUser();
        String type = r.p("type");
        String pet = r.p("pet_id");
        r.store().table("red_dots").values().removeIf(d -> d.s("uid").equals(me.s("uid")) && d.s("type").equals(type)
                && (pet.isEmpty() || d.s("pet_id").equals(pet)));
        return Server.ok("成功", null);
    }
}
