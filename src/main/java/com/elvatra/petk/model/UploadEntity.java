package com.elvatra.petk.model;

/**
 * Public mutable fields. status starts at 0 and isdel at false until a caller sets them.
 */
public class UploadEntity {
    public int status = 0; //上传状态
    public String path;//图片地址
    public String prefix;//图片前缀
    public boolean isdel = false;//是否删除
}
