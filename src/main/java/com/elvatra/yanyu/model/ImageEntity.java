package com.elvatra.yanyu.model;

import java.io.Serializable;

/**
 * 图片浏览的一张图片
 */
public class ImageEntity implements Serializable {

    /**
     * 图片地址
     */
    public String image;
}
