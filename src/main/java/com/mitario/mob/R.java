package com.mitario.mob;

public final class R {
    public static final class drawable {
        public static final int ssdk_oks_classic_platform_cell_back = 0x7f020478;
        public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f02048f;
        public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f020490;
        public static final int ssdk_oks_classic_progressbar = 0x7f020479;
        public static final int ssdk_oks_classic_qq = 0x7f02047a;
        public static final int ssdk_oks_classic_qzone = 0x7f02047b;
        public static final int ssdk_oks_classic_shortmessage = 0x7f02047c;
        public static final int ssdk_oks_classic_sinaweibo = 0x7f02047d;
        public static final int ssdk_oks_classic_wechat = 0x7f02047e;
        public static final int ssdk_oks_classic_wechatfavorite = 0x7f02047f;
        public static final int ssdk_oks_classic_wechatmoments = 0x7f020480;
        public static final int x_bg_white_frame = 0x7f020487;
    }

    public static final class id {
        public static final int iv = 0x7f0e015e;
        public static final int progress = 0x7f0e015d;
        public static final int message = 0x7f0e015f;
    }

    public static final class layout {
        public static final int dialog_loading = 0x7f04006a;
    }

    public static final class string {
        public static final int app_name = 0x7f070053;
        public static final int ssdk_alipay = 0x7f070188;
        public static final int ssdk_alipay_client_inavailable = 0x7f070189;
        public static final int ssdk_baidutieba = 0x7f07018a;
        public static final int ssdk_baidutieba_client_inavailable = 0x7f07018b;
        public static final int ssdk_bluetooth = 0x7f07018c;
        public static final int ssdk_douban = 0x7f07018d;
        public static final int ssdk_dropbox = 0x7f07018e;
        public static final int ssdk_email = 0x7f07018f;
        public static final int ssdk_evernote = 0x7f070190;
        public static final int ssdk_facebook = 0x7f070191;
        public static final int ssdk_facebookmessenger = 0x7f070192;
        public static final int ssdk_facebookmessenger_client_inavailable = 0x7f070193;
        public static final int ssdk_flickr = 0x7f070194;
        public static final int ssdk_foursquare = 0x7f070195;
        public static final int ssdk_google_plus_client_inavailable = 0x7f070196;
        public static final int ssdk_googleplus = 0x7f070197;
        public static final int ssdk_instagram = 0x7f070198;
        public static final int ssdk_instagram_client_inavailable = 0x7f070199;
        public static final int ssdk_instapager_email_or_password_incorrect = 0x7f07019a;
        public static final int ssdk_instapager_login_html = 0x7f07019b;
        public static final int ssdk_instapaper = 0x7f07019c;
        public static final int ssdk_instapaper_email = 0x7f07019d;
        public static final int ssdk_instapaper_login = 0x7f07019e;
        public static final int ssdk_instapaper_logining = 0x7f07019f;
        public static final int ssdk_instapaper_pwd = 0x7f0701a0;
        public static final int ssdk_kaixin = 0x7f0701a1;
        public static final int ssdk_kakaostory = 0x7f0701a2;
        public static final int ssdk_kakaostory_client_inavailable = 0x7f0701a3;
        public static final int ssdk_kakaotalk = 0x7f0701a4;
        public static final int ssdk_kakaotalk_client_inavailable = 0x7f0701a5;
        public static final int ssdk_laiwang = 0x7f0701a6;
        public static final int ssdk_laiwang_client_inavailable = 0x7f0701a7;
        public static final int ssdk_laiwangmoments = 0x7f0701a8;
        public static final int ssdk_line = 0x7f0701a9;
        public static final int ssdk_line_client_inavailable = 0x7f0701aa;
        public static final int ssdk_linkedin = 0x7f0701ab;
        public static final int ssdk_mingdao = 0x7f0701ac;
        public static final int ssdk_mingdao_share_content = 0x7f0701ad;
        public static final int ssdk_neteasemicroblog = 0x7f0701ae;
        public static final int ssdk_oks_cancel = 0x7f0701af;
        public static final int ssdk_oks_confirm = 0x7f0701b0;
        public static final int ssdk_oks_contacts = 0x7f0701b1;
        public static final int ssdk_oks_multi_share = 0x7f0701b2;
        public static final int ssdk_oks_pull_to_refresh = 0x7f0701b3;
        public static final int ssdk_oks_refreshing = 0x7f0701b4;
        public static final int ssdk_oks_release_to_refresh = 0x7f0701b5;
        public static final int ssdk_oks_share = 0x7f0701b6;
        public static final int ssdk_oks_share_canceled = 0x7f0701b7;
        public static final int ssdk_oks_share_completed = 0x7f0701b8;
        public static final int ssdk_oks_share_failed = 0x7f0701b9;
        public static final int ssdk_oks_sharing = 0x7f0701ba;
        public static final int ssdk_pinterest = 0x7f0701bb;
        public static final int ssdk_pinterest_client_inavailable = 0x7f0701bc;
        public static final int ssdk_pocket = 0x7f0701bd;
        public static final int ssdk_qq = 0x7f0701be;
        public static final int ssdk_qq_client_inavailable = 0x7f0701bf;
        public static final int ssdk_qzone = 0x7f0701c0;
        public static final int ssdk_renren = 0x7f0701c1;
        public static final int ssdk_share_to_baidutieba = 0x7f0701c2;
        public static final int ssdk_share_to_mingdao = 0x7f0701c3;
        public static final int ssdk_share_to_qq = 0x7f0701c4;
        public static final int ssdk_share_to_qzone = 0x7f0701c5;
        public static final int ssdk_share_to_qzone_default = 0x7f0701c6;
        public static final int ssdk_shortmessage = 0x7f0701c7;
        public static final int ssdk_sinaweibo = 0x7f0701c8;
        public static final int ssdk_sohumicroblog = 0x7f0701c9;
        public static final int ssdk_sohusuishenkan = 0x7f0701ca;
        public static final int ssdk_tencentweibo = 0x7f0701cb;
        public static final int ssdk_tumblr = 0x7f0701cc;
        public static final int ssdk_twitter = 0x7f0701cd;
        public static final int ssdk_use_login_button = 0x7f0701ce;
        public static final int ssdk_vkontakte = 0x7f0701cf;
        public static final int ssdk_website = 0x7f0701d0;
        public static final int ssdk_wechat = 0x7f0701d1;
        public static final int ssdk_wechat_client_inavailable = 0x7f0701d2;
        public static final int ssdk_wechatfavorite = 0x7f0701d3;
        public static final int ssdk_wechatmoments = 0x7f0701d4;
        public static final int ssdk_weibo_oauth_regiseter = 0x7f0701d5;
        public static final int ssdk_weibo_upload_content = 0x7f0701d6;
        public static final int ssdk_whatsapp = 0x7f0701d7;
        public static final int ssdk_whatsapp_client_inavailable = 0x7f0701d8;
        public static final int ssdk_yixin = 0x7f0701d9;
        public static final int ssdk_yixin_client_inavailable = 0x7f0701da;
        public static final int ssdk_yixinmoments = 0x7f0701db;
        public static final int ssdk_youdao = 0x7f0701dc;
    }

    public static final class style {
        public static final int DialogThemeNoTitle = 0x7f0900d7;
    }
}
