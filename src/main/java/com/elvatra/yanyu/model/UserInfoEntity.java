/*
 * Holds a user's profile plus two local-only fields, and turns raw values into display text: an
 * empty name or signature becomes a placeholder, the "0"/"1" sex code maps to an int or a label,
 * and the birthday in seconds becomes milliseconds or a yyyy-MM-dd string.
 */
package com.elvatra.yanyu.model;

import android.text.TextUtils;

import com.elvatra.yanyu.utils.XDateUtil;

import java.io.Serializable;

/**
 * 用户信息; UserInfoFactory 把它序列化保存在本地.
 */
public class UserInfoEntity implements Serializable {

    /**
     * Keeping this fixed lets serialized copies still load after the class is recompiled, as long
     * as the fields stay compatible; changing it makes older saved copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 没有设置生日; NumFactory 只提交大于它的生日.
     */
    private static final long NO_BIRTHDAY = -288000;

    public int uid;
    public String token;
    public String name;
    public String heard_img;
    /**
     * "0" 男, "1" 女
     */
    public String sex;
    /**
     * 生日, 秒
     */
    public long dateofbirth = NO_BIRTHDAY;
    public String area_id;
    public String area_name_list;
    public String signature;
    public String mobile;
    public String email;
    public String password;
    public String qq_open_id;
    public String qq_nickname;
    public String qq_img_url;
    public String wechat_open_id;
    public String wechat_nickname;
    public String wechat_img_url;
    public String weibo_open_id;
    public String weibo_nickname;
    public String weibo_img_url;
    /**
     * 隐私设置 (ConstAuth 的位)
     */
    public int auth;

    /**
     * 只在本地使用: 事件类型 0 刷新, 1 登录, 2 注销, 3 注册
     */
    public int event_type;
    /**
     * 只在本地使用: 上次保存的时间, 毫秒
     */
    public long lastUpdateTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so neither case shows a blank name.
     */
    public String getNameText() {
        return TextUtils.isEmpty(name) ? "未设置" : name;
    }

    public String getHeard_img() {
        return heard_img;
    }

    public void setHeard_img(String heard_img) {
        this.heard_img = heard_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * 0 男, 1 女, 未设置为 -1
     */
    public int getSexInt() {
        // Only the exact strings "0" and "1" count; null, "", "2" or " 0" all give -1. Calling
        // equals on the literal keeps a null sex from throwing.
        if ("0".equals(sex)) {
            return 0;
        } else if ("1".equals(sex)) {
            return 1;
        }
        return -1;
    }

    /**
     * Same mapping as getSexInt: 男, 女, or 未设置 for any other value, including null.
     */
    public String getSexText() {
        if ("0".equals(sex)) {
            return "男";
        } else if ("1".equals(sex)) {
            return "女";
        }
        return "未设置";
    }

    public long getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofbirth(long dateofbirth) {
        this.dateofbirth = dateofbirth;
    }

    /**
     * 生日, 毫秒
     */
    public long getDateofbirth1000() {
        // Seconds times 1000 gives the milliseconds Date expects, e.g. 86400 becomes 86400000; the
        // NO_BIRTHDAY default becomes -288000000.
        return dateofbirth * 1000;
    }

    /**
     * 生日 yyyy-MM-dd, 没有设置为 ""
     */
    public String getDateofbirthYMD() {
        // Only values strictly above NO_BIRTHDAY are formatted, so the default and anything
        // earlier give "". The date shown follows the device's default time zone, because
        // SimpleDateFormat uses it.
        return dateofbirth > NO_BIRTHDAY ? XDateUtil.getStringByFormat(getDateofbirth1000(), "yyyy-MM-dd") : "";
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name_list() {
        return area_name_list;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * A null or empty signature shows the default sentence instead.
     */
    public String getSignatureText() {
        return TextUtils.isEmpty(signature) ? "这个人很懒, 什么都没有写" : signature;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq_open_id() {
        return qq_open_id;
    }

    public void setQq_open_id(String qq_open_id) {
        this.qq_open_id = qq_open_id;
    }

    public String getQq_nickname() {
        return qq_nickname;
    }

    public void setQq_nickname(String qq_nickname) {
        this.qq_nickname = qq_nickname;
    }

    public String getWechat_open_id() {
        return wechat_open_id;
    }

    public void setWechat_open_id(String wechat_open_id) {
        this.wechat_open_id = wechat_open_id;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public String getWeibo_open_id() {
        return weibo_open_id;
    }

    public void setWeibo_open_id(String weibo_open_id) {
        this.weibo_open_id = weibo_open_id;
    }

    public String getWeibo_nickname() {
        return weibo_nickname;
    }

    public void setWeibo_nickname(String weibo_nickname) {
        this.weibo_nickname = weibo_nickname;
    }
}
