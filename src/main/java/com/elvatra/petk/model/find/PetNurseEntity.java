package com.elvatra.petk.model.find;

/**
 * 宠物护理文章，与资讯同形（key_id、title、desc、img_url）。
 */
public class PetNurseEntity extends NewsEntity {
}
