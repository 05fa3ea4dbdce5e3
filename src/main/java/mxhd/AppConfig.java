/*
 * Holds app-wide settings as mutable static fields for ad setup, logging and the two asset pages
 * that AgreementActivity loads.
 */
package mxhd;

public class AppConfig {
    public static String UMAppKey = "YOUR_UMENG_APP_KEY";
    public static String UMChannel = "VIVO";

    public static Boolean adIsLoad = false;
    public static String SplashId = "YOUR_SPLASH_ID"; // 开屏id
    public static String AppID = "YOUR_APP_ID";
    public static String AppMediaID = "YOUR_APP_MEDIA_ID";

    public static String USERGreenURL = "file:///android_asset/useragreen.html";
    public static String USERPrivateURL = "file:///android_asset/userprivate.html";

    public static Boolean ADLog = false;
    public static String AppTag = "VIVOAppAD";
}
