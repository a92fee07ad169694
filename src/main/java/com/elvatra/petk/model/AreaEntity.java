/*
 * Maps one row of the xUtils table "area" to an object: each @Column field is one column, area_id
 * is the primary key, and plain getter/setter pairs let the database layer and other code read and
 * fill the values. Every mapped value, IDs and sort key included, is held as a String. The class
 * is Serializable, so a loaded row can be passed on whole through Java serialization.
 */
package com.elvatra.petk.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Column names equal the field names except for area_id, whose column is named id; renaming a
 * field does not change its column.
 */
@Table(name = "area")
public class AreaEntity implements Serializable {

    @Column(name = "lastparentid")
    private String lastparentid;

    /**
     * isId = true makes this the key xUtils uses to identify the row when it updates or deletes
     * it.
     */
    @Column(name = "id", isId = true)
    private String area_id;//地区ID
    @Column(name = "area_name")
    private String area_name;//地区名称
    @Column(name = "parent_id")
    private String parent_id;//父ID
    @Column(name = "level")
    private String level;//层级关系
    @Column(name = "level_end")
    private String level_end;//层级最终父ID
    /**
     * Held as text, so an ORDER BY on this column compares strings and "10" sorts before "9".
     */
    @Column(name = "sort_order")
    private String sort_order;//排序
    private int action;

    @Column(name = "letter")
    private String letter;

    @Column(name = "cimg")
    private String cimg;//图片
    @Column(name = "cintrod")
    private String cintrod;


    public String getLastparentid() {
        return lastparentid;
    }

    public void setLastparentid(String lastparentid) {
        this.lastparentid = lastparentid;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_end() {
        return level_end;
    }

    public void setLevel_end(String level_end) {
        this.level_end = level_end;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getCimg() {
        return cimg;
    }

    public void setCimg(String cimg) {
        this.cimg = cimg;
    }

    public String getCintrod() {
        return cintrod;
    }

    public void setCintrod(String cintrod) {
        this.cintrod = cintrod;
    }
}
