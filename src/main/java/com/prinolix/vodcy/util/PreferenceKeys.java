/*
 * Collects string keys, plus one int value, used across the app; as interface fields they are all
 * implicitly public static final. At run time only the string values matter, not the field names.
 * Several values differ from their names in spelling or case, two fields share one value, and a
 * few entries are comma-separated tag lists rather than single keys.
 */
package com.prinolix.vodcy.util;

public interface PreferenceKeys {
    /**
     * The value drops the underscore: "ALREADYIN". Code that compares against the literal must use
     * this value, and changing it would stop any lookup from finding data saved under the old
     * string.
     */
    public static final String ALREADY_IN = "ALREADYIN" ;
    public static final String FAVORITE_ALBUM = "FAVORITE_ALBUM" ;
    /**
     * This is a comma-separated list of two tags, not a single key; splitting on commas gives
     * "tv_123" and "tv_mflx".
     */
    public static final String TV_TAGS = "tv_123,tv_mflx" ;
    public static final String MOVIE_TAGS = "m_123,m_mflx" ;
    /**
     * It has four entries with "m_123" appearing twice, so splitting yields a duplicate, and a set
     * built from it has three members.
     */
    public static final String MIXED_TAGS = "m_123,m_mflx,m_123,tv_mflx" ;
    public static final String MAIN_COME_FROM = "MAIN_COME_FROM" ;

    /**
     * 是否已经登录
     */
    public static final String IS_LOGIN = "IS_LOGIN" ;
    /**
     * The value is lower case, as is DAYTIME's "daytime". String keys are case-sensitive, so
     * "search" and "SEARCH" would be separate entries.
     */
    public static final String SEARCH = "search";
    public static final String DAYTIME = "daytime" ;
    public static final String PRIORITY_SWITCH_STATUS = "PRIORITY_SWITCH_STATUS";
    /**
     * 第一次打开的内容(M/TT)
     */
    public static final String FIRST_OPEN_M_OR_TT = "FIRST_OPEN_M_OR_TT";

    /**
     * 用户ID
     */
    public static final String LOGIN_USERID = "LOGIN_USERID";
    /**
     * 在线时长
     */
    public static final String ONLINE_TIME = "ONLINETIME";
    /**
     * 首次安装时间
     */
    public static final String FIRST_INSTALL_TIME = "FIRST_INSTALL_TIME" ;
    /**
     * 是否第二次启动应用
     */
    public static final String SECOND_STAY = "SECOND_STAY" ;
    /**
     * 是否第一次启动应用
     */
    public static final String FIRST_START = "FIRST_START" ;
    /**
     * 开启进入应用的次数
     */
    public static final String OPEN_TIMES = "OPEN_TIMES";

    /**
     * Lower case, unlike most keys around it, as are IS_FIRST_DOWNLOAD and IS_DOWNLOADING_BACK.
     */
    public static final String IS_FIRST_IN_APP = "is_first_in_app";
    public static final String IS_FIRST_CLICK_SEARCH_DOWNLOAD = "IS_FIRST_CLICK_SEARCH_DOWNLOAD" ;
    public static final String IS_FIRST_DOWNLOAD = "is_first_download";
    public static final String IS_DOWNLOADING_BACK = "is_downloading_back" ;
    public static final String CHANNEL_NAME = "CHANNEL_NAME" ;
    public static final String PLAY_BACK_CHOOSE = "PLAY_BACK_CHOOSE" ;
    public static final String SUPER_VIP_TEST = "SUPER_VIP_TEST" ;
    public static final String INTEREST_CHOOSE = "INTEREST_CHOOSE" ;
    public static final String USER_SELF_SHOW_LOCK = "USER_SELF_SHOW_LOCK" ;
    /**
     * The value is "NOTIFI_QUICK_SEARCH", which is shorter than the field name.
     */
    public static final String NOTIFICATION_QUICK_SEARCH = "NOTIFI_QUICK_SEARCH" ;
    public static final String LOCK_SHOW_PERC_SP = "LOCK_SHOW_PERC_SP" ;
    public static final String GO_MAIN_INDEX = "GO_MAIN_INDEX" ;
    public static final String GO_MAIN_PLAY = "GO_MAIN_PLAY" ;
    /**
     * 业务模式
     */
    public static final String BUSINESS_MODE = "BUSINESS_MODE" ;
    /**
     * 业务模式（下载）
     */
    public static final String DOWNLOAD_MODE = "DOWNLOAD_MODE";
    /*
    电视下载收藏红点
     */
    public static final String TV_DOWN_SAVE_RED_DOT = "TV_DOWN_SAVE_RED_DOT" ;
    /*
     专题收藏红点
     */
    public static final String TOPIC_SAVE_RED_DOT = "TOPIC_SAVE_RED_DOT" ;
    /*
   下载视频清晰度
    */
    public static final String DOWNLOAD_RESOLUTION = "DOWNLOAD_Resolution" ;
    public static final String IS_NEW_PLAYER_ON = "IS_NEW_PLAYER_ON";
    public static final String NOTIFY_TO_PLAYER = "NOTIFY_TO_PLAYER";
    public static final String NOTIFY_TO_MSG_BOX = "NOTIFY_TO_MSG_BOX";
    /**
     * The value spells "DOWNLOADDING" with a doubled D, and only the value reaches stored data.
     */
    public static final String NOTIFY_TO_DOWNLOADING = "NOTIFY_TO_DOWNLOADDING";
    public static final String PLAYLIST = "PLAYLIST" ;
    public static final String TYPE = "TYPE" ;

    public static final String JPUSH_REGID = "JPUSH_REGID" ;
    public static final String FCM_REGID = "FCM_REGID" ;
    public static final String DOWN_SEARCH_RED = "DOWN_SEARCH_RED" ;
    /**
     * This has the same value as DOWN_SEARCH_RED, so both fields address one entry: anything
     * written through either is read back through the other.
     */
    public static final String DOWN_SEARCH_RED_ALT = "DOWN_SEARCH_RED";
    public static final String SCAN_SIZE = "SCAN_SIZE" ;
    public static final String TASK_POINT = "TASK_POINT";
   /*
    * 下载积分
    */
    public static final String DOWN_POINT = "DOWN_POINT";
    public static final String SERVER_INSTALL_TIME = "SERVER_INSTALL_TIME";
    public static final String LOCAL_OR_SQLITE = "LOCAL_OR_SQLITE" ;
    public static final String DOWN_IS_PERMISSION = "DOWN_IS_PERMISSION";
    public static final String ADTIME_TIME_NEW3 = "ADTIME_TIME_NEW3";
    public static final String ADTIME_TIME_NEW4 = "ADTIME_TIME_NEW4" ;
    public static final String MOVIE_TYPE = "MOVIE_TYPE" ;
    public static final String WEBVIEW_TYPE = "WEBVIEW_TYPE" ;
    public static final String MTT_TYPE = "MTT_TYPE" ;
    public static final String MOVIE_FIRST_IN = "MOVIE_FIRST_IN" ;
    public static final String ADTIME_REWARDED_VIDEOS_END_TIME = "ADTIME_REWARDED_VIDEOS_END_TIME" ;
    public static final String ADTIME_REWARDED_FIRST_SHOW = "ADTIME_REWARDED_FIRST_SHOW" ;
    public static final String MUSIC_TYPE = "MUSIC_TYPE" ;
    public static final String MUSIC_TYPE2 = "MUSIC_TYPE2" ;
    public static final String MUSIC_TYPE_GO_BACK = "MUSIC_TYPE_GO_BACK" ;
    /**
     * The value begins "ONTIFICATION", unlike the field name. Keeping it unchanged keeps existing
     * entries matching.
     */
    public static final String NOTIFICATION_OPEN = "ONTIFICATION_OPEN" ;
    public static final String RADIO_COUNTRY_INFO = "RADIO_COUNTRY_INFO" ;
    public static final String SUBSCRIBED_TYPE = "SUBSCRIBED_TYPE";
    public static final String ONE_TIME_SERVICE_TYPE = "ONE_TIME_SERVICE_TYPE";
    /**
     * The value is "SEVER_SUBSCRIBED_TYPE", which does not match the field name.
     */
    public static final String SERVER_SUBSCRIBED_TYPE = "SEVER_SUBSCRIBED_TYPE";
    public static final String SUBSCRIBED_INFO = "SUBSCRIBED_INFO";
    public static final String OLD_USER_VERIFY = "OLD_USER_VERIFY";
    public static final String ONE_TIME_PAID_INFO = "ONE_TIME_PAID_INFO";
    /**
     * The only member that is not a string: an int count rather than a key.
     */
    public static final int DEFAULT_COUNT = 8;
    public static final String HOME_SH = "HOME_SH";
    public static final String HOME_SH_LAST_TIME = "HOME_SH_LAST_TIME";
    public static final String HOME_SH_LAST_NET_ACCESS = "HOME_SH_LAST_NET_ACCESS";
    public static final String HOME_SH_LAST_NET_TYPE = "HOME_SH_LAST_NET_TYPE";
    public static final String IDFA = "IDFA";
    public static final String PERSONAL_UID = "PERSONAL_UID";
    /**
     * The value is mixed case, "PERSONAL_FavPlid"; ALL_PERSONAL_DATA likewise starts with "All".
     */
    public static final String PERSONAL_FAV_PLID = "PERSONAL_FavPlid";
    public static final String PERSONAL_DATA = "PERSONAL_DATA";
    public static final String ALL_PERSONAL_DATA = "All_PERSONAL_DATA";
    /**
     * The value and field name diverge: the value contains "PlaylistId" and uses mixed case.
     */
    public static final String USER_CREATE_PLAYLIST_SONG_INFO_IS_CACHE = "User_CreatePlaylistId_SongInfo_IsCache";
    public static final String ONLINE_FAV_PLAYLIST_SONG_INFO_IS_CACHE = "OnlineFavPlaylistIdSongInfo_IsCache";
    public static final String INVITE_FRIEND_FULL_NEW = "INVITE_FRIEND_FULL_NEW";
    public static final String IS_SHOW_GUIDE_INVITE_DIALOG = "IS_SHOW_GUIDE_INVITE_DIALOG";
    public static final String IS_SHOW_SHARE_MOVIE_DIALOG = "IS_SHOW_SHARE_MOVIE_DIALOG";
    public static final String D_MU_SUCCESS_TOPIC = "D_MU_SUCCESS_TOPIC";
    public static final String ADD_MV_SUCCESS_TOPIC = "ADD_MV_SUCCESS_TOPIC";
    public static final String CLOSE_18_MOVIE = "CLOSE_18_MOVIE";
    public static final String SHOW_MOVIE_GUIDE = "SHOW_MOVIE_GUIDE";
    public static final String SHOW_MOVIE_GUIDE_TV = "SHOW_MOVIE_GUIDE_TV";
    public static final String SHOW_STARTS_GUIDE = "SHOW_STARTS_GUIDE";
    public static final String DOUBLE_CLICK_REFRESH = "DOUBLE_CLICK_REFRESH";
    public static final String MESSAGE_BOX_TIME = "MESSAGE_BOX_TIME";
    /**
     * This pair uses camel-case values, unlike the upper-case keys around them.
     */
    public static final String USER_UNLOCK_TV = "UserUnlockTV";
    public static final String USER_UNLOCK_M = "UserUnlockM";

    public static final String MY_CENTER_CONTEXT1 = "MY_CENTER_CONTEXT1";
    public static final String MY_CENTER_CONTEXT2 = "MY_CENTER_CONTEXT2";
    public static final String MT_DETAIL_AD_TIMES = "MT_DETAIL_AD_TIMES";
    public static final String MT_DETAIL_AD_TIMES_AL = "MT_DETAIL_AD_TIMES_AL";
    public static final String SUBTITLE_TYPE = "SUBTITLE_TYPE";
    public static final String SUBTITLE_LANG_TYPE = "SUBTITLE_LANG_TYPE";
    public static final String OP_PAGE_TYPE = "OP_PAGE_TYPE";
    public static final String DEEP_LINK_DATA = "DEEP_LINK_DATA";
    public static final String USER_SEARCH_DATA = "USER_SEARCH_DATA";
    public static final String USER_RELATE_SEARCH_DATA = "USER_RELATE_SEARCH_DATA";
    public static final String OPEN_777 = "OPEN_777";
    public static final String OPEN_777_IMG_URL = "OPEN_777_IMG_URL";
    public static final String FIRST_OPEN_AD_ACTIVITY = "FIRST_OPEN_AD_ACTIVITY";
    /**
     * The value is "DOW_EXPERIENCES_NUM", not the field name.
     */
    public static final String DOWNLOAD_EXPERIENCES_NUM = "DOW_EXPERIENCES_NUM";
    public static final String CAST_EXPERIENCES_NUM = "CAST_EXPERIENCES_NUM";
    public static final String SELECT_PLAYING_SERVER_TYPE = "SELECT_PLAYING_SERVER_TYPE";
    public static final String FAMILY_COUNT_UP = "FAMILY_COUNT_UP";
    public static final String PROMO_INFO = "PROMO_INFO";
    public static final String ONE_TIME_PAID_SERVICE_FLAG_VIP_GUIDE = "ONE_TIME_PAID_SERVICE_FLAG_VIP_GUIDE";

    public static final String UMENG_INIT = "UMENG_INIT";
}
