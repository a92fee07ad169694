/*
 * Holds a fans value and a list of DataBean records, each describing one pet. A pet's record has
 * its identity keys, name, relation to the user, images, blood and breed details, fan and foreign
 * counts, birthday, sex and type codes with their display names, age and a record string. Every
 * field is a String with a getter/setter pair, so numbers and timestamps arrive unparsed and
 * callers convert them. getData returns the stored list reference, or null if none was set.
 */
package com.elvatra.petk.model.find;

import java.util.List;

public class TaskEntity {

    /**
     * fans sits at the top level, apart from each DataBean's fans_number, and nothing here links
     * the two.
     */
    private String fans;
    /**
     * Stays null until setData is called. getData hands back this same list, so a change made
     * through either side is seen by both.
     */
    private List<DataBean> data;

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist independently of any TaskEntity and can be built on their
     * own.
     */
    public static class DataBean {

        /**
         * Every field, including add_time, birthday and the counts, is a String. This class does
         * no parsing, so an empty or non-numeric value is passed through as it is.
         */
        private String add_time;
        private String model_id;
        /**
         * pet_age and record are plain Strings, and no format is enforced on them here.
         */
        private String pet_age;
        private String record;
        private String key_id;
        private String uid;

        /**
         * pet_name : 小猫
         * relation : 1
         * header_img : 小图url
         * bg_img : 背景原图url
         * fans_number : 1
         * relation_name : 饲养人
         * birthday : 1516588265
         * sex_id : g001
         * sex_id_name : 未知
         * type_id : type1
         * type_id_name : 猫
         */

        private String pet_name;
        /**
         * relation holds a code, e.g. 1, while relation_name holds its display text. The two are
         * set independently, and nothing keeps them consistent.
         */
        private String relation;
        private String header_img;
        private String bg_img;
        /**
         * blood_imgs is one String even if it names several images, and it is never split here.
         */
        private String blood_imgs;
        private String blood_num;
        private String breed_name;
        private String color;
        private String id_number;
        private String kind_id;
        private String type_id;
        private String fans_number;
        /**
         * foreign_number and fans_number are Strings, so compare them only after parsing.
         */
        private String foreign_number;
        private String relation_name;
        /**
         * birthday is a numeric timestamp kept as text, like the sample 1516588265, so parse it
         * before any date arithmetic.
         */
        private String birthday;
        /**
         * sex_id and type_id carry codes such as g001 and type1, each paired with a separate
         * *_name field for display. Changing a code does not change its name.
         */
        private String sex_id;
        private String sex_id_name;
        private String type_id_name;

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        /**
         * Stores the String unchanged. Unlike the other entities here, this class has no scaled
         * millisecond accessor for add_time.
         */
        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getPet_name() {
            return pet_name;
        }

        public void setPet_name(String pet_name) {
            this.pet_name = pet_name;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public String getSex_id() {
            return sex_id;
        }

        public void setSex_id(String sex_id) {
            this.sex_id = sex_id;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getBlood_imgs() {
            return blood_imgs;
        }

        public void setBlood_imgs(String blood_imgs) {
            this.blood_imgs = blood_imgs;
        }

        public String getBlood_num() {
            return blood_num;
        }

        public void setBlood_num(String blood_num) {
            this.blood_num = blood_num;
        }

        public String getBreed_name() {
            return breed_name;
        }

        public void setBreed_name(String breed_name) {
            this.breed_name = breed_name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getKind_id() {
            return kind_id;
        }

        public void setKind_id(String kind_id) {
            this.kind_id = kind_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getFans_number() {
            return fans_number;
        }

        public void setFans_number(String fans_number) {
            this.fans_number = fans_number;
        }

        public String getForeign_number() {
            return foreign_number;
        }

        public void setForeign_number(String foreign_number) {
            this.foreign_number = foreign_number;
        }

        public String getRelation_name() {
            return relation_name;
        }

        public void setRelation_name(String relation_name) {
            this.relation_name = relation_name;
        }

        public String getSex_id_name() {
            return sex_id_name;
        }

        public void setSex_id_name(String sex_id_name) {
            this.sex_id_name = sex_id_name;
        }

        public String getType_id_name() {
            return type_id_name;
        }

        public void setType_id_name(String type_id_name) {
            this.type_id_name = type_id_name;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getPet_age() {
            return pet_age;
        }

        public void setPet_age(String pet_age) {
            this.pet_age = pet_age;
        }

    }
}
