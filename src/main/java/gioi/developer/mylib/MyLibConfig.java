/*
 * Compile-time constants shared across the library: a debug flag, ad network account identifiers,
 * two service links and SharePref key names.
 */
package gioi.developer.mylib;

public class MyLibConfig {
    public static final boolean DEBUG_MODE = false;
    public static final String MOBILE_CORE_DEVELOPER_HASH_TONYDAM1990 = "YOUR_MOBILECORE_DEVELOPER_HASH";
    public static final String DEVELOPER_ID_STARTAPP_TONYDAM1990 = "YOUR_STARTAPP_DEVELOPER_ID";

    public static final String MOBILE_CORE_DEVELOPER_HASH_DANGVANGIOINEW = "YOUR_MOBILECORE_DEVELOPER_HASH";
    public static final String DEVELOPER_ID_STARTAPP_DANGVANGIOINEW = "YOUR_STARTAPP_DEVELOPER_ID";

    public static final String LINK_CHECK_UPDATE_VERSION = "";
    public static final String LINK_NEW_API = "";
    /**
     * Key names under which DialogMoreAppViewPage stores the cached more-apps JSON and its open
     * counter.
     */
    public static final String keyMoreAppData = "keyMoreAppData";
    public static final String keyCountMoreAppData = "keyCountMoreAppData";
}
