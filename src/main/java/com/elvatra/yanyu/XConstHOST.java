/*
 * Holds the server endpoint URLs, each formed by appending a path under index.php/App to the
 * string returned by XMeatData.getHostUrl(). The fields are static finals, so their values are
 * fixed once the class first initialises.
 */
package com.elvatra.yanyu;

/**
 * 服务器请求地址
 */
public final class XConstHOST {

    /**
     * 登录
     */
    public static final String LOGIN_URL = XMeatData.getHostUrl() + "index.php/App/Login/login";

    /**
     * Used by UserInfoFactory.getNetUserInfo, which sends token and uid as query parameters.
     */
    public static final String GET_USER_INFO_URL = XMeatData.getHostUrl() + "index.php/App/Common/getmembermassage";

    public static final String GET_SMS_CODE_URL = XMeatData.getHostUrl() + "index.php/App/Login/registerPhoneCaptcha";

    public static final String GET_EMAIL_CODE_URL = XMeatData.getHostUrl() + "index.php/App/Login/registerEmailCaptcha";

    public static final String GET_UPDATE_CODE_URL = XMeatData.getHostUrl() + "index.php/App/Login/changeCodeCaptcha";


    public static final String MOBILE_REGISTER_URL = XMeatData.getHostUrl() + "index.php/App/Login/phoneRegister";

    public static final String EMAIL_REGISTER_URL = XMeatData.getHostUrl() + "index.php/App/Login/emailRegister";

    public static final String UPDATE_PWD_URL = XMeatData.getHostUrl() + "index.php/App/Login/changeCode";

    public static final String THIRD_PARTY_LOGIN_URL = XMeatData.getHostUrl() + "index.php/App/Login/thirdPartyLogin";


}
