/*
 * Holds a circle listing result: an int state plus four lists of Circle entries, one for each
 * group named by its field. The setters keep the given list reference and the getters hand that
 * same reference back, with no copy and no null check, so a list stays null until its setter runs.
 */
package com.elvatra.petk.model.circle;

import java.util.List;

public class MyCircleEntity {

    /**
     * state defaults to 0 when it is never set; this class gives its values no meaning.
     */
    private int state;
    /**
     * Because the list is shared rather than copied, adding to or removing from it through either
     * the setter's argument or the getter's result changes what this object holds.
     */
    private List<Circle> my_circle;
    private List<Circle> joined_circle;
    private List<Circle> will_join_circle;
    private List<Circle> recommend_circle;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<Circle> getJoined_circle() {
        return joined_circle;
    }

    public void setJoined_circle(List<Circle> joined_circle) {
        this.joined_circle = joined_circle;
    }

    public List<Circle> getWill_join_circle() {
        return will_join_circle;
    }

    public void setWill_join_circle(List<Circle> will_join_circle) {
        this.will_join_circle = will_join_circle;
    }

    public List<Circle> getRecommend_circle() {
        return recommend_circle;
    }

    public void setRecommend_circle(List<Circle> recommend_circle) {
        this.recommend_circle = recommend_circle;
    }

    public List<Circle> getMy_circle() {
        return my_circle;
    }

    public void setMy_circle(List<Circle> my_circle) {
        this.my_circle = my_circle;
    }

    /**
     * Circle is a static nested class, so its instances need no enclosing MyCircleEntity and can
     * be created and kept on their own; every field is a String with a plain getter and setter.
     */
    public static class Circle {

        private String key_id;
        private String circle_name;
        private String img_url;
        private String is_recommend_name;
        private String new_title;
        /**
         * new_topic_num is a count held as text, so a caller must parse it before any arithmetic.
         */
        private String new_topic_num;
        private String types;

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getCircle_name() {
            return circle_name;
        }

        public void setCircle_name(String circle_name) {
            this.circle_name = circle_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
        }

        public String getIs_recommend_name() {
            return is_recommend_name;
        }

        public void setIs_recommend_name(String is_recommend_name) {
            this.is_recommend_name = is_recommend_name;
        }

        public String getNew_title() {
            return new_title;
        }

        public void setNew_title(String new_title) {
            this.new_title = new_title;
        }

        public String getNew_topic_num() {
            return new_topic_num;
        }

        public void setNew_topic_num(String new_topic_num) {
            this.new_topic_num = new_topic_num;
        }
    }
}
