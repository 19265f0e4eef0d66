package com.zaltavik.analysis.strings;

import android.text.TextUtils;

public class EventKeys {

    public static final String START_TIMES_KEY = "_SHARE_HANCE_KEY_EVENT_START_TIMES";
    public static final String OPEN_TIMES_KEY = "_SHARE_HANCE_KEY_EVENT_OPEN_TIMES";
    public static final String START_SINCE_TIME_KEY = "_SHARE_HANCE_KEY_EVENT_START_SINCE_TIME";
    public static final String OPEN_SINCE_TIME_KEY = "_SHARE_HANCE_KEY_EVENT_OPEN_SINCE_TIME";
    public static final String LAST_SESSION_ID_KEY = "SHARE_HANCE_KEY_EVENT_LAST_SESSION_ID";
    public static final String LAST_ACTIVE_TIME_KEY = "SHARE_HANCE_KEY_EVNET_LAST_ACTIVE_TIME";
    public static final String LAST_SESSION_START_TIME_KEY = "SHARE_HANCE_KEY_EVENT_LAST_SESSION_START_TIME";
    public static final String LAST_SESSION_END_TIME_KEY = "SHARE_HANCE_KEY_EVENT_LAST_SESSION_END_TIME";
    public static final String SESSION_LENGTH_KEY = "_SHARE_HANCE_KEY_EVENT_SESSION_LENGTH";
    public static final String HANCE_SESSION_PREFIX = "hance_session_";
    public static final String HANCE_TABLE_NAME = "alyHanceTable";
    public static final String SEPARATOR = "\u0001";
    public static final String START_YEAR_DAY_KEY = "_SHARE_HANCE_KEY_EVENT_START_YEAR_DAY";
    public static final String OPEN_YEAR_DAY_KEY = "_SHARE_HANCE_KEY_EVENT_OPEN_YEAR_DAY";
    public static final String INSTALL_REPORT_KEY = "SHARE_HANCE_KEY_INSTALL_REPORT";
    public static final String INSTALL_EVENT_KEY = "SHARE_HANCE_KEY_INSTALL_EVENT";
    public static final String SUBSESSION_LENGTH_KEY = "_SHARE_HANCE_KEY_EVENT_SUBSESSION_LENGTH";
    public static final String START_SUFFIX = "s_start";
    public static final String OPEN_SUFFIX = "s_open";
    public static final String END_SUFFIX = "s_end";
    public static final String GOING_SUFFIX = "s_going";

    public static final String SESSION_LENGTH_DAY_OF_YEAR_KEY = "_event_session_length_day_of_year";

    // The Unity bridge's lookups, as app.unity.UnityProxy spells them out
    public static final String HOLDER_CLASS_NAME = "com.unity3d.player.UnityPlayer";
    public static final String HOLDER_FIELD_NAME = "currentActivity";
    public static final String ACTIVITY_TYPE_NAME = "android.app.Activity";
    public static final String HOLDER_METHOD_NAME = "UnitySendMessage";
    public static final String ACTIVITY_THREAD_CLASS_NAME = "android.app.ActivityThread";
    public static final String ACTIVITY_THREAD_METHOD_NAME = "currentActivityThread";
    public static final String ACTIVITY_THREAD_FIELD_NAME = "mActivities";
    public static final String KEY_CHANNEL_NAME = "channelName";
    public static final String KEY_ACTION_NAME = "actionName";
    public static final String KEY_RESULTS = "results";

    // Analytics server addresses: settings, pointed at a server by the host app, the example and tests.
    public static String URL_REPORT = "https://analytics.example.com/report";
    public static String URL_REPORT_DEBUG = "https://analytics-debug.example.com/report";
    public static String URL_BACKUP = "https://analytics-backup.example.com/report";
    public static String URL_BACKUP_DEBUG = "https://analytics-debug.example.com/report";
    public static String URL_FALLBACK = "https://analytics-fallback.example.com/report";
    public static String URL_DEVICE = "https://analytics.example.com/device";
    public static String URL_PARAMS = "https://analytics.example.com/params";

    // Event database and files
    public static final String TABLE_NAME = "alyEventTable";
    public static final String DB_PATH_PREFIX = "aly_event_";
    public static final String FILE_PREFIX = "aly_config";
    public static final String PREF_PREFIX = "aly_prefs_";
    public static final String DATA_DIR_NAME = "aly_debug";
    public static final String SQL_INSERT_INTO = "INSERT INTO ";
    public static final String SQL_VALUES_PREFIX = " (key,sendState,value,uuid,level,date) VALUES ('";
    public static final String DELETE_FROM = "DELETE FROM ";
    public static final String SELECT_COUNT_FROM = "SELECT COUNT(*) FROM ";
    public static final String LIMIT_PREFIX = " LIMIT ";
    public static final String WHERE_BEFORE_TIME = " WHERE sendState='1' AND (";
    public static final String SET_FAILTIME_PREFIX = " SET sendState='1',extra_int=extra_int+1,failtime=";
    public static final String KEY_ID = "ID";
    public static final String KEY_KEY = "key";
    public static final String KEY_VALUE = "value";

    // Preference keys
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_CUSTOMER_ID = "SHARE_HANCE_KEY_CUSTOMER_ID";
    public static final String KEY_DISABLE_PRIVACY = "SHARE_HANCE_KEY_DISABLE_PRIVACY";
    public static final String KEY_LAST_SESSION_TIME = "SHARE_HANCE_KEY_LAST_SESSION_TIME";
    public static final String KEY_LEGACY_CI = "SHARE_HANCE_KEY_CI";
    public static final String KEY_RETRY_COUNT = "SHARE_HANCE_KEY_RETRY_COUNT";
    public static final String APK_PROMOTION = "SHARE_HANCE_KEY_APK_PROMOTION";
    public static final String KEY_STATUS = "SHARE_HANCE_KEY_STATUS";
    public static final String STATUS_OK = "1";
    public static final String STATUS_FAIL = "0";
    public static final String PREF_KEY_REPORTED = "SHARE_HANCE_KEY_REPORTED";
    public static final String PREF_SAVED_ID = "SHARE_HANCE_KEY_SAVED_ID";
    public static final String PREF_OPEN_ID = "SHARE_HANCE_KEY_OPEN_ID";

    // Served config and the device reply
    public static final String KEY_CONFIG_MAP = "configMap";
    public static final String KEY_SWITCH_VALUE = "switchValue";
    public static final String JSON_USER_ID = "userid";
    public static final String JSON_CONFIG = "config";
    public static final String JSON_ENABLED = "enabled";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_CODE = "code";
    public static final String ACTION_USER_ID_UPDATED = "com.zaltavik.analysis.USER_ID_UPDATED";
    public static final String EXTRA_USER_ID = "userid";

    // Request parameters
    public static final String KEY_APP_KEY = "appkey";
    public static final String KEY_DEVICE_ID = "deviceid";
    public static final String KEY_OPEN_ID = "openid";
    public static final String KEY_SAVED_ID = "savedid";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_VERSION_CODE = "versioncode";
    public static final String KEY_SDK_VERSION = "sdkversion";
    public static final String KEY_SDK_TYPE = "sdktype";
    public static final String KEY_NETWORK_TYPE = "nettype";
    public static final String KEY_PLATFORM = "platform";
    public static final String DEVICE_ID = "deviceid";
    public static final String VERSION_CODE = "versioncode";
    public static final String VERSION_NAME = "versionname";
    public static final String OPEN_ID = "openid";
    public static final String DEVICE_SDK_VERSION = "sdkversion";
    public static final String DEVICE_APP_VERSION = "appversion";
    public static final String SIGN = "sign";
    public static final String APP_ID = "appid";
    public static final String APP_VERSION = "appversion";
    public static final String SDK_VERSION = "sdkversion";
    public static final String CHANNEL = "channel";
    public static final String GAID = "gaid";
    public static final String ENCODED_INFO = "info";

    // Device details
    public static final String OS_VERSION = "osversion";
    public static final String MODEL = "model";
    public static final String SCREEN_WIDTH = "width";
    public static final String SCREEN_HEIGHT = "height";
    public static final String CPU_INFO = "cpu";
    public static final String TOTAL_MEMORY = "memory";
    public static final String VERSION_CODE_INFO = "vc";
    public static final String VERSION_NAME_INFO = "vn";
    public static final String DEVICE_TYPE = "devicetype";
    public static final String LOCALE = "locale";
    public static final String CARRIER = "carrier";
    public static final String BATTERY = "battery";
    public static final String CONNECTION = "connection";
    public static final String BRAND = "brand";
    public static final String NETWORK_TYPE = "nettype";
    public static final String TOTAL_STORAGE = "totalstorage";
    public static final String AVAILABLE_STORAGE = "availablestorage";
    public static final String RAM = "ram";
    public static final String BATTERY_LEVEL = "batterylevel";
    public static final String DEVICE_OS = "os";
    public static final String MAC_ADDRESS = "mac";
    public static final String MANUFACTURER = "manufacturer";
    public static final String IP_ADDRESS = "ip";
    public static final String ROTATION = "rotation";
    public static final String CONFIG_LOCALE = "configlocale";
    public static final String DISPLAY_ROTATION = "displayrotation";
    public static final String ATTRIBUTION_ID = "attributionid";
    public static final String DEFAULT_LOCALE = "defaultlocale";
    public static final String TIME_ZONE_NAME = "timezonename";
    public static final String TIME_ZONE_ID = "timezoneid";
    public static final String CARRIER_NAME = "carriername";
    public static final String DENSITY = "density";
    public static final String CPU_COUNT = "cpucount";
    public static final String BUILD_ID = "buildid";
    public static final String EMPTY_FIELD = "ext";
    public static final String PLATFORM_CODE = "platformcode";

    // HTTP headers
    public static final String HEADER_CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENT_TYPE_GET = "text/plain";
    public static final String HEADER_ACCEPT = "Accept";
    public static final String ACCEPT_VALUE = "*/*";
    public static final String HEADER_CONNECTION = "Connection";
    public static final String CONNECTION_VALUE = "close";
    public static final String HEADER_USER_AGENT = "User-Agent";

    // Package, class and member names looked up at run time
    public static final String FACEBOOK_KATANA_PACKAGE = "com.facebook.katana";
    public static final String MESSENGER_PACKAGE = "com.facebook.orca";
    public static final String WEBVIEW_FACTORY_CLASS = "android.webkit.WebSettingsClassic";
    public static final String WEBVIEW_PROVIDER_PARAM_CLASS = "android.webkit.WebViewClassic";
    public static final String WEBVIEW_PROVIDER_METHOD = "getUserAgentString";
    public static final String STORAGE_VOLUME_CLASS_NAME = "android.os.storage.StorageVolume";
    public static final String VOLUME_LIST_METHOD_NAME = "getVolumeList";
    public static final String VOLUME_PATH_METHOD_NAME = "getPath";
    public static final String VOLUME_REMOVABLE_METHOD_NAME = "isRemovable";

    public static String stringTableOneKeyOne;
    public static String stringTableOneKeyTwo;
    public static String stringTableOneKeyThree;
    public static String stringTableOneKeyFour;
    public static String stringTableOneKeyFive;
    public static String stringTableOneKeySix;
    public static String stringTableOneKeySeven;
    public static String stringTableOneKeyEight;
    public static String stringTableOneKeyNine;
    public static String stringTableOneKeyTen;
    static{
        stringTableOneKeyOne = StringTableOne.keyOne();
        stringTableOneKeyTwo = StringTableOne.keyTwo();
        stringTableOneKeyThree = StringTableOne.keyThree();
        stringTableOneKeyFour = StringTableOne.keyFour();
        stringTableOneKeyFive = StringTableOne.keyFive();
        stringTableOneKeySix = StringTableOne.keySix();
        stringTableOneKeySeven = StringTableOne.keySeven();
        stringTableOneKeyEight = StringTableOne.keyEight();
        stringTableOneKeyNine = StringTableOne.keyNine();
        stringTableOneKeyTen = StringTableOne.keyTen();
    }

    public static String stringPoolEKeyOne;
    public static String stringPoolEKeyTwo;
    public static String stringPoolEKeyThree;
    public static String stringPoolEKeyFour;
    public static String stringPoolEKeyFive;
    public static String stringPoolEKeySix;
    public static String stringPoolEKeySeven;
    public static String stringPoolEKeyEight;
    public static String stringPoolEKeyNine;
    public static String stringPoolEKeyTen;
    static{
        stringPoolEKeyOne = StringPoolE.keyOne();
        stringPoolEKeyTwo = StringPoolE.keyTwo();
        stringPoolEKeyThree = StringPoolE.keyThree();
        stringPoolEKeyFour = StringPoolE.keyFour();
        stringPoolEKeyFive = StringPoolE.keyFive();
        stringPoolEKeySix = StringPoolE.keySix();
        stringPoolEKeySeven = StringPoolE.keySeven();
        stringPoolEKeyEight = StringPoolE.keyEight();
        stringPoolEKeyNine = StringPoolE.keyNine();
        stringPoolEKeyTen = StringPoolE.keyTen();
    }

    public static String stringTable4KeyOne;
    public static String stringTable4KeyTwo;
    public static String stringTable4KeyThree;
    public static String stringTable4KeyFour;
    public static String stringTable4KeyFive;
    public static String stringTable4KeySix;
    public static String stringTable4KeySeven;
    public static String stringTable4KeyEight;
    public static String stringTable4KeyNine;
    public static String stringTable4KeyTen;
    static{
        stringTable4KeyOne = StringTable4.keyOne();
        stringTable4KeyTwo = StringTable4.keyTwo();
        stringTable4KeyThree = StringTable4.keyThree();
        stringTable4KeyFour = StringTable4.keyFour();
        stringTable4KeyFive = StringTable4.keyFive();
        stringTable4KeySix = StringTable4.keySix();
        stringTable4KeySeven = StringTable4.keySeven();
        stringTable4KeyEight = StringTable4.keyEight();
        stringTable4KeyNine = StringTable4.keyNine();
        stringTable4KeyTen = StringTable4.keyTen();
    }

    public static String stringTable7KeyOne;
    public static String stringTable7KeyTwo;
    public static String stringTable7KeyThree;
    public static String stringTable7KeyFour;
    public static String stringTable7KeyFive;
    public static String stringTable7KeySix;
    public static String stringTable7KeySeven;
    public static String stringTable7KeyEight;
    public static String stringTable7KeyNine;
    public static String stringTable7KeyTen;
    static{
        stringTable7KeyOne = StringTable7.keyOne();
        stringTable7KeyTwo = StringTable7.keyTwo();
        stringTable7KeyThree = StringTable7.keyThree();
        stringTable7KeyFour = StringTable7.keyFour();
        stringTable7KeyFive = StringTable7.keyFive();
        stringTable7KeySix = StringTable7.keySix();
        stringTable7KeySeven = StringTable7.keySeven();
        stringTable7KeyEight = StringTable7.keyEight();
        stringTable7KeyNine = StringTable7.keyNine();
        stringTable7KeyTen = StringTable7.keyTen();
    }

    public static String stringTableThreeKeyOne;
    public static String stringTableThreeKeyTwo;
    public static String stringTableThreeKeyThree;
    public static String stringTableThreeKeyFour;
    public static String stringTableThreeKeyFive;
    public static String stringTableThreeKeySix;
    public static String stringTableThreeKeySeven;
    public static String stringTableThreeKeyEight;
    public static String stringTableThreeKeyNine;
    public static String stringTableThreeKeyTen;
    static{
        stringTableThreeKeyOne = StringTableThree.keyOne();
        stringTableThreeKeyTwo = StringTableThree.keyTwo();
        stringTableThreeKeyThree = StringTableThree.keyThree();
        stringTableThreeKeyFour = StringTableThree.keyFour();
        stringTableThreeKeyFive = StringTableThree.keyFive();
        stringTableThreeKeySix = StringTableThree.keySix();
        stringTableThreeKeySeven = StringTableThree.keySeven();
        stringTableThreeKeyEight = StringTableThree.keyEight();
        stringTableThreeKeyNine = StringTableThree.keyNine();
        stringTableThreeKeyTen = StringTableThree.keyTen();
    }

    public static String stringTableFiveKeyOne;
    public static String stringTableFiveKeyTwo;
    public static String stringTableFiveKeyThree;
    public static String stringTableFiveKeyFour;
    public static String stringTableFiveKeyFive;
    public static String stringTableFiveKeySix;
    public static String stringTableFiveKeySeven;
    public static String stringTableFiveKeyEight;
    public static String stringTableFiveKeyNine;
    public static String stringTableFiveKeyTen;
    static{
        stringTableFiveKeyOne = StringTableFive.keyOne();
        stringTableFiveKeyTwo = StringTableFive.keyTwo();
        stringTableFiveKeyThree = StringTableFive.keyThree();
        stringTableFiveKeyFour = StringTableFive.keyFour();
        stringTableFiveKeyFive = StringTableFive.keyFive();
        stringTableFiveKeySix = StringTableFive.keySix();
        stringTableFiveKeySeven = StringTableFive.keySeven();
        stringTableFiveKeyEight = StringTableFive.keyEight();
        stringTableFiveKeyNine = StringTableFive.keyNine();
        stringTableFiveKeyTen = StringTableFive.keyTen();
    }

    public static String stringTableFourKeyOne;
    public static String stringTableFourKeyTwo;
    public static String stringTableFourKeyThree;
    public static String stringTableFourKeyFour;
    public static String stringTableFourKeyFive;
    public static String stringTableFourKeySix;
    public static String stringTableFourKeySeven;
    public static String stringTableFourKeyEight;
    public static String stringTableFourKeyNine;
    public static String stringTableFourKeyTen;
    static{
        stringTableFourKeyOne = StringTableFour.keyOne();
        stringTableFourKeyTwo = StringTableFour.keyTwo();
        stringTableFourKeyThree = StringTableFour.keyThree();
        stringTableFourKeyFour = StringTableFour.keyFour();
        stringTableFourKeyFive = StringTableFour.keyFive();
        stringTableFourKeySix = StringTableFour.keySix();
        stringTableFourKeySeven = StringTableFour.keySeven();
        stringTableFourKeyEight = StringTableFour.keyEight();
        stringTableFourKeyNine = StringTableFour.keyNine();
        stringTableFourKeyTen = StringTableFour.keyTen();
    }

    public static String stringTableEightKeyOne;
    public static String stringTableEightKeyTwo;
    public static String stringTableEightKeyThree;
    public static String stringTableEightKeyFour;
    public static String stringTableEightKeyFive;
    public static String stringTableEightKeySix;
    public static String stringTableEightKeySeven;
    public static String stringTableEightKeyEight;
    public static String stringTableEightKeyNine;
    public static String stringTableEightKeyTen;
    static{
        stringTableEightKeyOne = StringTableEight.keyOne();
        stringTableEightKeyTwo = StringTableEight.keyTwo();
        stringTableEightKeyThree = StringTableEight.keyThree();
        stringTableEightKeyFour = StringTableEight.keyFour();
        stringTableEightKeyFive = StringTableEight.keyFive();
        stringTableEightKeySix = StringTableEight.keySix();
        stringTableEightKeySeven = StringTableEight.keySeven();
        stringTableEightKeyEight = StringTableEight.keyEight();
        stringTableEightKeyNine = StringTableEight.keyNine();
        stringTableEightKeyTen = StringTableEight.keyTen();
    }

    public static String stringConstantsBKeyOne;
    public static String stringConstantsBKeyTwo;
    public static String stringConstantsBKeyThree;
    public static String stringConstantsBKeyFour;
    public static String stringConstantsBKeyFive;
    public static String stringConstantsBKeySix;
    public static String stringConstantsBKeySeven;
    public static String stringConstantsBKeyEight;
    public static String stringConstantsBKeyNine;
    public static String stringConstantsBKeyTen;
    static{
        stringConstantsBKeyOne = StringConstantsB.keyOne();
        stringConstantsBKeyTwo = StringConstantsB.keyTwo();
        stringConstantsBKeyThree = StringConstantsB.keyThree();
        stringConstantsBKeyFour = StringConstantsB.keyFour();
        stringConstantsBKeyFive = StringConstantsB.keyFive();
        stringConstantsBKeySix = StringConstantsB.keySix();
        stringConstantsBKeySeven = StringConstantsB.keySeven();
        stringConstantsBKeyEight = StringConstantsB.keyEight();
        stringConstantsBKeyNine = StringConstantsB.keyNine();
        stringConstantsBKeyTen = StringConstantsB.keyTen();
    }

    public static String stringConstantsAKeyOne;
    public static String stringConstantsAKeyTwo;
    public static String stringConstantsAKeyThree;
    public static String stringConstantsAKeyFour;
    public static String stringConstantsAKeyFive;
    public static String stringConstantsAKeySix;
    public static String stringConstantsAKeySeven;
    public static String stringConstantsAKeyEight;
    public static String stringConstantsAKeyNine;
    public static String stringConstantsAKeyTen;
    static{
        stringConstantsAKeyOne = StringConstantsA.keyOne();
        stringConstantsAKeyTwo = StringConstantsA.keyTwo();
        stringConstantsAKeyThree = StringConstantsA.keyThree();
        stringConstantsAKeyFour = StringConstantsA.keyFour();
        stringConstantsAKeyFive = StringConstantsA.keyFive();
        stringConstantsAKeySix = StringConstantsA.keySix();
        stringConstantsAKeySeven = StringConstantsA.keySeven();
        stringConstantsAKeyEight = StringConstantsA.keyEight();
        stringConstantsAKeyNine = StringConstantsA.keyNine();
        stringConstantsAKeyTen = StringConstantsA.keyTen();
    }

    public static String stringTable2KeyOne;
    public static String stringTable2KeyTwo;
    public static String stringTable2KeyThree;
    public static String stringTable2KeyFour;
    public static String stringTable2KeyFive;
    public static String stringTable2KeySix;
    public static String stringTable2KeySeven;
    public static String stringTable2KeyEight;
    public static String stringTable2KeyNine;
    public static String stringTable2KeyTen;
    static{
        stringTable2KeyOne = StringTable2.keyOne();
        stringTable2KeyTwo = StringTable2.keyTwo();
        stringTable2KeyThree = StringTable2.keyThree();
        stringTable2KeyFour = StringTable2.keyFour();
        stringTable2KeyFive = StringTable2.keyFive();
        stringTable2KeySix = StringTable2.keySix();
        stringTable2KeySeven = StringTable2.keySeven();
        stringTable2KeyEight = StringTable2.keyEight();
        stringTable2KeyNine = StringTable2.keyNine();
        stringTable2KeyTen = StringTable2.keyTen();
    }

    public static String stringPoolAKeyOne;
    public static String stringPoolAKeyTwo;
    public static String stringPoolAKeyThree;
    public static String stringPoolAKeyFour;
    public static String stringPoolAKeyFive;
    public static String stringPoolAKeySix;
    public static String stringPoolAKeySeven;
    public static String stringPoolAKeyEight;
    public static String stringPoolAKeyNine;
    public static String stringPoolAKeyTen;
    static{
        stringPoolAKeyOne = StringPoolA.keyOne();
        stringPoolAKeyTwo = StringPoolA.keyTwo();
        stringPoolAKeyThree = StringPoolA.keyThree();
        stringPoolAKeyFour = StringPoolA.keyFour();
        stringPoolAKeyFive = StringPoolA.keyFive();
        stringPoolAKeySix = StringPoolA.keySix();
        stringPoolAKeySeven = StringPoolA.keySeven();
        stringPoolAKeyEight = StringPoolA.keyEight();
        stringPoolAKeyNine = StringPoolA.keyNine();
        stringPoolAKeyTen = StringPoolA.keyTen();
    }

    public static String stringTable5KeyOne;
    public static String stringTable5KeyTwo;
    public static String stringTable5KeyThree;
    public static String stringTable5KeyFour;
    public static String stringTable5KeyFive;
    public static String stringTable5KeySix;
    public static String stringTable5KeySeven;
    public static String stringTable5KeyEight;
    public static String stringTable5KeyNine;
    public static String stringTable5KeyTen;
    static{
        stringTable5KeyOne = StringTable5.keyOne();
        stringTable5KeyTwo = StringTable5.keyTwo();
        stringTable5KeyThree = StringTable5.keyThree();
        stringTable5KeyFour = StringTable5.keyFour();
        stringTable5KeyFive = StringTable5.keyFive();
        stringTable5KeySix = StringTable5.keySix();
        stringTable5KeySeven = StringTable5.keySeven();
        stringTable5KeyEight = StringTable5.keyEight();
        stringTable5KeyNine = StringTable5.keyNine();
        stringTable5KeyTen = StringTable5.keyTen();
    }

    public static String stringTableTwoKeyOne;
    public static String stringTableTwoKeyTwo;
    public static String stringTableTwoKeyThree;
    public static String stringTableTwoKeyFour;
    public static String stringTableTwoKeyFive;
    public static String stringTableTwoKeySix;
    public static String stringTableTwoKeySeven;
    public static String stringTableTwoKeyEight;
    public static String stringTableTwoKeyNine;
    public static String stringTableTwoKeyTen;
    static{
        stringTableTwoKeyOne = StringTableTwo.keyOne();
        stringTableTwoKeyTwo = StringTableTwo.keyTwo();
        stringTableTwoKeyThree = StringTableTwo.keyThree();
        stringTableTwoKeyFour = StringTableTwo.keyFour();
        stringTableTwoKeyFive = StringTableTwo.keyFive();
        stringTableTwoKeySix = StringTableTwo.keySix();
        stringTableTwoKeySeven = StringTableTwo.keySeven();
        stringTableTwoKeyEight = StringTableTwo.keyEight();
        stringTableTwoKeyNine = StringTableTwo.keyNine();
        stringTableTwoKeyTen = StringTableTwo.keyTen();
    }

    public static String stringTableSevenKeyOne;
    public static String stringTableSevenKeyTwo;
    public static String stringTableSevenKeyThree;
    public static String stringTableSevenKeyFour;
    public static String stringTableSevenKeyFive;
    public static String stringTableSevenKeySix;
    public static String stringTableSevenKeySeven;
    public static String stringTableSevenKeyEight;
    public static String stringTableSevenKeyNine;
    public static String stringTableSevenKeyTen;
    static{
        stringTableSevenKeyOne = StringTableSeven.keyOne();
        stringTableSevenKeyTwo = StringTableSeven.keyTwo();
        stringTableSevenKeyThree = StringTableSeven.keyThree();
        stringTableSevenKeyFour = StringTableSeven.keyFour();
        stringTableSevenKeyFive = StringTableSeven.keyFive();
        stringTableSevenKeySix = StringTableSeven.keySix();
        stringTableSevenKeySeven = StringTableSeven.keySeven();
        stringTableSevenKeyEight = StringTableSeven.keyEight();
        stringTableSevenKeyNine = StringTableSeven.keyNine();
        stringTableSevenKeyTen = StringTableSeven.keyTen();
    }

    public static String stringTableSixKeyOne;
    public static String stringTableSixKeyTwo;
    public static String stringTableSixKeyThree;
    public static String stringTableSixKeyFour;
    public static String stringTableSixKeyFive;
    public static String stringTableSixKeySix;
    public static String stringTableSixKeySeven;
    public static String stringTableSixKeyEight;
    public static String stringTableSixKeyNine;
    public static String stringTableSixKeyTen;
    static{
        stringTableSixKeyOne = StringTableSix.keyOne();
        stringTableSixKeyTwo = StringTableSix.keyTwo();
        stringTableSixKeyThree = StringTableSix.keyThree();
        stringTableSixKeyFour = StringTableSix.keyFour();
        stringTableSixKeyFive = StringTableSix.keyFive();
        stringTableSixKeySix = StringTableSix.keySix();
        stringTableSixKeySeven = StringTableSix.keySeven();
        stringTableSixKeyEight = StringTableSix.keyEight();
        stringTableSixKeyNine = StringTableSix.keyNine();
        stringTableSixKeyTen = StringTableSix.keyTen();
    }

    public static String stringPoolFKeyOne;
    public static String stringPoolFKeyTwo;
    public static String stringPoolFKeyThree;
    public static String stringPoolFKeyFour;
    public static String stringPoolFKeyFive;
    public static String stringPoolFKeySix;
    public static String stringPoolFKeySeven;
    public static String stringPoolFKeyEight;
    public static String stringPoolFKeyNine;
    public static String stringPoolFKeyTen;
    static{
        stringPoolFKeyOne = StringPoolF.keyOne();
        stringPoolFKeyTwo = StringPoolF.keyTwo();
        stringPoolFKeyThree = StringPoolF.keyThree();
        stringPoolFKeyFour = StringPoolF.keyFour();
        stringPoolFKeyFive = StringPoolF.keyFive();
        stringPoolFKeySix = StringPoolF.keySix();
        stringPoolFKeySeven = StringPoolF.keySeven();
        stringPoolFKeyEight = StringPoolF.keyEight();
        stringPoolFKeyNine = StringPoolF.keyNine();
        stringPoolFKeyTen = StringPoolF.keyTen();
    }

    public static String stringPoolHKeyOne;
    public static String stringPoolHKeyTwo;
    public static String stringPoolHKeyThree;
    public static String stringPoolHKeyFour;
    public static String stringPoolHKeyFive;
    public static String stringPoolHKeySix;
    public static String stringPoolHKeySeven;
    public static String stringPoolHKeyEight;
    public static String stringPoolHKeyNine;
    public static String stringPoolHKeyTen;
    static{
        stringPoolHKeyOne = StringPoolH.keyOne();
        stringPoolHKeyTwo = StringPoolH.keyTwo();
        stringPoolHKeyThree = StringPoolH.keyThree();
        stringPoolHKeyFour = StringPoolH.keyFour();
        stringPoolHKeyFive = StringPoolH.keyFive();
        stringPoolHKeySix = StringPoolH.keySix();
        stringPoolHKeySeven = StringPoolH.keySeven();
        stringPoolHKeyEight = StringPoolH.keyEight();
        stringPoolHKeyNine = StringPoolH.keyNine();
        stringPoolHKeyTen = StringPoolH.keyTen();
    }

    public static String stringPoolGKeyOne;
    public static String stringPoolGKeyTwo;
    public static String stringPoolGKeyThree;
    public static String stringPoolGKeyFour;
    public static String stringPoolGKeyFive;
    public static String stringPoolGKeySix;
    public static String stringPoolGKeySeven;
    public static String stringPoolGKeyEight;
    public static String stringPoolGKeyNine;
    public static String stringPoolGKeyTen;
    static{
        stringPoolGKeyOne = StringPoolG.keyOne();
        stringPoolGKeyTwo = StringPoolG.keyTwo();
        stringPoolGKeyThree = StringPoolG.keyThree();
        stringPoolGKeyFour = StringPoolG.keyFour();
        stringPoolGKeyFive = StringPoolG.keyFive();
        stringPoolGKeySix = StringPoolG.keySix();
        stringPoolGKeySeven = StringPoolG.keySeven();
        stringPoolGKeyEight = StringPoolG.keyEight();
        stringPoolGKeyNine = StringPoolG.keyNine();
        stringPoolGKeyTen = StringPoolG.keyTen();
    }

    public static String stringTable1KeyOne;
    public static String stringTable1KeyTwo;
    public static String stringTable1KeyThree;
    public static String stringTable1KeyFour;
    public static String stringTable1KeyFive;
    public static String stringTable1KeySix;
    public static String stringTable1KeySeven;
    public static String stringTable1KeyEight;
    public static String stringTable1KeyNine;
    public static String stringTable1KeyTen;
    static{
        stringTable1KeyOne = StringTable1.keyOne();
        stringTable1KeyTwo = StringTable1.keyTwo();
        stringTable1KeyThree = StringTable1.keyThree();
        stringTable1KeyFour = StringTable1.keyFour();
        stringTable1KeyFive = StringTable1.keyFive();
        stringTable1KeySix = StringTable1.keySix();
        stringTable1KeySeven = StringTable1.keySeven();
        stringTable1KeyEight = StringTable1.keyEight();
        stringTable1KeyNine = StringTable1.keyNine();
        stringTable1KeyTen = StringTable1.keyTen();
    }

    public static String stringTable3KeyOne;
    public static String stringTable3KeyTwo;
    public static String stringTable3KeyThree;
    public static String stringTable3KeyFour;
    public static String stringTable3KeyFive;
    public static String stringTable3KeySix;
    public static String stringTable3KeySeven;
    public static String stringTable3KeyEight;
    public static String stringTable3KeyNine;
    public static String stringTable3KeyTen;
    static{
        stringTable3KeyOne = StringTable3.keyOne();
        stringTable3KeyTwo = StringTable3.keyTwo();
        stringTable3KeyThree = StringTable3.keyThree();
        stringTable3KeyFour = StringTable3.keyFour();
        stringTable3KeyFive = StringTable3.keyFive();
        stringTable3KeySix = StringTable3.keySix();
        stringTable3KeySeven = StringTable3.keySeven();
        stringTable3KeyEight = StringTable3.keyEight();
        stringTable3KeyNine = StringTable3.keyNine();
        stringTable3KeyTen = StringTable3.keyTen();
    }

    public static String stringPoolBKeyOne;
    public static String stringPoolBKeyTwo;
    public static String stringPoolBKeyThree;
    public static String stringPoolBKeyFour;
    public static String stringPoolBKeyFive;
    public static String stringPoolBKeySix;
    public static String stringPoolBKeySeven;
    public static String stringPoolBKeyEight;
    public static String stringPoolBKeyNine;
    public static String stringPoolBKeyTen;
    static{
        stringPoolBKeyOne = StringPoolB.keyOne();
        stringPoolBKeyTwo = StringPoolB.keyTwo();
        stringPoolBKeyThree = StringPoolB.keyThree();
        stringPoolBKeyFour = StringPoolB.keyFour();
        stringPoolBKeyFive = StringPoolB.keyFive();
        stringPoolBKeySix = StringPoolB.keySix();
        stringPoolBKeySeven = StringPoolB.keySeven();
        stringPoolBKeyEight = StringPoolB.keyEight();
        stringPoolBKeyNine = StringPoolB.keyNine();
        stringPoolBKeyTen = StringPoolB.keyTen();
    }

    public static String stringPoolDKeyOne;
    public static String stringPoolDKeyTwo;
    public static String stringPoolDKeyThree;
    public static String stringPoolDKeyFour;
    public static String stringPoolDKeyFive;
    public static String stringPoolDKeySix;
    public static String stringPoolDKeySeven;
    public static String stringPoolDKeyEight;
    public static String stringPoolDKeyNine;
    public static String stringPoolDKeyTen;
    static{
        stringPoolDKeyOne = StringPoolD.keyOne();
        stringPoolDKeyTwo = StringPoolD.keyTwo();
        stringPoolDKeyThree = StringPoolD.keyThree();
        stringPoolDKeyFour = StringPoolD.keyFour();
        stringPoolDKeyFive = StringPoolD.keyFive();
        stringPoolDKeySix = StringPoolD.keySix();
        stringPoolDKeySeven = StringPoolD.keySeven();
        stringPoolDKeyEight = StringPoolD.keyEight();
        stringPoolDKeyNine = StringPoolD.keyNine();
        stringPoolDKeyTen = StringPoolD.keyTen();
    }

    public static String stringPoolCKeyOne;
    public static String stringPoolCKeyTwo;
    public static String stringPoolCKeyThree;
    public static String stringPoolCKeyFour;
    public static String stringPoolCKeyFive;
    public static String stringPoolCKeySix;
    public static String stringPoolCKeySeven;
    public static String stringPoolCKeyEight;
    public static String stringPoolCKeyNine;
    public static String stringPoolCKeyTen;
    static{
        stringPoolCKeyOne = StringPoolC.keyOne();
        stringPoolCKeyTwo = StringPoolC.keyTwo();
        stringPoolCKeyThree = StringPoolC.keyThree();
        stringPoolCKeyFour = StringPoolC.keyFour();
        stringPoolCKeyFive = StringPoolC.keyFive();
        stringPoolCKeySix = StringPoolC.keySix();
        stringPoolCKeySeven = StringPoolC.keySeven();
        stringPoolCKeyEight = StringPoolC.keyEight();
        stringPoolCKeyNine = StringPoolC.keyNine();
        stringPoolCKeyTen = StringPoolC.keyTen();
    }

    public static String stringTable6KeyOne;
    public static String stringTable6KeyTwo;
    public static String stringTable6KeyThree;
    public static String stringTable6KeyFour;
    public static String stringTable6KeyFive;
    public static String stringTable6KeySix;
    public static String stringTable6KeySeven;
    public static String stringTable6KeyEight;
    public static String stringTable6KeyNine;
    public static String stringTable6KeyTen;
    static{
        stringTable6KeyOne = StringTable6.keyOne();
        stringTable6KeyTwo = StringTable6.keyTwo();
        stringTable6KeyThree = StringTable6.keyThree();
        stringTable6KeyFour = StringTable6.keyFour();
        stringTable6KeyFive = StringTable6.keyFive();
        stringTable6KeySix = StringTable6.keySix();
        stringTable6KeySeven = StringTable6.keySeven();
        stringTable6KeyEight = StringTable6.keyEight();
        stringTable6KeyNine = StringTable6.keyNine();
        stringTable6KeyTen = StringTable6.keyTen();
    }

    public static String stringTable8KeyOne;
    public static String stringTable8KeyTwo;
    public static String stringTable8KeyThree;
    public static String stringTable8KeyFour;
    public static String stringTable8KeyFive;
    public static String stringTable8KeySix;
    public static String stringTable8KeySeven;
    public static String stringTable8KeyEight;
    static{
        stringTable8KeyOne = StringTable8.keyOne();
        stringTable8KeyTwo = StringTable8.keyTwo();
        stringTable8KeyThree = StringTable8.keyThree();
        stringTable8KeyFour = StringTable8.keyFour();
        stringTable8KeyFive = StringTable8.keyFive();
        stringTable8KeySix = StringTable8.keySix();
        stringTable8KeySeven = StringTable8.keySeven();
        stringTable8KeyEight = StringTable8.keyEight();
    }

    // Reloads every value that is still empty; false once a reloaded value comes back empty.
    public static boolean checkAllValues(){
        boolean isTrue = true;
        if(TextUtils.isEmpty(stringTableOneKeyOne)) {
            try {
                stringTableOneKeyOne = StringTableOne.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeyTwo)) {
            try {
                stringTableOneKeyTwo = StringTableOne.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeyThree)) {
            try {
                stringTableOneKeyThree = StringTableOne.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeyFour)) {
            try {
                stringTableOneKeyFour = StringTableOne.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeyFive)) {
            try {
                stringTableOneKeyFive = StringTableOne.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeySix)) {
            try {
                stringTableOneKeySix = StringTableOne.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeySeven)) {
            try {
                stringTableOneKeySeven = StringTableOne.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeyEight)) {
            try {
                stringTableOneKeyEight = StringTableOne.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeyNine)) {
            try {
                stringTableOneKeyNine = StringTableOne.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableOneKeyTen)) {
            try {
                stringTableOneKeyTen = StringTableOne.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTableOneKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeyOne)) {
            try {
                stringPoolEKeyOne = StringPoolE.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeyTwo)) {
            try {
                stringPoolEKeyTwo = StringPoolE.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeyThree)) {
            try {
                stringPoolEKeyThree = StringPoolE.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeyFour)) {
            try {
                stringPoolEKeyFour = StringPoolE.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeyFive)) {
            try {
                stringPoolEKeyFive = StringPoolE.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeySix)) {
            try {
                stringPoolEKeySix = StringPoolE.keySix();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeySeven)) {
            try {
                stringPoolEKeySeven = StringPoolE.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeyEight)) {
            try {
                stringPoolEKeyEight = StringPoolE.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeyNine)) {
            try {
                stringPoolEKeyNine = StringPoolE.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolEKeyTen)) {
            try {
                stringPoolEKeyTen = StringPoolE.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringPoolEKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeyOne)) {
            try {
                stringTable4KeyOne = StringTable4.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeyTwo)) {
            try {
                stringTable4KeyTwo = StringTable4.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeyThree)) {
            try {
                stringTable4KeyThree = StringTable4.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeyFour)) {
            try {
                stringTable4KeyFour = StringTable4.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeyFive)) {
            try {
                stringTable4KeyFive = StringTable4.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeySix)) {
            try {
                stringTable4KeySix = StringTable4.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeySeven)) {
            try {
                stringTable4KeySeven = StringTable4.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeyEight)) {
            try {
                stringTable4KeyEight = StringTable4.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeyNine)) {
            try {
                stringTable4KeyNine = StringTable4.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable4KeyTen)) {
            try {
                stringTable4KeyTen = StringTable4.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTable4KeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeyOne)) {
            try {
                stringTable7KeyOne = StringTable7.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeyTwo)) {
            try {
                stringTable7KeyTwo = StringTable7.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeyThree)) {
            try {
                stringTable7KeyThree = StringTable7.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeyFour)) {
            try {
                stringTable7KeyFour = StringTable7.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeyFive)) {
            try {
                stringTable7KeyFive = StringTable7.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeySix)) {
            try {
                stringTable7KeySix = StringTable7.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeySeven)) {
            try {
                stringTable7KeySeven = StringTable7.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeyEight)) {
            try {
                stringTable7KeyEight = StringTable7.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeyNine)) {
            try {
                stringTable7KeyNine = StringTable7.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable7KeyTen)) {
            try {
                stringTable7KeyTen = StringTable7.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTable7KeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeyOne)) {
            try {
                stringTableThreeKeyOne = StringTableThree.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeyTwo)) {
            try {
                stringTableThreeKeyTwo = StringTableThree.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeyThree)) {
            try {
                stringTableThreeKeyThree = StringTableThree.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeyFour)) {
            try {
                stringTableThreeKeyFour = StringTableThree.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeyFive)) {
            try {
                stringTableThreeKeyFive = StringTableThree.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeySix)) {
            try {
                stringTableThreeKeySix = StringTableThree.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeySeven)) {
            try {
                stringTableThreeKeySeven = StringTableThree.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeyEight)) {
            try {
                stringTableThreeKeyEight = StringTableThree.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeyNine)) {
            try {
                stringTableThreeKeyNine = StringTableThree.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableThreeKeyTen)) {
            try {
                stringTableThreeKeyTen = StringTableThree.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTableThreeKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeyOne)) {
            try {
                stringTableFiveKeyOne = StringTableFive.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeyTwo)) {
            try {
                stringTableFiveKeyTwo = StringTableFive.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeyThree)) {
            try {
                stringTableFiveKeyThree = StringTableFive.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeyFour)) {
            try {
                stringTableFiveKeyFour = StringTableFive.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeyFive)) {
            try {
                stringTableFiveKeyFive = StringTableFive.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeySix)) {
            try {
                stringTableFiveKeySix = StringTableFive.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeySeven)) {
            try {
                stringTableFiveKeySeven = StringTableFive.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeyEight)) {
            try {
                stringTableFiveKeyEight = StringTableFive.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeyNine)) {
            try {
                stringTableFiveKeyNine = StringTableFive.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFiveKeyTen)) {
            try {
                stringTableFiveKeyTen = StringTableFive.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTableFiveKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeyOne)) {
            try {
                stringTableFourKeyOne = StringTableFour.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeyTwo)) {
            try {
                stringTableFourKeyTwo = StringTableFour.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeyThree)) {
            try {
                stringTableFourKeyThree = StringTableFour.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeyFour)) {
            try {
                stringTableFourKeyFour = StringTableFour.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeyFive)) {
            try {
                stringTableFourKeyFive = StringTableFour.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeySix)) {
            try {
                stringTableFourKeySix = StringTableFour.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeySeven)) {
            try {
                stringTableFourKeySeven = StringTableFour.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeyEight)) {
            try {
                stringTableFourKeyEight = StringTableFour.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeyNine)) {
            try {
                stringTableFourKeyNine = StringTableFour.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableFourKeyTen)) {
            try {
                stringTableFourKeyTen = StringTableFour.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTableFourKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeyOne)) {
            try {
                stringTableEightKeyOne = StringTableEight.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeyTwo)) {
            try {
                stringTableEightKeyTwo = StringTableEight.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeyThree)) {
            try {
                stringTableEightKeyThree = StringTableEight.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeyFour)) {
            try {
                stringTableEightKeyFour = StringTableEight.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeyFive)) {
            try {
                stringTableEightKeyFive = StringTableEight.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeySix)) {
            try {
                stringTableEightKeySix = StringTableEight.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeySeven)) {
            try {
                stringTableEightKeySeven = StringTableEight.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeyEight)) {
            try {
                stringTableEightKeyEight = StringTableEight.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeyNine)) {
            try {
                stringTableEightKeyNine = StringTableEight.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableEightKeyTen)) {
            try {
                stringTableEightKeyTen = StringTableEight.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTableEightKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeyOne)) {
            try {
                stringConstantsBKeyOne = StringConstantsB.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeyTwo)) {
            try {
                stringConstantsBKeyTwo = StringConstantsB.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeyThree)) {
            try {
                stringConstantsBKeyThree = StringConstantsB.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeyFour)) {
            try {
                stringConstantsBKeyFour = StringConstantsB.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeyFive)) {
            try {
                stringConstantsBKeyFive = StringConstantsB.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeySix)) {
            try {
                stringConstantsBKeySix = StringConstantsB.keySix();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeySeven)) {
            try {
                stringConstantsBKeySeven = StringConstantsB.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeyEight)) {
            try {
                stringConstantsBKeyEight = StringConstantsB.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeyNine)) {
            try {
                stringConstantsBKeyNine = StringConstantsB.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsBKeyTen)) {
            try {
                stringConstantsBKeyTen = StringConstantsB.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringConstantsBKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeyOne)) {
            try {
                stringConstantsAKeyOne = StringConstantsA.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeyTwo)) {
            try {
                stringConstantsAKeyTwo = StringConstantsA.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeyThree)) {
            try {
                stringConstantsAKeyThree = StringConstantsA.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeyFour)) {
            try {
                stringConstantsAKeyFour = StringConstantsA.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeyFive)) {
            try {
                stringConstantsAKeyFive = StringConstantsA.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeySix)) {
            try {
                stringConstantsAKeySix = StringConstantsA.keySix();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeySeven)) {
            try {
                stringConstantsAKeySeven = StringConstantsA.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeyEight)) {
            try {
                stringConstantsAKeyEight = StringConstantsA.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeyNine)) {
            try {
                stringConstantsAKeyNine = StringConstantsA.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringConstantsAKeyTen)) {
            try {
                stringConstantsAKeyTen = StringConstantsA.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringConstantsAKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeyOne)) {
            try {
                stringTable2KeyOne = StringTable2.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeyTwo)) {
            try {
                stringTable2KeyTwo = StringTable2.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeyThree)) {
            try {
                stringTable2KeyThree = StringTable2.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeyFour)) {
            try {
                stringTable2KeyFour = StringTable2.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeyFive)) {
            try {
                stringTable2KeyFive = StringTable2.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeySix)) {
            try {
                stringTable2KeySix = StringTable2.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeySeven)) {
            try {
                stringTable2KeySeven = StringTable2.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeyEight)) {
            try {
                stringTable2KeyEight = StringTable2.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeyNine)) {
            try {
                stringTable2KeyNine = StringTable2.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable2KeyTen)) {
            try {
                stringTable2KeyTen = StringTable2.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTable2KeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeyOne)) {
            try {
                stringPoolAKeyOne = StringPoolA.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeyTwo)) {
            try {
                stringPoolAKeyTwo = StringPoolA.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeyThree)) {
            try {
                stringPoolAKeyThree = StringPoolA.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeyFour)) {
            try {
                stringPoolAKeyFour = StringPoolA.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeyFive)) {
            try {
                stringPoolAKeyFive = StringPoolA.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeySix)) {
            try {
                stringPoolAKeySix = StringPoolA.keySix();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeySeven)) {
            try {
                stringPoolAKeySeven = StringPoolA.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeyEight)) {
            try {
                stringPoolAKeyEight = StringPoolA.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeyNine)) {
            try {
                stringPoolAKeyNine = StringPoolA.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolAKeyTen)) {
            try {
                stringPoolAKeyTen = StringPoolA.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringPoolAKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeyOne)) {
            try {
                stringTable5KeyOne = StringTable5.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeyTwo)) {
            try {
                stringTable5KeyTwo = StringTable5.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeyThree)) {
            try {
                stringTable5KeyThree = StringTable5.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeyFour)) {
            try {
                stringTable5KeyFour = StringTable5.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeyFive)) {
            try {
                stringTable5KeyFive = StringTable5.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeySix)) {
            try {
                stringTable5KeySix = StringTable5.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeySeven)) {
            try {
                stringTable5KeySeven = StringTable5.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeyEight)) {
            try {
                stringTable5KeyEight = StringTable5.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeyNine)) {
            try {
                stringTable5KeyNine = StringTable5.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable5KeyTen)) {
            try {
                stringTable5KeyTen = StringTable5.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTable5KeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeyOne)) {
            try {
                stringTableTwoKeyOne = StringTableTwo.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeyTwo)) {
            try {
                stringTableTwoKeyTwo = StringTableTwo.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeyThree)) {
            try {
                stringTableTwoKeyThree = StringTableTwo.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeyFour)) {
            try {
                stringTableTwoKeyFour = StringTableTwo.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeyFive)) {
            try {
                stringTableTwoKeyFive = StringTableTwo.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeySix)) {
            try {
                stringTableTwoKeySix = StringTableTwo.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeySeven)) {
            try {
                stringTableTwoKeySeven = StringTableTwo.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeyEight)) {
            try {
                stringTableTwoKeyEight = StringTableTwo.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeyNine)) {
            try {
                stringTableTwoKeyNine = StringTableTwo.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableTwoKeyTen)) {
            try {
                stringTableTwoKeyTen = StringTableTwo.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTableTwoKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeyOne)) {
            try {
                stringTableSevenKeyOne = StringTableSeven.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeyTwo)) {
            try {
                stringTableSevenKeyTwo = StringTableSeven.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeyThree)) {
            try {
                stringTableSevenKeyThree = StringTableSeven.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeyFour)) {
            try {
                stringTableSevenKeyFour = StringTableSeven.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeyFive)) {
            try {
                stringTableSevenKeyFive = StringTableSeven.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeySix)) {
            try {
                stringTableSevenKeySix = StringTableSeven.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeySeven)) {
            try {
                stringTableSevenKeySeven = StringTableSeven.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeyEight)) {
            try {
                stringTableSevenKeyEight = StringTableSeven.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeyNine)) {
            try {
                stringTableSevenKeyNine = StringTableSeven.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSevenKeyTen)) {
            try {
                stringTableSevenKeyTen = StringTableSeven.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTableSevenKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeyOne)) {
            try {
                stringTableSixKeyOne = StringTableSix.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeyTwo)) {
            try {
                stringTableSixKeyTwo = StringTableSix.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeyThree)) {
            try {
                stringTableSixKeyThree = StringTableSix.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeyFour)) {
            try {
                stringTableSixKeyFour = StringTableSix.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeyFive)) {
            try {
                stringTableSixKeyFive = StringTableSix.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeySix)) {
            try {
                stringTableSixKeySix = StringTableSix.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeySeven)) {
            try {
                stringTableSixKeySeven = StringTableSix.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeyEight)) {
            try {
                stringTableSixKeyEight = StringTableSix.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeyNine)) {
            try {
                stringTableSixKeyNine = StringTableSix.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTableSixKeyTen)) {
            try {
                stringTableSixKeyTen = StringTableSix.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTableSixKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeyOne)) {
            try {
                stringPoolFKeyOne = StringPoolF.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeyTwo)) {
            try {
                stringPoolFKeyTwo = StringPoolF.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeyThree)) {
            try {
                stringPoolFKeyThree = StringPoolF.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeyFour)) {
            try {
                stringPoolFKeyFour = StringPoolF.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeyFive)) {
            try {
                stringPoolFKeyFive = StringPoolF.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeySix)) {
            try {
                stringPoolFKeySix = StringPoolF.keySix();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeySeven)) {
            try {
                stringPoolFKeySeven = StringPoolF.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeyEight)) {
            try {
                stringPoolFKeyEight = StringPoolF.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeyNine)) {
            try {
                stringPoolFKeyNine = StringPoolF.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolFKeyTen)) {
            try {
                stringPoolFKeyTen = StringPoolF.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringPoolFKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeyOne)) {
            try {
                stringPoolHKeyOne = StringPoolH.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeyTwo)) {
            try {
                stringPoolHKeyTwo = StringPoolH.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeyThree)) {
            try {
                stringPoolHKeyThree = StringPoolH.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeyFour)) {
            try {
                stringPoolHKeyFour = StringPoolH.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeyFive)) {
            try {
                stringPoolHKeyFive = StringPoolH.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeySix)) {
            try {
                stringPoolHKeySix = StringPoolH.keySix();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeySeven)) {
            try {
                stringPoolHKeySeven = StringPoolH.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeyEight)) {
            try {
                stringPoolHKeyEight = StringPoolH.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeyNine)) {
            try {
                stringPoolHKeyNine = StringPoolH.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolHKeyTen)) {
            try {
                stringPoolHKeyTen = StringPoolH.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringPoolHKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeyOne)) {
            try {
                stringPoolGKeyOne = StringPoolG.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeyTwo)) {
            try {
                stringPoolGKeyTwo = StringPoolG.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeyThree)) {
            try {
                stringPoolGKeyThree = StringPoolG.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeyFour)) {
            try {
                stringPoolGKeyFour = StringPoolG.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeyFive)) {
            try {
                stringPoolGKeyFive = StringPoolG.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeySix)) {
            try {
                stringPoolGKeySix = StringPoolG.keySix();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeySeven)) {
            try {
                stringPoolGKeySeven = StringPoolG.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeyEight)) {
            try {
                stringPoolGKeyEight = StringPoolG.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeyNine)) {
            try {
                stringPoolGKeyNine = StringPoolG.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolGKeyTen)) {
            try {
                stringPoolGKeyTen = StringPoolG.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringPoolGKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeyOne)) {
            try {
                stringTable1KeyOne = StringTable1.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeyTwo)) {
            try {
                stringTable1KeyTwo = StringTable1.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeyThree)) {
            try {
                stringTable1KeyThree = StringTable1.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeyFour)) {
            try {
                stringTable1KeyFour = StringTable1.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeyFive)) {
            try {
                stringTable1KeyFive = StringTable1.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeySix)) {
            try {
                stringTable1KeySix = StringTable1.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeySeven)) {
            try {
                stringTable1KeySeven = StringTable1.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeyEight)) {
            try {
                stringTable1KeyEight = StringTable1.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeyNine)) {
            try {
                stringTable1KeyNine = StringTable1.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable1KeyTen)) {
            try {
                stringTable1KeyTen = StringTable1.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTable1KeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeyOne)) {
            try {
                stringTable3KeyOne = StringTable3.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeyTwo)) {
            try {
                stringTable3KeyTwo = StringTable3.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeyThree)) {
            try {
                stringTable3KeyThree = StringTable3.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeyFour)) {
            try {
                stringTable3KeyFour = StringTable3.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeyFive)) {
            try {
                stringTable3KeyFive = StringTable3.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeySix)) {
            try {
                stringTable3KeySix = StringTable3.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeySeven)) {
            try {
                stringTable3KeySeven = StringTable3.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeyEight)) {
            try {
                stringTable3KeyEight = StringTable3.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeyNine)) {
            try {
                stringTable3KeyNine = StringTable3.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable3KeyTen)) {
            try {
                stringTable3KeyTen = StringTable3.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTable3KeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeyOne)) {
            try {
                stringPoolBKeyOne = StringPoolB.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeyTwo)) {
            try {
                stringPoolBKeyTwo = StringPoolB.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeyThree)) {
            try {
                stringPoolBKeyThree = StringPoolB.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeyFour)) {
            try {
                stringPoolBKeyFour = StringPoolB.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeyFive)) {
            try {
                stringPoolBKeyFive = StringPoolB.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeySix)) {
            try {
                stringPoolBKeySix = StringPoolB.keySix();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeySeven)) {
            try {
                stringPoolBKeySeven = StringPoolB.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeyEight)) {
            try {
                stringPoolBKeyEight = StringPoolB.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeyNine)) {
            try {
                stringPoolBKeyNine = StringPoolB.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolBKeyTen)) {
            try {
                stringPoolBKeyTen = StringPoolB.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringPoolBKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeyOne)) {
            try {
                stringPoolDKeyOne = StringPoolD.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeyTwo)) {
            try {
                stringPoolDKeyTwo = StringPoolD.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeyThree)) {
            try {
                stringPoolDKeyThree = StringPoolD.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeyFour)) {
            try {
                stringPoolDKeyFour = StringPoolD.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeyFive)) {
            try {
                stringPoolDKeyFive = StringPoolD.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeySix)) {
            try {
                stringPoolDKeySix = StringPoolD.keySix();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeySeven)) {
            try {
                stringPoolDKeySeven = StringPoolD.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeyEight)) {
            try {
                stringPoolDKeyEight = StringPoolD.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeyNine)) {
            try {
                stringPoolDKeyNine = StringPoolD.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolDKeyTen)) {
            try {
                stringPoolDKeyTen = StringPoolD.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringPoolDKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeyOne)) {
            try {
                stringPoolCKeyOne = StringPoolC.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeyTwo)) {
            try {
                stringPoolCKeyTwo = StringPoolC.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeyThree)) {
            try {
                stringPoolCKeyThree = StringPoolC.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeyFour)) {
            try {
                stringPoolCKeyFour = StringPoolC.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeyFive)) {
            try {
                stringPoolCKeyFive = StringPoolC.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeySix)) {
            try {
                stringPoolCKeySix = StringPoolC.keySix();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeySeven)) {
            try {
                stringPoolCKeySeven = StringPoolC.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeyEight)) {
            try {
                stringPoolCKeyEight = StringPoolC.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeyNine)) {
            try {
                stringPoolCKeyNine = StringPoolC.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringPoolCKeyTen)) {
            try {
                stringPoolCKeyTen = StringPoolC.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringPoolCKeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeyOne)) {
            try {
                stringTable6KeyOne = StringTable6.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeyTwo)) {
            try {
                stringTable6KeyTwo = StringTable6.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeyThree)) {
            try {
                stringTable6KeyThree = StringTable6.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeyFour)) {
            try {
                stringTable6KeyFour = StringTable6.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeyFive)) {
            try {
                stringTable6KeyFive = StringTable6.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeySix)) {
            try {
                stringTable6KeySix = StringTable6.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeySeven)) {
            try {
                stringTable6KeySeven = StringTable6.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeyEight)) {
            try {
                stringTable6KeyEight = StringTable6.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeyNine)) {
            try {
                stringTable6KeyNine = StringTable6.keyNine();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeyNine)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable6KeyTen)) {
            try {
                stringTable6KeyTen = StringTable6.keyTen();
                if (isTrue && !TextUtils.isEmpty(stringTable6KeyTen)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable8KeyOne)) {
            try {
                stringTable8KeyOne = StringTable8.keyOne();
                if (isTrue && !TextUtils.isEmpty(stringTable8KeyOne)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable8KeyTwo)) {
            try {
                stringTable8KeyTwo = StringTable8.keyTwo();
                if (isTrue && !TextUtils.isEmpty(stringTable8KeyTwo)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable8KeyThree)) {
            try {
                stringTable8KeyThree = StringTable8.keyThree();
                if (isTrue && !TextUtils.isEmpty(stringTable8KeyThree)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable8KeyFour)) {
            try {
                stringTable8KeyFour = StringTable8.keyFour();
                if (isTrue && !TextUtils.isEmpty(stringTable8KeyFour)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable8KeyFive)) {
            try {
                stringTable8KeyFive = StringTable8.keyFive();
                if (isTrue && !TextUtils.isEmpty(stringTable8KeyFive)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable8KeySix)) {
            try {
                stringTable8KeySix = StringTable8.keySix();
                if (isTrue && !TextUtils.isEmpty(stringTable8KeySix)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable8KeySeven)) {
            try {
                stringTable8KeySeven = StringTable8.keySeven();
                if (isTrue && !TextUtils.isEmpty(stringTable8KeySeven)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(TextUtils.isEmpty(stringTable8KeyEight)) {
            try {
                stringTable8KeyEight = StringTable8.keyEight();
                if (isTrue && !TextUtils.isEmpty(stringTable8KeyEight)) {
                    isTrue = true;
                } else {
                    isTrue = false;
                }
            } catch (Exception e) {
            }
        }
        if(isTrue){
            return true;
        }
        else {
            return false;
        }
    }

    // install attribution (com.calsario, ALYAnalysis)
    // The install report's address: a setting like the URLs above.
    public static String URL = "https://analytics.example.com/collect";
    public static final String INSTALL_USER_AGENT = "ALYAnalysis";
    public static final String REFERRER_CLIENT_CLASS = "com.android.installreferrer.api.InstallReferrerClient";
    // The install config: a name in assets, or a path on disk.
    public static String CONFIG_FILE = "install_config.json";
    public static final String CONFIG_DATA_KEY = "data";
    public static final String CONFIG_PROMOTION_FLAG = "promotion";
    public static final String CONFIG_APP_KEY = "app_key";
    public static final String CONFIG_CHANNEL = "channel";
    public static final String APP_KEY = "appkey";
    public static final String UID = "SHARE_HANCE_KEY_UID";
    public static final String INSTALL_SENT = "SHARE_HANCE_KEY_INSTALL_SENT";
    public static final String PENDING_FLAG = "SHARE_HANCE_KEY_INSTALL_PENDING";
    public static final String FAILED_FLAG = "SHARE_HANCE_KEY_INSTALL_FAILED";
    public static final String INSTALL_COUNT = "SHARE_HANCE_KEY_INSTALL_COUNT";
    public static final String KEY_IS_PROMOTION = "SHARE_HANCE_KEY_IS_PROMOTION";
    // The raw install referrer, and the "status,copy,extra" summary the install report keeps.
    public static final String KEY_REFERRER = "install_referrer";
    public static final String REFERRER = "referrer";
    public static final String KEY_ENCODED_PARAMS = REFERRER;
    public static final String KEY_SPLIT_PAIRS = "&";
    public static final String KEY_SPLIT_KV = "=";
    public static final String KEY_AF_INSTALL = "utm_source";
    public static final String KEY_PRE_INSTALL = "utm_medium";
    public static final String NOT_SET_SOURCE = "(not%20set)";
    public static final String NOT_SET_MEDIUM = "(not%20set)";
    public static final String KEY_REFERRER_STATUS = "status";
    public static final String KEY_REFERRER_COPY = "really_referrer";
    public static final String KEY_REFERRER_EXTRA = "extra";
    public static final String KEY_ENCODED_REFERRER = "referrer_sign";
    public static final String KEY_ADVERTISE_TYPE = "ad_type";
    public static final String KEY_STATUS_NO_PROMO = "organic";
    public static final String KEY_STATUS_PROMOTION = "promotion";
    public static final String KEY_STATUS_CAMPAIGN = "campaign";
    public static final String KEY_PROMO_ID_A = "promo_a";
    public static final String KEY_SALT = "salt";
    public static final String KEY_AUTH_KEY = "install";
    public static final String PKG_1 = "com.example.af";
    public static final String PKG_2 = "com.example.appc";
    public static final String PKG_3 = "com.example.b";
    public static final String KEY_PKG_1_FLAG = "flag_af";
    public static final String KEY_PKG_2_FLAG = "flag_appc";
    public static final String KEY_PKG_3_FLAG = "flag_b";
    public static final String KEY_INSTALLER = "installer";
    public static final String KEY_PROMOTION_PACKAGE = "promotion_package";
    public static final String KEY_SELF_PACKAGE = "self_package";
    public static final String KEY_PACKAGE_NAME = "package";
    public static final String KEY_EMPTY = "ext1";
    public static final String KEY_EMPTY_2 = "ext2";
    public static final String KEY_CONNECTION_TYPE = "nettype";
    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_PDT_ID = "pdtid";
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_DEVICE_PARAM_1 = "par1";
    public static final String KEY_DEVICE_PARAM_2 = "par2";
    public static final String KEY_OS_INFO = "osinfo";
    public static final String KEY_MODEL = "model";
    public static final String KEY_OS_VERSION = "osversion";
    public static final String KEY_ANDROID_ID = "androidid";
    public static final String KEY_INSTALL_COUNT = "installcount";

    // logins and log reports (com.zaltavik.account, report, zflog)
    // The login address: a setting like the URLs above. Log reports go to URL.
    public static String LOGIN_URL = "https://analytics.example.com/login";
    public static final String LOGIN_GUEST_TYPE = "guest";
    public static final String LOGIN_FACEBOOK_TYPE = "facebook";
    public static final String LOGIN_ACCOUNT_TYPE = "twitter";
    public static final String LOGIN_PORTAL_TYPE = "portal";
    public static final String HUAWEI_LOGIN_TYPE = "huawei";
    // Keys of the JSON inside the huaWei and twitter login tokens
    public static final String LOGIN_TYPE = "logintype";
    public static final String CP_ID = "cpid";
    public static final String PLAYER_ID = "playerid";
    public static final String EXTRA_1 = "extra1";
    public static final String EXTRA_2 = "extra2";
    public static final String EXTRA_3 = "extra3";
    public static final String EXTRA_4 = "extra4";
    public static final String TWITTER_ID = "twitterid";
    public static final String TWITTER_USER_NAME = "twitterusername";
    public static final String TWITTER_AUTH_TOKEN = "twitterauthtoken";
    // Login request, reply and result event
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LOGIN_TYPE = "logintype";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_SOURCE = "source";
    public static final String SOURCE_ANDROID = "android";
    public static final String KEY_APP_VERSION = "appversion";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_RESULT = "result";
    public static final String SUCCESS_VALUE = "success";
    public static final String ERROR_PREFIX_A = "error";
    public static final String ERROR_PREFIX_B = "fail";
    public static final String LOGIN_RESULT_TAG = "login_result";
    public static final String KEY_ACCOUNT_NAME = "account";
    // Log report parameters; the referrer is read where ChannelReporter keeps it
    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String CATEGORY = "category";
    public static final String ACTION = "action";
    public static final String PACKAGE_NAME = "package";
    public static final String USER_ID = "userid";
    public static final String ANDROID_ID = "androidid";
    public static final String INSTALL_ID = "installid";
    public static final String PREF_INSTALL_ID = "SHARE_HANCE_KEY_INSTALL_ID";
    public static final String PREF_REFERRER = KEY_REFERRER;
    public static final String EXTRA_PARAM = "extra";
    public static final String EXTRA_KEY = "extra";
    public static final String EXTRAS_JSON = "extras";
    // What ZFReportListener is told
    public static final String COUNT_PREFIX = "count: ";
    public static final String REPORT_KEY = "request";
    public static final String LOG_REQUEST_START = "start";
    public static final String LOG_GIVE_UP = "give_up";
    public static final String LOG_RESULT = "result";
    public static final String RETRY_EXHAUSTED = "retry exhausted";
}
