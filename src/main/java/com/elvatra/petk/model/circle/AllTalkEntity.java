package com.elvatra.petk.model.circle;

/**
 * 圈子的全部话题，一行与热门话题同形（key_id、title、content、time_msg、reply_number、img_list）。
 */
public class AllTalkEntity extends HotTalkEntity {
}
