/*
 * Holds the server endpoint addresses the app calls, as public static final strings. Every one
 * except LOGO_URL is XMeatData.getHostUrl() followed by an index.php path. The host is read once,
 * when the class is first initialized, so a host that changes later is not reflected here. Most
 * paths go under App and a module such as Family, Shop, Order, Circle, Find, Common, More, Login
 * or Config. The share links go under wap or Wap.
 */
package com.elvatra.petk;

import com.elvatra.yanyu.XMeatData;

/**
 * The values are built from a method call, so they are not compile-time constants and are not
 * inlined into callers. Each caller reads the value computed when this class was loaded. The last
 * four share links end in a query key and an equals sign, such as petId= or uid=, so the caller
 * appends the id directly; for example, adding 12 to SHARE_familyLINK_URL gives the host followed
 * by index.php/wap/Share/family?uid=12. GET_HOTTALK_URL and GET_TALKREPLY_URL hold the same
 * getTopicReplyList path. PayUtils builds its payment addresses the same way but does not read
 * them from here.
 */
public final class ConstHost {
    /**
     * 应用 logo 图片地址
     */
    public static final String LOGO_URL = "http://cdn.example/2016-08-25/57be63654d4f0.jpg";

    /**
     * 获取起始页面的广告信息接口
     */
    public static final String START_INFO_URL = XMeatData.getHostUrl()
            + "index.php/App/Config/getStartInfo";

    /**
     * 获取 我的宠物列表 url
     */
    public static final String MY_LORD_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/getPetList";

    /**
     * 添加新的宠物个体信息的
     */
    public static final String LORD_ADD_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/addPetInfo";

    /**
     * 获取 家族时间轴
     */
    public static final String TIME_AXIS_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/familyTimeline";

    /**
     * 获取 消息列表 url
     */
    public static final String MSG_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Message/messageList";

    /**
     * 清空消息列表
     */
    public static final String MSG_CLEAR_URL = XMeatData.getHostUrl()
            + "index.php/App/Message/clearMessage";

    /**
     * 获取 宠物信息 url
     */
    public static final String GET_PET_INFO_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/getPetInfo";

    /**
     * 获取商城的广告banner
     */
    public static final String GET_MALL_BANNER_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/getAdBanner";

    /**
     * 获取商城销售商品列表
     */
    public static final String GET_MALL_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/getGoodList";

    /**
     * 获取热门会话列表 url
     */
    public static final String GET_HOTTALK_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getTopicReplyList";

    /**
     * 获取商品的详细信息
     */
    public static final String GET_GOODS_INFO_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/getGoodDetail";

    /**
     * 添加商品到购物车的
     */
    public static final String ADD_SHOP_CART_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/joinCart";

    /**
     * 获取购物车列表
     */
    public static final String SHOP_CART_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/getCartList";

    /**
     * 查看库存
     */
    public static final String LOOK_STORE_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/checkStock";

    /**
     * 获取我的订单列表
     */
    public static final String ORDER_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/myOrderList";

    /**
     * 获取我的订单详情
     */
    public static final String ORDER_INFO_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/orderDetail";

    /**
     * 获取宠物品种接口
     */
    public static final String GET_PET_VARIERTY = XMeatData.getHostUrl()
            + "index.php/App/Common/petKindList";

    /**
     * 获取 我的圈子列表
     */
    public static final String GET_CIRCLE_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getMyCircleList";

    /**
     * 获取 我的话题 列表
     */
    public static final String GET_MY_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getMyTopicList";

    /**
     * 删除订单 url
     */
    public static final String DELETE_ORDER_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/deleteOrder";

    /**
     * 获取物流信息
     */
    public static final String GET_WULIU_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/expressDetail";

    /**
     * 申请退款的
     */
    public static final String APPLY_MONEY_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/submitRefund";

    /**
     * 编辑地址的
     */
    public static final String EDIT_ADDRESS_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/editAddressInfo";

    /**
     * 设为默认地址的
     */
    public static final String SET_DEFAULT_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/setDefaultAddress";

    /**
     * 获取地址列表的
     */
    public static final String GET_ADDRESS_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/getAddressList";

    /**
     * 计算运费
     */
    public static final String GET_FLY_GOODS_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/countFreight";

    /**
     * 获取默认地址的
     */
    public static final String GET_DEFAULT_ADDRESS_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/getDefaultAddress";

    /**
     * 商品规格和属性的
     */
    public static final String MALL_PRODUCT_OPTION = XMeatData.getHostUrl()
            + "index.php/App/Common/getProductOptions";

    /**
     * 获取回复我的 url
     */
    public static final String GET_REPLY_ME_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getCommentMeTopicList";

    /**
     * 动态资讯
     */
    public static final String GET_NEWS_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/newsList";

    /**
     * 获取宠物护理
     */
    public static final String GET_PETNURSE_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/petCareList";

    /**
     * 获取我的关注列表
     */
    public static final String GET_INTEREST_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/myFollowList";

    /**
     * 获取任务列表
     */
    public static final String GET_TASKLIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/trainList";

    /**
     * 获取获取宠友会列表
     */
    public static final String GET_EXERCISE_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/getActivityList";

    /**
     * 修改密码
     */
    public static final String UPDATE_PWD_URL = XMeatData.getHostUrl()
            + "index.php/App/Login/changeCode";

    /**
     * 我参与的活动
     */
    public static final String GET_MYJOIN_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/myActivityNews";

    /**
     * 宠友会详情
     */
    public static final String GET_EXERCISETITLE_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/activityDetail";

    /**
     * 宠友会历史活动
     */
    public static final String GET_EXERCISEDETAIL_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/activityNewsList";

    /**
     * 例行说话题内容
     */
    public static final String GET_TALKTITLE_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getTopicDetail";

    /**
     * 例行说话题的回复
     */
    public static final String GET_TALKREPLY_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getTopicReplyList";

    /**
     * 例行说全部话题
     */
    public static final String GET_ALLTALK_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getCircleIndexList";

    /**
     * 我的动态信息
     */
    public static final String GET_MYMSG_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/getFamilyDetail";

    /**
     * 获取圈子所有成员 url
     */
    public static final String GET_ALLPEOPLE_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getCircleMemberList";

    /**
     * 获取圈子详情 url
     */
    public static final String GET_CIRCLEDETAIL_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getCircleDetail";

    /**
     * 获取 热搜词
     */
    public static final String GET_HOT_SEARCH_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/geHotSearchKey";

    /**
     * 商品搜索
     */
    public static final String GET_SEARCH_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/searchProduct";

    /**
     * 获取购物车的数量
     */
    public static final String GET_CART_NUM_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/getCartNumber";

    /**
     * 获取 增加、减少 商品数量url
     */
    public static final String ADD_REDUCE_NUM_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/modifyGoodsNum";

    /**
     * 删除 购物车中的商品 url
     */
    public static final String DELETE_GOODS_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/deleteCartGood";

    /**
     * 获取 提交订单 url
     */
    public static final String SUBMIT_ORDER_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/takeOrder";

    /**
     * 计算购物车总金额 url
     */
    public static final String CART_TOTAL_MONEY_URL = XMeatData.getHostUrl()
            + "index.php/App/Shop/countMoney";

    /**
     * 获取 宠物宠主列表 url
     */
    public static final String GET_LORD_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/getPetFamilyList";

    /**
     * 编辑宠物宠主信息 url
     */
    public static final String EDIT_PET_FAMILY_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/editPetFamily";

    /**
     * 删除 宠物宠主关系 url
     */
    public static final String DELETE_PET_INFO_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/deleteFamilyInfo";

    /**
     * 获取 宠物关系接口 url
     */
    public static final String GET_PET_GX_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/petRelationshipList";

    /**
     * 获取 邀请码 url
     */
    public static final String INVITE_CODE_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/getInviteId";

    /**
     * 输入邀请码URL
     */
    public static final String INPUT_CODE_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/inputInviteId";

    /**
     * 扩展信息
     */
    public static final String GET_PET_HELP_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/growHelpInfo";

    /**
     * 编辑宠物疫苗记录
     */
    public static final String EDIT_PET_YIMIAO_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/editVaccinInfo";

    /**
     * 获取 所有疫苗记录
     */
    public static final String GET_ALL_YIMIAO_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/getAllVaccinList";

    /**
     * 获取 已有疫苗记录
     */
    public static final String GET_HAVE_YIMIAO_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/getVaccinList";

    /**
     * 编辑 宠物信息
     */
    public static final String EDIT_PET_INFO_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/editPetInfo";
    /**
     * 上传文件到服务器
     */
    public static final String UPLOAD_FILE_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/uploadImage";

    /**
     * 获取地区列表
     */
    public static final String AREA_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/getAreaList";

    /**
     * 完成任务
     */
    public static final String FINISH_RENWU_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/finishMission";

    /**
     * 宠友会
     */
    public static final String JOIN_ACTIVE_URL = XMeatData.getHostUrl()
            + "index.php/App/Find/sendMyActivityNews";

    /**
     * 发表话题回复
     */
    public static final String REPLY_CONTENT_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/replyTopic";

    /**
     * 举报
     */
    public static final String REPORT_TOPIC_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/reportTopic";

    /**
     * 退出圈子
     */
    public static final String EXIT_CIRCLE_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/leaveCircle";

    /**
     * 加入新的圈子
     */
    public static final String JOIN_NEW_CIRCLE_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/addNewCircle";

    /**
     * 删除圈子
     */
    public static final String DELETE_CIRCLE_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/deleteMyCircle";

    /**
     * 创建圈子
     */
    public static final String CREATE_CIRCLE_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/editMyCircle";

    /**
     * 圈子亲友团
     */
    public static final String GET_CIRCLE_QINYOU_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/getNewMembers";

    /**
     * 遛宠小故事标签
     */
    public static final String GET_NEWS_TAG = XMeatData.getHostUrl()
            + "index.php/App/Common/petNewsTag";

    /**
     * 发表遛宠小故事
     */
    public static final String ADD_PET_NEWS = XMeatData.getHostUrl()
            + "index.php/App/Family/addPetNews";

    /**
     * 删除宠物
     */
    public static final String DEL_XIAOZHU = XMeatData.getHostUrl()
            + "index.php/App/Family/deletePet";

    /**
     * 删除疫苗
     */
    public static final String DEL_YIMIAO_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/deleteVaccin";

    /**
     * 删除体重信息
     */
    public static final String DEL_HEIGHTINFO = XMeatData.getHostUrl()
            + "index.php/App/Family/deleteWeightInfo";

    /**
     * 获取 关注我的
     */
    public static final String GET_PET_FANSLIST = XMeatData.getHostUrl()
            + "index.php/App/Family/getPetFansList";

    /**
     * 获取资讯详情
     */
    public static final String GET_DETAILS_NEW_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/newDetails";

    /**
     * 获取宠物护理详情
     */
    public static final String GET_DETAILS_PETCUR_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/maintenanceDetails";

    /**
     * 获取养宠互助详情
     */
    public static final String GET_DETAILS_HELP_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/helpDetails";

    /**
     * 获取平台互助详情
     */
    public static final String GET_DETAILS_PTHELP_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/ptHelpDetails";

    /**
     * 获取平台互助列表
     */
    public static final String GET_PLATFORM_HELP_LIST_URL = XMeatData.getHostUrl()
            + "index.php/App/More/helperCenter";



    /**
     * 遛宠任务
     */
    public static final String GET_DETAILS_MISS_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/missionDetails";

    /**
     * 获取活动详情
     */
    public static final String GET_DETAILS_ACTIVITY_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/activityDetails";

    /**
     * 删除圈子成员
     */
    public static final String DELETE_CIRCLE_MEMBER_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/deleteCircleMembers";

    /**
     * 添加圈子成员
     */
    public static final String ADD_CIRCLE_MEMBER_URL = XMeatData.getHostUrl()
            + "index.php/App/Circle/addCircleMember";

    /**
     * 删除地址
     */
    public static final String DELETE_ADDRESS_URL = XMeatData.getHostUrl()
            + "index.php/App/Order/deleteAddress";

    /**
     * 关注取消关注
     */
    public static final String FOLLOW_PET_FAMILY = XMeatData.getHostUrl()
            + "index.php/App/Circle/followAction";

    /**
     * 获取商品详细说明
     */
    public static final String GET_GOODS_DETAILS_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/goodsDetails";

    /**
     * 获取用户的规则信息
     */
    public static final String GET_RULE_INFO_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/getCircleRules";

    /**
     * 编辑用户的个人信息
     */
    public static final String EDIT_NUM_INFO_URL = XMeatData.getHostUrl()
            + "index.php/App/More/editPersonInfo";

    /**
     * 删除遛宠故事
     */
    public static final String DEL_SCSGZ_URL = XMeatData.getHostUrl()
            + "index.php/App/Family/deletePetNews";

    /**
     * 分享地址
     */
    public static final String SHARE_LINK_URL = XMeatData.getHostUrl()
            + "index.php/Wap/ContentIndex/down";

    /**
     * 获取粉丝的信息
     */
    public static final String GET_USER_FANSLIST = XMeatData.getHostUrl()
            + "index.php/App/Family/getMasterFansList";

    /**
     * 获取动态信息
     */
    public static final String GET_DYNAMIC_INFO = XMeatData.getHostUrl()
            + "index.php/App/Family/getDynamic";

    /**
     * 获取小红点
     */
    public static final String GET_REDDOT_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/redDot";

    /**
     * 清除小红点
     */
    public static final String CANCEL_REDDOT_URL = XMeatData.getHostUrl()
            + "index.php/App/Common/cancelRedDot";
    /**
     * 分享特征信息
     */
    public static final String SHARE_opticalaxisLINK_URL = XMeatData.getHostUrl()
            + "index.php/wap/Share/opticalaxis?petId=";
    /**
     * 分享话题信息
     */
    public static final String SHARE_circleLINK_URL = XMeatData.getHostUrl()
            + "index.php/wap/Share/circle?topicId=";
    /**
     * 分享宠友会活动信息
     */
    public static final String SHARE_activityLINK_URL = XMeatData.getHostUrl()
            + "index.php/wap/Share/activity?activId=";
    /**
     * 分享家族信息
     */
    public static final String SHARE_familyLINK_URL = XMeatData.getHostUrl()
            + "index.php/wap/Share/family?uid=";
}
