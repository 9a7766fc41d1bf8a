/*
 * Holds the string keys and fixed values the TapTap adapter uses: lookups in server and local
 * extras, keys of the maps sent with bid results and with win or loss notices, and the network
 * name and version reported to mediation.
 */
package com.tradplus.ads.taptap;

public class TapTapConstant {

    public static final String TAPTAP = "TapTap";
    /**
     * Returned by both the banner adapter and the init manager as the network version.
     */
    public static final String VERSION_CODE = "4.1.3.2";

    /**
     *  privacy_useragree  用户隐私合规标志位 ---value ：boolean
     *  enable_oaid_mode   决定是否开启 enable_oaid_strict_mode  ----- value boolean
     *  open_personalized    true:广告个性化，false:广告非个性化 ---value boolean
     *  shakable    摇一摇开关      ---value boolean
     */
    public static final String SPACE_ID = "space_id";
    /**
     * Read from server extras by both the banner adapter and the init manager as an optional
     * display name.
     */
    public static final String NAME = "name";
    public static final String OPEN_PERSIONALIZEDAD = "open_personalized";
    public static final String PRIVACY_USERAGREE = "privacy_useragree";
    public static final String SHAKABLE = "shakable";
    public static final String REQ_UUID = "req_uuid";

    public static final String REQUEST_ID = "request_id";

    public static final String NATIVE_COLOR = "native_color";
    public static final String LOCATION = "location";
    public static final String ANDROID_ID = "android_id";
    public static final String IMEI = "imei";
    public static final String APP_INSTALL_LIST = "app_install_list";
    public static final String WIFI_STATE = "wifi_state";
    public static final String TAP_OAID = "tap_oaid";
    public static final String STORAGE = "storage";
    public static final String DEVICE_OAID = "device_oaid";

    public static final String ENABLE_OAIDMODE = "enable_oaid_mode";
    /**
     * Two spellings of the client id key: the camel-case one is looked up in server extras first,
     * and the underscored one in local extras as fallback.
     */
    public static final String TAPClIENTID = "tapClientId";
    public static final String TAP_ClIENTID = "tap_clientId";

    public static final String TAP_NATIVE_CTA = "tap_native_cta";

    public static final String OAID = "oaid";


    /**
     * Key of the bid price sent with a C2S result; the two keys below carry the price in the win
     * notice.
     */
    public static final String ECPM = "ecpm";
    public static final String EXPECT_COST_PRICE = "expect_cost_price";
    public static final String HIGHEST_LOSS_PRICE = "highest_loss_price";

    // 上报 竞价结果
    public static final String ADN_ID = "adn_id";
    public static final String WIN_PRICE = "win_price";
    public static final String LOSS_REASON = "lose_reason";

}
