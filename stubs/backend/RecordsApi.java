/*
 * Serves a pet's weight and height log, its vaccination records, the help articles and its
 * relations with other pets, reading and writing the Store and Catalogue shared through the Req.
 * Access runs through pet(): with bit 0 the caller must own the pet; otherwise the owner's
 * FamilyApi.auth result must have the asked bit set (0x01 for weights, 0x02 for vaccines, 0x40 for
 * relatives), or the action fails with code 1. Weight entries are changed or deleted only by the
 * uid that added them, and relations only by the owner of one of their two pets, through
 * myRelation(). vaccin() merges a catalogue vaccine and the pet's record into one row, and the
 * list actions hand their rows to Server.page for paging.
 */
package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: a pet's records and the help article page (the album is
 * TimelineApi's familyTimeline with is_img).
 * Tables (pets are FamilyApi's table "pets", owner in uid):
 * "weights": key_id, pet_id, uid (who recorded it), user_id, height, weight, add_time (long secs), model_id;
 * "vaccinations": key_id, pet_id, vaccin_id (a catalogue vaccine), vaccin_time (secs text), status_id ("1" done, "2" not);
 * "pet_relations": key_id, uid (who accepted), pet_id (the inviting pet), pet_ids (the accepting pet), relationship_id;
 * "invites": key_id, code, pet_id, relationship_id, uid. A code is used once.
 * A visitor sees a pet's records only when the owner's auth (FamilyApi.auth, privacy bits) allows it.
 */
final class RecordsApi {

    private RecordsApi() {
    }

    static void register(Server s) {
        s.on("App/Family/weightList", RecordsApi::weightList);
        s.on("App/Family/editWeightInfo", RecordsApi::editWeightInfo);
        s.on("App/Family/deleteWeightInfo", RecordsApi::deleteWeightInfo);
        s.on("App/Family/growHelpInfo", r -> Server.page(r, titles(r.catalogue().list("help"), "title")));
        s.on("App/Common/helpDetails", RecordsApi::helpDetails);
        s.on("App/Family/getVaccinList", RecordsApi::vaccinList);
        s.on("App/Family/getAllVaccinList", RecordsApi::allVaccinList);
        s.on("App/Family/editVaccinInfo", RecordsApi::editVaccinInfo);
        s.on("App/Family/deleteVaccin", RecordsApi::deleteVaccin);
        s.on("App/Family/getPetFamilyList", RecordsApi::petFamilyList);
        s.on("App/Common/petRelationshipList", r -> Server.ok(titles(r.catalogue().list("relationships"), "name")));
        s.on("App/Family/getInviteId", RecordsApi::inviteId);
        s.on("App/Family/inputInviteId", RecordsApi::inputInviteId);
        s.on("App/Family/editPetFamily", RecordsApi::editPetFamily);
        s.on("App/Family/deleteFamilyInfo", RecordsApi::deleteFamilyInfo);
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] STATES = {"已接种", "未接种"};

    /** The pet, which the user may see (the owner's auth has bit for visitors) or must own (bit 0). */
    static Row pet(Req r, String petId, int bit) {
        Row me = r.needUser();
        if (bit == 0) {
            return FamilyApi.myPet(r, petId);
        }
        Row p = FamilyApi.pet(r, petId);
        if ((FamilyApi.auth(r.store(), p.s("uid"), me) & bit) == 0) {
            throw new Fail(1, "主人未公开此项");
        }
        return p;
    }

    /** key_id and the field of catalogue rows. */
    static List<Row> titles(List<Row> rows, String field) {
        List<Row> out = new ArrayList<>();
        for (Row c : rows) {
            out.add(new Row().with("key_id", c.s("key_id")).with(field, c.s(field)));
        }
        return out;
    }

    /** Age text "X岁Y月" from the birthday to the time (both secs), "" when unknown. */
    static String age(String birthday, long at) {
        try {
            Calendar b = Calendar.getInstance();
            b.setTimeInMillis(Long.parseLong(birthday) * 1000);
            Calendar t = Calendar.getInstance();
            t.setTimeInMillis(at * 1000);
            int months = (t.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + t.get(Calendar.MONTH) - b.get(Calendar.MONTH)
                    - (t.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
            months = Math.max(0, months);
            return months / 12 + "岁" + months % 12 + "月";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static long secs(String s, long def) {
        try {
            long v = Long.parseLong(s.trim());
            return v > 0 ? v : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- height and weight ----

    static Reply weightList(Req r) {
        Row p = pet(r, r.p("pet_id"), 0x01);
        List<Row> out = new ArrayList<>();
        for (Row w : r.store().table("weights").where("pet_id", p.s("key_id"))) {
            out.add(new Row(w).with("age", age(p.s("birthday"), secs(w.s("add_time"), 0)))
                    .with("birthday", p.s("birthday")));
        }
        out.sort((a, b) -> Long.compare(secs(b.s("add_time"), 0), secs(a.s("add_time"), 0)));
        return Server.page(r, out);
    }

    static Reply editWeightInfo(Req r) {
        Row me = r.needUser();
        Row w = null;
        if (!r.p("key_id").isEmpty()) {
            w = r.store().table("weights").get(r.p("key_id"));
            if (w == null) {
                throw new Fail(1, "记录不存在");
            }
            if (!w.s("uid").equals(me.s("uid"))) {
                throw new Fail(1, "只能修改自己添加的记录");
            }
        }
        Row p = pet(r, w == null ? r.p("pet_id") : w.s("pet_id"), 0);
        for (String f : new String[]{"height", "weight"}) {
            if (!r.p(f).trim().matches("\\d+(\\.\\d+)?")) {
                throw new Fail(1, "请输入正确的身高和体重");
            }
        }
        if (w == null) {
            w = r.store().table("weights").insert("key_id", new Row().with("pet_id", p.s("key_id"))
                    .with("uid", me.s("uid")).with("user_id", me.s("uid")).with("model_id", "1"));
        }
        w.put("height", r.p("height").trim());
        w.put("weight", r.p("weight").trim());
        w.put("add_time", secs(r.p("add_time"), System.currentTimeMillis() / 1000));
        return Server.ok("保存成功", null);
    }

    static Reply deleteWeightInfo(Req r) {
        Row me = r.needUser();
        Row w = r.store().table("weights").get(r.p("body_id"));
        if (w == null) {
            throw new Fail(1, "记录不存在");
        }
        if (!w.s("uid").equals(me.s("uid"))) {
            throw new Fail(1, "只能删除自己添加的记录");
        }
        r.store().table("weights").remove(w.s("key_id"));
        return Server.ok("删除成功", null);
    }

    static Reply helpDetails(Req r) {
        Row a = r.catalogue().find("help", "key_id", r.p("key_id"));
        return a == null ? Server.html("文章不存在", "") : Server.html(a.s("title"), "<p>" + a.s("content") + "</p>");
    }

    // ---- vaccines ----

    /** A catalogue vaccine as YiMiaoEntity keys, with the pet's record on it when there is one. */
    static Row vaccin(Row v, Row p, Row rec) {
        Row out = new Row().with("key_id", rec == null ? v.s("key_id") : rec.s("key_id")).with("vaccin_id", v.s("key_id"))
                .with("pet_id", p.s("key_id")).with("name", v.s("name")).with("age", v.s("age"))
                .with("synopsis", v.s("synopsis")).with("pet_birthday", p.s("birthday"))
                .with("vaccin_time", rec == null ? "" : rec.s("vaccin_time"))
                .with("status_id", rec == null ? "" : rec.s("status_id"));
        return out.with("status_id_name", out.s("status_id").equals("1") ? STATES[0] : STATES[1]);
    }

    static Reply vaccinList(Req r) {
        Row p = pet(r, r.p("pet_id"), 0x02);
        List<Row> out = new ArrayList<>();
        for (Row rec : r.store().table("vaccinations").where("pet_id", p.s("key_id"))) {
            out.add(vaccin(r.catalogue().find("vaccines", "key_id", rec.s("vaccin_id")), p, rec));
        }
        return Server.page(r, out);
    }

    /** The catalogue vaccines for the pet's kind (type_id). */
    static Reply allVaccinList(Req r) {
        Row p = pet(r, r.p("pet_id"), 0x02);
        List<Row> out = new ArrayList<>();
        for (Row v : r.catalogue().list("vaccines")) {
            if (v.s("type_id").equals(p.s("type_id"))) {
                out.add(vaccin(v, p, vaccination(r, p, v.s("key_id"))).with("key_id", v.s("key_id")));
            }
        }
        return Server.page(r, out);
    }

    static Row vaccination(Req r, Row p, String vaccinId) {
        for (Row rec : r.store().table("vaccinations").where("pet_id", p.s("key_id"))) {
            if (rec.s("vaccin_id").equals(vaccinId)) {
                return rec;
            }
        }
        return null;
    }

    static Reply editVaccinInfo(Req r) {
        Row p = pet(r, r.p("pet_id"), 0);
        Store.Table t = r.store().table("vaccinations");
        Row rec;
        String status = r.p("status_id");
        if (!status.isEmpty() && !status.equals("1") && !status.equals("2")) {
            throw new Fail(1, "接种状态不正确");
        }
        if (r.p("key_id").isEmpty()) {
            Row v = r.catalogue().find("vaccines", "key_id", r.p("vaccin_id"));
            if (v == null || !v.s("type_id").equals(p.s("type_id"))) {
                throw new Fail(1, "疫苗不存在");
            }
            if (vaccination(r, p, v.s("key_id")) != null) {
                throw new Fail(1, "该疫苗已有接种记录");
            }
            if (secs(r.p("vaccin_time"), 0) == 0) {
                throw new Fail(1, "请选择接种日期");
            }
            rec = t.insert("key_id", new Row().with("pet_id", p.s("key_id")).with("vaccin_id", v.s("key_id"))
                    .with("status_id", status.isEmpty() ? "2" : status));
        } else {
            rec = t.get(r.p("key_id"));
            if (rec == null || !rec.s("pet_id").equals(p.s("key_id"))) {
                throw new Fail(1, "接种记录不存在");
            }
            if (!status.isEmpty()) {
                rec.put("status_id", status);
            }
        }
        if (secs(r.p("vaccin_time"), 0) > 0) {
            rec.put("vaccin_time", String.valueOf(secs(r.p("vaccin_time"), 0)));
        }
        return Server.ok("保存成功", null);
    }

    static Reply deleteVaccin(Req r) {
        Row p = pet(r, r.p("pet_id"), 0);
        Row rec = vaccination(r, p, r.p("vaccin_id"));
        if (rec == null) {
            throw new Fail(1, "接种记录不存在");
        }
        r.store().table("vaccinations").remove(rec.s("key_id"));
        return Server.ok("删除成功", null);
    }

    // ---- relatives ----

    /**
     * A relation as QinYouEntity keys, seen from the pet asked about. header_img is the pet_ids
     * side's avatar and header_img_s the pet_id side's, since the app shows header_img when the pet
     * it is on is pet_id; pet_name is the other pet's name, pname the asked pet's.
     */
    static Row relation(Req r, Row rel, Row asked, Row other) {
        Row idSide = rel.s("pet_id").equals(asked.s("key_id")) ? asked : other;
        Row owner = r.store().users().get(other.s("uid"));
        Row gx = r.catalogue().find("relationships", "key_id", rel.s("relationship_id"));
        return new Row().with("key_id", rel.s("key_id")).with("uid", rel.s("uid"))
                .with("pet_id", rel.s("pet_id")).with("pet_ids", rel.s("pet_ids"))
                .with("header_img", (idSide == asked ? other : asked).s("header_img")).with("header_img_s", idSide.s("header_img"))
                .with("pet_name", other.s("pet_name")).with("pname", asked.s("pet_name"))
                .with("u_name", owner == null ? "" : owner.s("name"))
                .with("relationship_id", rel.s("relationship_id")).with("relationship_name", gx == null ? "" : gx.s("name"))
                .with("is_have_dot", "0");
    }

    /** The pet's relations whose other pet is still there. */
    static Reply petFamilyList(Req r) {
        Row p = pet(r, r.p("pet_id"), 0x40);
        String id = p.s("key_id");
        List<Row> out = new ArrayList<>();
        for (Row rel : r.store().table("pet_relations").values()) {
            String otherId = rel.s("pet_id").equals(id) ? rel.s("pet_ids") : rel.s("pet_ids").equals(id) ? rel.s("pet_id") : "";
            Row other = r.store().table("pets").get(otherId);
            if (other != null) {
                out.add(relation(r, rel, p, other));
            }
        }
        return Server.page(r, out);
    }

    static Row relationship(Req r) {
        Row gx = r.catalogue().find("relationships", "key_id", r.p("relationship_id"));
        if (gx == null) {
            throw new Fail(1, "请选择与小主的关系");
        }
        return gx;
    }

    static Reply inviteId(Req r) {
        Row p = pet(r, r.p("pet_id"), 0);
        Row gx = relationship(r);
        Store.Table t = r.store().table("invites");
        String code;
        do {
            code = String.valueOf(100000 + RANDOM.nextInt(900000));
        } while (t.find("code", code) != null);
        t.insert("key_id", new Row().with("code", code).with("pet_id", p.s("key_id"))
                .with("relationship_id", gx.s("key_id")).with("uid", p.s("uid")));
        return Server.ok(new Row().with("code", code).with("content", "「" + p.s("pet_name") + "」邀请你的小主做" + gx.s("name")
                + "，加入它的亲友团：在小主的亲友团中点“接受邀请”，输入"));
    }

    /** The relation between the two pets (either way round), or null. */
    static Row between(Req r, String pet1, String pet2) {
        for (Row rel : r.store().table("pet_relations").values()) {
            if (rel.s("pet_id").equals(pet1) && rel.s("pet_ids").equals(pet2)
                    || rel.s("pet_id").equals(pet2) && rel.s("pet_ids").equals(pet1)) {
                return rel;
            }
        }
        return null;
    }

    static Reply inputInviteId(Req r) {
        Row p = pet(r, r.p("pet_id"), 0);
        Row inv = r.store().table("invites").find("code", r.p("invite_id").trim());
        if (inv == null) {
            throw new Fail(1, "邀请码无效");
        }
        if (inv.s("pet_id").equals(p.s("key_id"))) {
            throw new Fail(1, "不能接受自己小主的邀请");
        }
        if (between(r, inv.s("pet_id"), p.s("key_id")) != null) {
            throw new Fail(1, "已经是亲友了");
        }
        r.store().table("invites").remove(inv.s("key_id"));
        r.store().table("pet_relations").insert("key_id", new Row().with("uid", p.s("uid"))
                .with("pet_id", inv.s("pet_id")).with("pet_ids", p.s("key_id")).with("relationship_id", inv.s("relationship_id")));
        return Server.ok("已加入亲友团", null);
    }

    /** The relation, which the user may change: one of its two pets is the user's. */
    static Row myRelation(Req r, Row rel) {
        if (rel == null) {
            throw new Fail(1, "亲友关系不存在");
        }
        String me = r.needUser().s("uid");
        Row a = r.store().table("pets").get(rel.s("pet_id"));
        Row b = r.store().table("pets").get(rel.s("pet_ids"));
        if ((a == null || !a.s("uid").equals(me)) && (b == null || !b.s("uid").equals(me))) {
            throw new Fail(1, "只有小主的主人可以操作");
        }
        return rel;
    }

    static Reply editPetFamily(Req r) {
        Row rel = myRelation(r, between(r, r.p("pet_id"), r.p("friend_id")));
        rel.put("relationship_id", relationship(r).s("key_id"));
        return Server.ok("修改成功", null);
    }

    static Reply deleteFamilyInfo(Req r) {
        Row rel = myRelation(r, r.store().table("pet_relations").get(r.p("friend_id")));
        r.store().table("pet_relations").remove(rel.s("key_id"));
        return Server.ok("已移除亲友", null);
    }
}
