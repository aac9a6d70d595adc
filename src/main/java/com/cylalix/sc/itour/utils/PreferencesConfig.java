/*
 * Holds only constants: string keys for saved settings such as update info, login and user
 * profile, splash screen, city, theme, traffic statistics and WLAN prompts, plus a few default
 * values. The key strings are what gets stored, so changing a value here leaves data saved under
 * the old key unreachable. No storage file is named here, and none of these keys overlap those
 * PreferenceUtils uses.
 */
package com.cylalix.sc.itour.utils;

/**
 * 配置文件
 */
public class PreferencesConfig {
    
    /**
     * 原始版本
     */
    public static final String oldVersion="old_version";
    /**
     * Keys for the update flags, the client URL and the update description, kept next to
     * oldVersion above.
     */
    public static final String isForceUpdate="is_force_update";
    public static final String isForceDownload="is_force_download";
    public static final String clientUrl="client_url";
    public static final String CLIENT_UPDATE_DESC="update_desc";
    
    /**
     * 是否已经登录
     */
    public static final String isLogin = "is_login";
    /**
     * 用户登录返回用户信息
     */
    public static final String USER_Usk="user_Usk";
    
    /**
     * The stored key is "T_Ticket", without the user_ prefix that most profile keys carry; the key
     * text, not the constant name, is what is saved.
     */
    public static final String USER_T_Ticket = "T_Ticket";
    
    public static final String USER_Uskid = "user_Uskid";
    public static final String USER_Sqn = "user_Sqn";
    /**
     * Each profile field has its own key, and the saved text does not always match the constant
     * name, e.g. USER_account is saved as "useraccount".
     */
    public static final String USER_account = "useraccount";
    public static final String USER_username = "username";
    public static final String USER_mail = "mail";
    public static final String USER_password = "userpassword";
    public static final String USER_passportid = "passportid";
    public static final String USER_sex = "sex";
    public static final String USER_mobnum = "mobnum";
    public static final String USER_userstatus = "userstatus";
    public static final String USER_userlogourl = "userlogourl";
    public static final String USER_emailStatus = "emailstatus";
    public static final String USER_phoneStatus = "phonestatus";
    public static final String USER_birthday = "birthday";
    public static final String USER_usessionid = "usessionid";
    public static final String USER_tgc_ticket = "tgc_ticket";
    
    public static final String isUpdateUserInfo = "is_update_userinfo";
    
    /**
     * The splash keys hold one screen's id, URLs, title and time, plus a previous id under
     * SPLASH_SCREEN_OLD_ID.
     */
    public static final String SPLASH_SCREEN_ID = "splash_screen_id";
    public static final String SPLASH_SCREEN_DEFAULT_URL = "splash_screen_default_url";
    public static final String SPLASH_SCREEN_URL = "splash_screen_url";
    public static final String SPLASH_SCREEN_TITLE = "splash_screen_title";
    public static final String SPLASH_SCREEN_TIME = "splash_screen_time";
    public static final String SPLASH_SCREEN_LINK_URL = "splash_screen_link_url";
    public static final String SPLASH_SCREEN_OLD_ID = "splash_screen_old_id";
    
    /**
     * 中国移动账号兼容
     */
    public static final String CMCC_Account="cmcc_account";
    /**
     * Stored alongside CMCC_Account: a password and three flags.
     */
    public static final String CMCC_Password="cmcc_password";
    public static final String CMCC_IsBind="cmcc_isbind";
    public static final String CMCC_IsFirstBind="cmcc_isfirstbind";
    public static final String CMCC_IsAutoLogin="cmcc_isautologin";
    
    /**
     * 头像标志，头像变化了，需要更新本地
     */
    public static final String AVATAR_TAG="avatar_tag";
    
    /**
     * 是否首次登录
     */
    public static final String isFirstLogin="is_first_login";
    
    public static final String isAutoLogin = "is_auto_login";
    /**
     * 是否首次安装
     */
    public static final String isFisrtLauncher = "is_first_launcher";
    /**
     * 主题默认色，默认为灰色。白色为主题主题色。深色为状态栏、menu背景色
     */
    public static final String THEME_COLOR = "theme_color";
    //白色
    public static final String THEME_COLOR_LIGHT = "#FFFFFF";
    //深色
    public static final String THEME_COLOR_DEEP = "#333333";

    //用来存放各种颜色的值
    public static final String THEME_COLOR_VALUE = "theme_color_value";

    /**
     * Key for the theme background, kept apart from THEME_COLOR and THEME_COLOR_VALUE.
     */
    public static final String THEME_BG = "theme_bg";

    /**
     * 当前城市名称代码
     */
    public static final String CityName = "cityname";
    /**
     * Code and letter keys pair with CityName above as the stored fields of the current city.
     */
    public static final String CityCode = "citycode";
    public static final String CityLetter = "cityletter";

    // 默认首页0
    public static final int DEFAULT_SPLASH_SCREEN_ID = 0;
    /**
     * Default numbers named to match SPLASH_SCREEN_TIME and the SWICTH_* keys below; no unit is
     * fixed here.
     */
    public static final int DEFAULT_SPLASH_SCREEN_TIME = 3;
    public static final int DEFAULT_SWICTH_NOTICE_TIME = 5;
    public static final int DEFAULT_SWICTH_AD_MAIN_TIME = 5;
    public static final int DEFAULT_SWICTH_AD_TOP_TIME = 5;

    public static final String SWICTH_NOTICE_TIME = "swicth_notice_time";
    public static final String SWICTH_AD_MAIN_TIME = "swicth_ad_main_time";
    public static final String SWICTH_AD_TOP_TIME = "swicth_ad_top_time";
    /**
     * 程序开始使用时间
     */
    public static final String START_TIME = "start_time";
    /**
     * 网络流量时间统计
     */
    public static final String TrafficStats_statTime = "start_time";
    /**
     * Traffic-statistics keys; as with the others, only the quoted key text matters for stored
     * data.
     */
    public static final String TrafficStats_NetFolw = "network_netflow";
    public static final String TrafficStats_Pre = "network_pre";
    public static final String TrafficStats_Abs = "network_abs";
    public static final String TrafficStats_Tipstimes = "network_tipstimes";

    /**
     * WLAN选择提示与大小
     */
    public static final String PreferredWlanChoiceSize = "PreferredWlanChoiceSize";
    public static final String PreferredWlanChoiceTipsTimes = "PreferredWlanChoiceTipsTimes";
    public static final String PreferredWlanCheckAppendTimes = "PreferredWlanCheckappendTimes";
    /**
     * 是否是第一启动app
     */
    public static final String isFirstMain = "isFirstMain";
    public static final String isFirstMenu = "isFirstMenu";
    /**
     * Sessionid
     */
    public static final String LOG_SESSIONID = "Sessionid";

    /**
     * Keys for city selection state and for the fpp title and city code.
     */
    public static final String IsSelectCity = "isselected_city";
    public final static String IsAddCity = "isadd_city";
    public final static String OFFICIALLOGO = "officiallogo";
    public final static String SWITCHCITY_FPP_TITLE = "fpp_title";
    public final static String FPP_CITY_CODE = "fpp_city_code";
    //标志是否读取app下载界面的数据
    public final static String isProReadData = "is_pro_read_data";
    

    public final static String LOC_CityName = "loc_cityname";
    public final static String IsShowExitDialog = "isshowexitdialog";

    public final static String IsfirstGuide = "IsfirstGuide";

    public final static String CITY_LOGO = "city_logo";
    public final static String CITY_INTRO = "city_intro";
    
    public final static String DEVICE_UUID = "deviceid_uuid";

    /**
     * Here the key text is identical to the constant name, unlike the snake_case keys used
     * elsewhere.
     */
    public static final String getCitylistVersion= "getCitylistVersion";

    //默认城市code
    public final static String DEFAULT_Nationwide_CityCode = "000001";

    /*****************************************
     * 板块缓存key
     *****************************************/
    public final static String PIC_MODEL = "pic_model";

    /**
     * Key for a cache size, separate from the PIC_MODEL section key above.
     */
    public final static String CACHE_SIZE = "cache_size";


}
