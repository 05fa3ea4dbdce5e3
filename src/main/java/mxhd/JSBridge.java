/*
 * Static methods that drive the splash screen, ad requests and device queries, and send results
 * back to JavaScript. Splash calls are posted through a main-looper Handler because they change
 * views of MainActivity.mSplashDialog. Ad calls parse a JSON options string and pass its fields to
 * the ADManager singleton, dropping the call with a printed stack trace when parsing fails.
 * Results return as JavaScript text such as window.onBridgeCallBack({...}) run through
 * ConchJNI.RunJS, while getDeviceInfo uses ExportJavaFunction.CallBackToJS. mMainActivity must be
 * assigned before showPrivateBtn or getDeviceInfo is called.
 */
package mxhd;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

import mxhd.ad.vivo.ADDebugLog;
import mxhd.ad.vivo.ADManager;
import mxhd.ad.vivo.BannerStyle;
import mxhd.ad.vivo.NativeStyle;
import mxhd.ad.vivo.VIVOPlatform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {

    /**
     * Bound to the main looper, so each Runnable posted here runs on the UI thread whatever thread
     * called the static method.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Nothing in this class assigns it; showPrivateBtn and getDeviceInfo dereference it.
     */
    public  static MainActivity mMainActivity = null;

    public static void hideSplash() {
        // Posting defers the work, so the method returns before the splash is gone; calls posted
        // in order here run in that order on the main thread.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a named color; an
                // unknown string throws IllegalArgumentException inside the posted Runnable, on
                // the main thread.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });
    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The JSONArray is copied to a String[] on the main thread; getString coerces
                    // non-string elements, so [1, "a"] becomes {"1", "a"}.
                    String[] stips = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        stips[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(stips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Takes the same color formats as setFontColor, with the same failure on an
                // unknown string.
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    public static void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so 45.9 shows as 45 and 99.99 as 99.
                MainActivity.mSplashDialog.setPercent((int)percent);
            }
        });
    }

    public static void showTextInfo(final boolean show) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(show);
            }
        });
    }

    public static void jumpMoreGame(){
        VIVOPlatform.getInstance().jumpMoreGame();
    }

    public static void ShowVideo(){
    }

    public static void showBannerI(){
    }


    public static void ExitGame(){
        VIVOPlatform.getInstance().exitGame();
    }

    public static void showPrivateBtn(){
            // Calls the activity directly rather than through m_Handler, so it runs on the
            // caller's thread.
            mMainActivity.ShowPrivateView();
    }


    private static void send2js(String data) {
        // Wrapping data in a JSONObject escapes quotes and backslashes, so data "ok" produces
        // window.onBridgeCallBack({"info":"ok"}) and any text stays a valid string literal.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("window.onBridgeCallBack(");
        JSONObject json = new JSONObject();
        try {
            json.put("info",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stringBuilder.append(json);
        stringBuilder.append(")");
        ConchJNI.RunJS(stringBuilder.toString());
    }

    public static void sendEvent(String eventName,JSONObject eventData) {
        // sendEvent("x", d) reaches JavaScript as window.onBridgeCallBack with method "onNavite"
        // and objectData {"eventName":"x","data":d}; a null eventData removes the "data" key,
        // since JSONObject.put with null drops the mapping.
        JSONObject json = new JSONObject();
        try {
            json.put("eventName",eventName);
            json .put("data",eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsCallback("onNavite",null, json, null);
    }



    public static void showVideoResult(boolean show, boolean end) {
        StringBuilder stringBuilder = new StringBuilder();
        // Produces for example window.onVideoResult({"show":true,"end":false}); the flags stay
        // JSON booleans, not strings.
        stringBuilder.append("window.onVideoResult(");
        JSONObject json = new JSONObject();
        try {
            json.put("show",show);
            json.put("end",end);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        stringBuilder.append(json);
        stringBuilder.append(")");
        ConchJNI.RunJS(stringBuilder.toString());
    }

    // createInterstitialAd
    public static void createInterstitialAd(String options){
        // Requires adUnitId, callbackSign and type; type is read with getInt, which also accepts a
        // numeric string such as "2", whereas operateInterstitialAd reads its type as a string.
        try {
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");
            final int type = optionsData.getInt("type");
            ADDebugLog.i("java: createInterstitialAd adUnitId" + adUnitId);
            ADManager.getInstance().createInterstitialAd(adUnitId, type, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 操作插屏广告
    public static void operateInterstitialAd(String options){
        // A missing key or malformed JSON throws JSONException before ADManager is reached, so the
        // operation is skipped with only the printed stack trace.
        try {
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");
            final String type = optionsData.getString("type");
            ADDebugLog.i("java: operateInterstitialAd adUnitId" + adUnitId + " type: " + type);
            ADManager.getInstance().operateInterstitialAd(adUnitId, type, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void updateNativeAd(String options) {
        try {
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");
            final String scale = optionsData.getString("scale");
            // The style starts from the constructor values (0, 0, 0, "big") and is then given the
            // options' "style" object; a missing "style" key throws before ADManager is called.
            final NativeStyle defaultNativeStyle = new NativeStyle(0, 0, 0, "big");
            defaultNativeStyle.initFromJSONObject(optionsData.getJSONObject("style"));
            ADDebugLog.i("java: updateNativeAd adUnitId" + optionsData.getString("adUnitId"));
            ADManager.getInstance().updateNativeAd(adUnitId, defaultNativeStyle, callbackSign, scale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void createNativeAd(String options) {
        try {
            // adUnitId, scale, callbackSign and style must all be present; any missing one ends
            // the call in the catch without creating the ad.
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String scale = optionsData.getString("scale");
            final String callbackSign = optionsData.getString("callbackSign");
            final NativeStyle defaultNativeStyle = new NativeStyle(0, 0, 0, "big");
            defaultNativeStyle.initFromJSONObject(optionsData.getJSONObject("style"));
            ADDebugLog.i("java: createNativeAd adUnitId" + adUnitId);
            ADManager.getInstance().createNativeAd(adUnitId, defaultNativeStyle, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void operateNativeAd (String options) {
        try {
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");
            final String type = optionsData.getString("type");
            // styleType is required alongside type, and both go to ADManager as unchanged strings.
            final String styleType = optionsData.getString("styleType");
            ADDebugLog.i("java: operateNativeAd adUnitId" + adUnitId + " type: " + type);
            ADManager.getInstance().operateNativeAd(adUnitId, type, styleType, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建bannerAd对象
     *
     * @param options 包含广告属性的 JS 对象
     */
    public static void createBannerAd(String options) {
        try {
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");
            // BannerStyle begins as (0, 0, 0) and takes its values from the "style" object;
            // updateBannerAd builds its style the same way, so create and update accept the same
            // options shape.
            final BannerStyle defaultBannerStyle = new BannerStyle(0, 0, 0);
            defaultBannerStyle.initFromJSONObject(optionsData.getJSONObject("style"));
            ADDebugLog.i("java: createBannerAd adUnitId" + adUnitId);
            ADManager.getInstance().createBannerAd(adUnitId, defaultBannerStyle, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateBannerAd(String options) {
        try {
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");
            final BannerStyle defaultBannerStyle = new BannerStyle(0, 0, 0);
            defaultBannerStyle.initFromJSONObject(optionsData.getJSONObject("style"));
            ADDebugLog.i("java: updateBannerAd adUnitId" + adUnitId);
            ADManager.getInstance().updateBannerAd(adUnitId, defaultBannerStyle, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void operateBannerAd (String options) {
        try {
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");
            // type is forwarded unchanged, and its meaning is decided by
            // ADManager.operateBannerAd.
            final String type = optionsData.getString("type");
            ADDebugLog.i("java: operateBannerAd adUnitId" + adUnitId + " type: " + type);
            ADManager.getInstance().operateBannerAd(adUnitId, type, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**** 广告相关 ****/
    public static void createRewardVideo(String options) {
        try {
            JSONObject optionsData = new JSONObject(options);
            // Only adUnitId and callbackSign are read; other keys in options are ignored.
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");

            ADDebugLog.i("java: createRewardVideo adUnitId" + optionsData.getString("adUnitId"));
            ADManager.getInstance().createRewardVideo(adUnitId, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 操作广告显示隐藏
     * @param options 传入操作类型
     */
    public static void operateVideoAd (String options) {
        try {
            JSONObject optionsData = new JSONObject(options);
            final String adUnitId = optionsData.getString("adUnitId");
            final String callbackSign = optionsData.getString("callbackSign");
            // The type string is passed through as is; a missing type aborts the call in the
            // catch.
            final String type = optionsData.getString("type");
            ADDebugLog.i("java: operateVideoAd adUnitId " + adUnitId + " type: " + type);
            ADManager.getInstance().operateVideoAd(adUnitId, type, callbackSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取设备信息
    public static void getDeviceInfo(){
        // Screen size is read on the calling thread, while the JSON is built and returned on the
        // UI thread. The value puts height first, so height 1920 and width 1080 give "1920*1080".
        final int screenHeight =  ScreenUtils.getScreenHeight();
        final int screenWidth =  ScreenUtils.getScreenWidth();
        mMainActivity.runOnUiThread(() -> {
            JSONObject json = new JSONObject();
            try {
                json.put("resolution",screenHeight + "*" + screenWidth);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String info = json.toString();
            // The result returns keyed by this class and the name "getDeviceInfo", not through
            // window.onBridgeCallBack.
            ExportJavaFunction.CallBackToJS(JSBridge.class, "getDeviceInfo" ,info );
        });
    }

    public static void jsCallback(String callbackName, String successMethod, JSONObject resultData, String cbSign){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("window.onBridgeCallBack(");
        JSONObject json = new JSONObject();
        try {

            // Null arguments are left out rather than written as null: jsCallback("m", null, null,
            // "s") yields window.onBridgeCallBack({"method":"m","callbackSign":"s"}).
            if (callbackName != null)
                json.put("method",callbackName);
            if (cbSign != null)
                json.put("callbackSign",cbSign);
            // successMethod is stored under the key callbackName, while the callbackName argument
            // goes under method.
            if (successMethod != null)
                json.put("callbackName",successMethod);
            if (resultData != null)
                json.put("objectData",resultData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        stringBuilder.append(json);
        stringBuilder.append(")");
        // RunJS receives the whole call as one string; with every argument null it runs
        // window.onBridgeCallBack({}).
        ConchJNI.RunJS(stringBuilder.toString());
    }

}
