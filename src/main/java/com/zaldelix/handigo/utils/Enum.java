/*
 * Groups the app's fixed string and integer constants as nested enums, each wrapping one value set
 * through its constructor and read back through getValue, or through getStatusLoad for LOAD_DATA.
 * On each nested enum, valueOf and name() work on the constant names, not the wrapped values. No
 * nested enum offers a lookup from value to constant, so mapping an incoming string back means
 * scanning values() and comparing getValue. Inside the com.zaldelix.handigo.utils package the
 * simple name Enum refers to this class, so java.lang.Enum must be written fully qualified there.
 */
package com.zaldelix.handigo.utils;

public class Enum {

    /**
     * Thirteen reverse-domain application identifiers. getValue returns the full string, while
     * each constant name is only the last dot-separated segment in upper case.
     */
    public enum APP_ID {

        HANDIGO2("com.zaldelix.handigo2"),
        HOWIE("com.zaldelix.howie"),
        SANTIBURI("com.zaldelix.santiburi"),
        SALAGROUP("com.zaldelix.salagroup"),
        JWMARRIOTT("com.zaldelix.jwmarriott"),
        SILAVADEE("com.zaldelix.silavadee"),
        MAMAKA("com.zaldelix.mamaka"),
        SAII("com.zaldelix.saii"),
        FARMSANBENITO("com.zaldelix.farmsanbenito"),
        AVANARETREAT("com.zaldelix.avanaretreat"),
        SAIILIFESTYLE("com.zaldelix.saiilifestyle"),
        THERACHA("com.zaldelix.theracha"),
        CAPEKANTARY("com.zaldelix.capekantary");


        private String app_id_name;

        APP_ID(String app_id_name) {
            this.app_id_name = app_id_name;
        }

        public String getValue() {
            return app_id_name;
        }
    }

    /**
     * Build environment labels. These share 'staging' and 'production' with SERVER_USE, but the
     * first value here is 'dev' where SERVER_USE has 'test', so the two enums do not match value
     * for value.
     */
    public enum BUILD_SERV {
        DEV("dev"),
        STAGING("staging"),
        PRODUCTION("production");

        private String my_serv;

        BUILD_SERV(String my_serv) {
            this.my_serv = my_serv;
        }

        public String getValue() {
            return my_serv;
        }
    }

    /**
     * The two cover kinds as lower-case strings, so an exact String.equals against 'Image' or
     * 'VIDEO' fails.
     */
    public enum BANNER_COVER {
        IMAGE("image"),
        VIDEO("video");

        private String my_cover;

        BANNER_COVER(String my_cover) {
            this.my_cover = my_cover;
        }

        public String getValue() {
            return my_cover;
        }
    }

    /**
     * Holds a single constant whose value 'current_location' differs from its name CURRENT, so
     * name() cannot stand in for getValue.
     */
    public enum LOCATION {

        CURRENT("current_location");

        private String my_current_location;

        LOCATION(String my_current_location) {
            this.my_current_location = my_current_location;
        }

        public String getValue() {
            return my_current_location;
        }
    }

    /**
     * HOTEL and GUEST share the 'login_mode_' prefix, but GUESTMODE_BROADCAST has a different
     * shape, so a prefix check on 'login_mode_' matches only the first two.
     */
    public enum LOGIN_MODE {

        HOTEL("login_mode_hotel"),
        GUEST("login_mode_guest"),
        GUESTMODE_BROADCAST("guestmode_broadcast_android");

        private String my_login_mode;

        LOGIN_MODE(String my_login_mode) {
            this.my_login_mode = my_login_mode;
        }

        public String getValue() {
            return my_login_mode;
        }
    }

    /**
     * values() and ordinal() follow the declared order TEST, STAGING, PRODUCTION, so reordering
     * the constants changes any ordinal that has been stored or compared.
     */
    public enum SERVER_USE {

        TEST("test"),
        STAGING("staging"),
        PRODUCTION("production");

        private String server_use;

        SERVER_USE(String server_use) {
            this.server_use = server_use;
        }

        public String getValue() {
            return server_use;
        }
    }

    /**
     * Seven menu kinds, each string being the constant name in lower case, e.g. WHATS_ON holds
     * 'whats_on'.
     */
    public enum LOCAL_MENU_TYPE {

        UTILITY("utility"),
        TRAVEL_GUIDE("travel_guide"),
        WHATS_ON("whats_on"),
        SCHEME("scheme"),
        WEB_INAPP("web_inapp"),
        EMERGENCY("emergency"),
        WEB_BROWSER("web_browser");

        private String local_type;

        LOCAL_MENU_TYPE(String local_type) {
            this.local_type = local_type;
        }

        public String getValue() {
            return local_type;
        }
    }

    /**
     * Each string equals its constant name, so valueOf on a received value returns the matching
     * constant.
     */
    public enum LOCATION_LAT_LONG {
        LOCATION_LAT("LOCATION_LAT"),
        LOCATION_LONG("LOCATION_LONG");

        private String my_loc;

        LOCATION_LAT_LONG(String my_loc) {
            this.my_loc = my_loc;
        }

        public String getValue() {
            return my_loc;
        }
    }

    /**
     * Four keys whose strings equal their constant names, so name() and getValue agree only while
     * both are edited together.
     */
    public enum LOGIN_PHOTO_REF {
        PHOTO_REF_SPLASH("PHOTO_REF_SPLASH"),
        PHOTO_REF_BYTES("PHOTO_REF_BYTES"),
        PHOTO_REF_PROVINCE("PHOTO_REF_PROVINCE"),
        PHOTO_URL_LOGIN("PHOTO_URL_LOGIN");

        private String my_photo_ref;

        LOGIN_PHOTO_REF(String my_photo_ref) {
            this.my_photo_ref = my_photo_ref;
        }

        public String getValue() {
            return my_photo_ref;
        }
    }

    /**
     * Each constant name adds a LABEL_ prefix to its upper-cased string, e.g. LABEL_BEST_SELLER
     * holds 'best_seller', so name() cannot replace getValue.
     */
    public enum PRODUCT_LABEL {
        LABEL_RECOMMENDED("recommended"),
        LABEL_NEW("new"),
        LABEL_BEST_SELLER("best_seller");

        private String my_product_label;

        PRODUCT_LABEL(String my_product_label) {
            this.my_product_label = my_product_label;
        }

        public String getValue() {
            return my_product_label;
        }
    }

    /**
     * Five tags whose strings equal their constant names, so valueOf on a stored tag gives back
     * the constant.
     */
    public enum CURRENT_FRAGMENT {
        FRAGMENT_HOTEL("FRAGMENT_HOTEL"),
        FRAGMENT_LOCAL("FRAGMENT_LOCAL"),
        FRAGMENT_DEALS("FRAGMENT_DEALS"),
        FRAGMENT_TOURS("FRAGMENT_TOURS"),
        FRAGMENT_NOTIFICATION("FRAGMENT_NOTIFICATION");

        private String my_current_fragment;

        CURRENT_FRAGMENT(String my_current_fragment) {
            this.my_current_fragment = my_current_fragment;
        }

        public String getValue() {
            return my_current_fragment;
        }
    }

    /**
     * Sixteen names, each string equal to its constant name, so valueOf on a received value
     * returns the matching constant.
     */
    public enum BROADCAST_RECEIVER {

        UPDATE_HOTEL_MENU("UPDATE_HOTEL_MENU"),
        DATA_HOTEL_MENU("DATA_HOTEL_MENU"),
        UPDATE_NOTIFICATION_LIST("UPDATE_NOTIFICATION_LIST"),
        REFRESH_DATA_HOTEL("REFRESH_DATA_HOTEL"),
        PASS_DATA_REGISTER_PHOTO("PASS_DATA_REGISTER_PHOTO"),
        IMAGE_GALLERY_FULL_SCREEN("IMAGE_GALLERY_FULL_SCREEN"),
        SWITCH_LOGIN_MODE("SWITCH_LOGIN_MODE"),
        SWITCH_ICON_HOTEL("SWITCH_ICON_HOTEL"),
        NOTIFICATION_GUEST_MODE("NOTIFICATION_GUEST_MODE"),
        CHECK_LAST_VERSION("CHECK_LAST_VERSION"),
        BOARDCAST_NO_BADGE("BOARDCAST_NO_BADGE"),
        BOARDCAST_FOR_NOTIFICATION("BOARDCAST_FOR_NOTIFICATION"),
        BROADCAST_FROM_MANAGE_NOTI("BROADCAST_FROM_MANAGE_NOTI"),
        FINISH_MANAGE_NOTIFICATION("FINISH_MANAGE_NOTIFICATION"),
        FINISH_NOTIFICATION_DETAIL_FRAGMENT("FINISH_NOTIFICATION_DETAIL_FRAGMENT"),
        URL_PHOTO_REGISTER("URL_PHOTO_REGISTER");

        private String update_hotel;

        BROADCAST_RECEIVER(String update_hotel) {
            this.update_hotel = update_hotel;
        }

        public String getValue() {
            return update_hotel;
        }
    }

    /**
     * 'chat' and 'free_call' also appear in FREECALL as KEY_CHAT_TYPE_PUSH_NOTI_CHAT and
     * KEY_CHAT_TYPE_PUSH_NOTI_FREECALL, so values from the two enums compare equal as strings even
     * though the constants differ.
     */
    public enum NOTIFICATION_TYPE {

        KEY_NOTIFICATION_TYPE_FREE_CALL("free_call"),
        KEY_NOTIFICATION_TYPE_CHAT("chat"),
        KEY_NOTIFICATION_TYPE_NOTIFICATION("notification"),
        KEY_NOTIFICATION_TYPE_LOGOUT("logout"),
        KEY_NOTIFICATION_TYPE_GUEST_MODE("guest_mode"),
        KEY_NOTIFICATION_TYPE_BROADCAST_NO_BADGE("broadcast_no_badge"),
        KEY_NOTIFICATION_TYPE_BOOKING_ORDER("booking"),
        BROADCAST_TYPE_TOKEN_REFRESH("broadcast_refreshToken"),
        BROADCAST_TYPE_TOKEN_EXPIRE("broadcast_token_expire"),
        KEY_NOTIFICATION_CHECK_TYPE("content_type_notification");

        private String notification_type;

        NOTIFICATION_TYPE(String notification_type) {
            this.notification_type = notification_type;
        }

        public String getValue() {
            return notification_type;
        }
    }

    /**
     * The strings mix camelCase, lower case and capitalised forms; 'Canceled' and 'Missed' start
     * with a capital, so an exact equals against lower-case text does not match them.
     */
    public enum FREECALL {

        KEY_CHAT_REGIS_FREECALL("regisFreeCall"),
        KEY_CHAT_TYPE_FREECALL("freecall"),
        KEY_CHAT_TYPE_TEXT("text"),
        KEY_CHAT_TYPE_PUSH_NOTI_CHAT("chat"),
        KEY_CHAT_TYPE_PUSH_NOTI_FREECALL("free_call"),
        KEY_CHAT_TYPE_CALL("typeCall"),
        KEY_CHAT_TYPE_CALL_NAME("typeCallName"),
        KEY_IS_LOGOUT("isLogout"),
        KEY_CHAT_FREECALL_TYPE_CANCELED("Canceled"),
        KEY_CHAT_FREECALL_TYPE_MISSED("Missed");

        private String freecall;

        FREECALL(String freecall) {
            this.freecall = freecall;
        }

        public String getValue() {
            return freecall;
        }
    }

    /**
     * The int codes are read through getStatusLoad, not getValue. LOAD_FIRST is 1 and LOAD_MORE is
     * 2, one more than their ordinal() results of 0 and 1, so the two numbers must not be mixed.
     */
    public enum LOAD_DATA {

        LOAD_FIRST(1),
        LOAD_MORE(2);

        private int load;

        LOAD_DATA(int load) {
            this.load = load;
        }

        public int getStatusLoad() {
            return load;
        }
    }

    /**
     * EN and TH hold two-letter codes, but ZH holds 'zh-cn' with a region part, so it does not
     * equal the bare 'zh' that Locale.getLanguage() returns; the last two constants are not
     * language codes.
     */
    public enum LANG {

        EN("en"),
        TH("th"),
        ZH("zh-cn"),
        APP_LANGUAGE_NAME("zh-APP_LANGUAGE_NAME"),
        APP_LANGUAGE_IMG("APP_LANGUAGE_IMG");

        private String lang;

        LANG(String lang) {
            this.lang = lang;
        }

        public String getValue() {
            return lang;
        }
    }

    /**
     * Several constants share a string: 'info' five times, 'contact' three times and 'menu' twice,
     * so a value alone does not identify its constant. FORMAT_TIME is a day-first date pattern
     * with a two-digit day and month and a four-digit year, while FORMAT_TIME_TODAY is a plain
     * label.
     */
    public enum SUP_CONTENT_TYPE {

        HOTEL_INFO("info"),
        HOTEL_CONTACT("contact"),
        RES_INFO("info"),
        RES_MENU("menu"),
        SPA_INFO("info"),
        SPA_MENU("menu"),
        CART_PLUS("plus"),
        CART_MINUS("minus"),
        CART_DEL("del"),
        CART_TYPE_INROOM("inroom"),
        CART_TYPE_REQUEST_ITEM("request_item"),
        CART_TYPE_SOUVENIR("souvenir"),
        FORMAT_TIME("dd/MM/yyyy"),
        FORMAT_TIME_TODAY("Today"),
        DEALS_INFO("info"),
        DEALS_CONTACT("contact"),
        NOTI_INFO("info"),
        NOTI_CONTACT("contact");

        private String sup_content_type;

        SUP_CONTENT_TYPE(String sup_content_type) {
            this.sup_content_type = sup_content_type;
        }

        public String getValue() {
            return sup_content_type;
        }
    }

    /**
     * Constant names and strings do not line up one to one, e.g. KEY_ACTIVITIES holds 'activity'
     * and KEY_CALLCENTER holds 'operator', so matching must go through getValue rather than
     * name().
     */
    public enum CONTENT_TYPE {

        KEY_INFO("info"),
        KEY_RESTAURANT("restaurant"),
        KEY_DINING("dining"),
        KEY_SPA("spa"),
        KEY_ITEM("item"),
        KEY_SERVICE_HOUSEKEEPING("service"),
        KEY_SERVICE("housekeeping"),
        KEY_SOUVENIR("souvenir"),
        KEY_ACTIVITIES("activity"),
        KEY_CALLCENTER("operator");

        private String content_type;

        CONTENT_TYPE(String content_type) {
            this.content_type = content_type;
        }

        public String getValue() {
            return content_type;
        }
    }

    /**
     * Key names for stored values. Changing a string makes code read a different entry from the
     * one already stored under the old string, so earlier saved values would no longer be found.
     */
    public enum PREFS_KEY {

        HANDIGO_START_STOP_APP("HANDIGO_START_STOP_APP"),
        HANDIGO_PREFERENCE("HANDIGO_PREFERENCE"),
        HANDIGO_REGISTER_APP("HANDIGO_REGISTER_APP"),
        HANDIGO_TOKEN_APP("HANDIGO_TOKEN_APP"),
        HANDIGO_HOTEL_APP_KEY("HANDIGO_HOTEL_APP_KEY"),
        HANDIGO_PREFERENCE_FIREBASE_TOKEN("HANDIGO_PREFERENCE_FIREBASE_TOKEN"),

        HOTEL_ABOUT("HOTEL_ABOUT"),
        HOTEL_CONFIGURATION("HOTEL_CONFIGURATION"),
        HOTEL_ID("HOTEL_ID"),
        HOTEL_INFORMATION("HOTEL_INFORMATION"),
        HOTEL_RESTAURANT("HOTEL_RESTAURANT"),
        HOTEL_DINING("HOTEL_DINING"),
        HOTEL_SPA("HOTEL_SPA"),
        HOTEL_ITEM("HOTEL_ITEM"),
        HOTEL_SERVICE("HOTEL_SERVICE"),
        HOTEL_SOUVENIR("HOTEL_SOUVENIR"),
        HOTEL_ACTIVITIES("HOTEL_ACTIVITIES"),
        LOCAL_WHATSON("LOCAL_WHATSON"),
        DEALS_LIST("DEALS_LIST"),
        DEALS_MAP("DEALS_MAP"),
        HANDIGO_TOURS_PREFERENCE("HANDIGO_TOURS_PREFERENCE"),
        TOURS_MENU("TOURS_MENU"),

        HOTEL_LANGUAGE_APP("HOTEL_LANGUAGE_APP"),

        NOTIFICATIONS_MENU("NOTIFICATIONS_MENU"),

        CART_PREFERENCE("CART_PREFERENCE"),
        CART_QTY("CART_QTY"),
        CART_DATA_QTY("CART_DATA_QTY"),
        REF_CODE("REF_CODE"),


        FREECALL_ADMIN("FREECALL_ADMIN"),

        APP_LOCALE_LANGUAGE("APP_LOCALE_LANGUAGE"),
        APP_LOCALE_LANGUAGE_ID("APP_LOCALE_LANGUAGE_ID"),

        IS_USER("IS_USER"),
        FIREBASE_TOKEN("FIREBASE_TOKEN"),
        FIREBASE_TOKEN_CHECK_REGIS("FIREBASE_TOKEN_CHECK_REGIS"),
        MENU_BOOK_ITEM("MENU_BOOK_ITEM"),
        COLOR_PRIMARY("COLOR_PRIMARY"),
        COLOR_SECONDARY("COLOR_SECONDARY"),
        CHECK_TOKEN_EXPIRE("CHECK_TOKEN_EXPIRE"),
        CART_VAT("CART_VAT"),
        LAST_VERSION("LAST_VERSION"),
        APP_ONSTART_OR_ONSTOP("LAST_VERSION"),
        CHAT_UNREAD_COUNT("CHAT_UNREAD_COUNT");

        private String prefs_key;

        PREFS_KEY(String prefs_key) {
            this.prefs_key = prefs_key;
        }

        public String getValue() {
            return prefs_key;
        }
    }

    /**
     * RESULT_BACK is 3, which is distinct from Activity.RESULT_OK (-1), RESULT_CANCELED (0) and
     * RESULT_FIRST_USER (1), so onActivityResult can tell it apart from them.
     */
    public enum RESULT_CODE {

        RESULT_BACK(3);

        private int result_code;

        RESULT_CODE(int result_code) {
            this.result_code = result_code;
        }

        public int getValue() {
            return result_code;
        }
    }

    /**
     * Eight distinct int codes, all below 65536; the support-library FragmentActivity accepts only
     * request codes that fit in the lower 16 bits.
     */
    public enum REQUEST_CODE {

        CODE_MENU(1001),
        CODE_IMAGE_CAPTURE(7001),
        CODE_QR_CODE(8001),
        REQUEST_CODE_ASK_LOCATION_PERMISSIONS(20001),
        REQUEST_CODE_ASK_WRITE_STORAGE(20002),
        SELECT_GALLERY(8002),
        CODE_FREECALL(9001),
        CODE_FREECALL_LOGOUT(9002);

        private int request_code;

        REQUEST_CODE(int request_code) {
            this.request_code = request_code;
        }

        public int getValue() {
            return request_code;
        }
    }

    /**
     * KEY_REGIS_FREE_CALL holds the same 'regisFreeCall' as FREECALL.KEY_CHAT_REGIS_FREECALL, so
     * either constant reads the same extra.
     */
    public enum BUNDLE_KEY {

        KEY_MENU_ID("menu_id"),
        KEY_TEXT_TITLE("key_text_titel"),
        KEY_DATA_HOTEL_SOUVENIR("hotel_souvenir_data"),
        KEY_DATA_HOTEL_ACTIVITIES("hotel_activities_data"),
        KEY_PASS_DATA("KEY_PASS_DATA"),
        KEY_DATA_HOTEL_DINING_DETAILS("hotel_dining_details"),
        KEY_DATA_HOTEL_DINING_DETAILS_ITEM("hotel_dining_details_item"),
        KEY_DATA_HOTEL_DINING_DETAILS_TYPE_NAME("hotel_dining_details_type_name"),
        KEY_DATA_HOTEL_DINING_CAT_ID("hotel_dining_details_cat_id"),
        KEY_DATA_HOTEL_RESTAURANT_DETAILS("hotel_restaurant_details"),
        KEY_DATA_HOTEL_SPA_DETAILS("hotel_spa_details"),
        KEY_DATA_HOTEL_ITEM_DETAILS("hotel_item_details"),
        KEY_DATA_LOCAL_WHATSON_CONTENT("local_whatson_content_data"),
        KEY_DATA_TOURS_CONTENT_DETAIL("tours_content_detail_data"),
        KEY_TYPE_CART("type_cart"),
        KEY_DATA_QR("data_qr"),
        KEY_REGIS_FREE_CALL("regisFreeCall"),
        KEY_CALL_ADMIN("call_admin"),
        KEY_BOOK_TITLE("booking_order_title"),
        KEY_BOOK_TYPE("booking_order_type"),
        KEY_BOOK_ORDER("booking_order");

        private String bundle_key;

        BUNDLE_KEY(String bundle_key) {
            this.bundle_key = bundle_key;
        }

        public String getValue() {
            return bundle_key;
        }
    }


}
