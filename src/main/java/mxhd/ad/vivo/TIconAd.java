/*
 * Shows a floating icon ad, one cached object per ad unit id in a static map, and forwards its
 * lifecycle to the script side as operateNativeAd callbacks and onNativeAdStateChange events.
 * loadAd builds a new SDK icon ad with this object as its listener. onAdReady reports success and
 * then shows the icon on the UI thread, so a successful load also displays it. A close from the
 * SDK goes through hideAd, which reports Close with closeByUser and destroys the ad.
 */
package mxhd.ad.vivo;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import java.util.HashMap;

import mxhd.JSBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class TIconAd implements UnifiedVivoFloatIconAdListener {
    public Activity mActivity;
    public String adUnitID;
    private UnifiedVivoFloatIconAd mAd;
    public String callBackSign;



    private static HashMap<String, TIconAd> sIconMap;
    /**
     * adIndex is accepted but the constructor ignores it. mActivity is left unset and must be
     * assigned by the caller.
     */
    public static TIconAd getIconAd(String adUnitId, int adIndex) {
        if (sIconMap == null) {
            sIconMap = new HashMap<String, TIconAd>();
        }
        if (sIconMap.containsKey(adUnitId)) return sIconMap.get(adUnitId);
        TIconAd iconAd = new TIconAd(adIndex);
        iconAd.adUnitID = adUnitId;
        sIconMap.put(adUnitId, iconAd);
        return iconAd;
    }

    /**
     * An unknown id is a no-op; a known one is destroyed before it leaves the map.
     */
    public static void removeIconAd(String adUnitId) {
        if (sIconMap == null) return;
        TIconAd iconAd = sIconMap.get(adUnitId);
        if (iconAd == null) return;

        iconAd.doDestroy();
        sIconMap.remove(adUnitId);
    }

    public TIconAd(int adIndex) {
    }

    /**
     * The SDK unit id is the argument, not adUnitID, while events still carry adUnitID; mActivity
     * must be set beforehand.
     */
    public void loadAd(String adUnitId) {
        AdParams.Builder builder = new AdParams.Builder(adUnitId);
        AdParams adParams = builder.build();
        mAd = new UnifiedVivoFloatIconAd(mActivity,adParams,this);
        mAd.loadAd();
    }

    public void showAd() {
        Log.d("TIcon", "runOnUiThread showAd");
        // Needs an mAd from loadAd that has not since been destroyed.
        mAd.showAd(mActivity);
    }

    /**
     * Notifies the script side and then destroys the SDK ad, so a new loadAd is needed before the
     * next show.
     */
    public void hideAd(boolean isCloseByUser) {
        JSBridge.jsCallback("operateNativeAd", "success", null, callBackSign);
        JSONObject data = new JSONObject();
        try {
            data.put("closeByUser", isCloseByUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("Close", data);
        doDestroy();
    }

    /**
     * Destroys the SDK ad, which takes the icon off the screen, and drops the reference.
     */
    public void doDestroy() {
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }

    @Override
    public void onAdShow() {
        Log.d("TIcon", "onAdShow");
        if (callBackSign != null) JSBridge.jsCallback("operateNativeAd", "success", null, callBackSign);
    }

    @Override
    public void onAdReady() {
        JSBridge.jsCallback("operateNativeAd", "success", null, callBackSign);
        sendEvent("Loaded", null);
        // The show is posted to the activity's UI thread, so display follows loading with no
        // separate show call.
        mActivity.runOnUiThread(() -> {
            Log.d("TIcon", "runOnUiThread onAdReady");
            showAd();
        });
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        if (callBackSign != null) JSBridge.jsCallback("operateNativeAd", "fail", null, callBackSign);

        Log.i("ICON", "onAdFailed: " + vivoAdError.toString());
        sendEvent("Error", null);
    }

    @Override
    public void onAdClick() {
        sendEvent("clicked", null);
    }

    @Override
    public void onAdClose() {
        // Every SDK close is reported as closed by the user and frees the ad.
        hideAd(true);
    }

    private void sendEvent(String state, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put("adUnitId", adUnitID);
            event.put("state", state);
            if (data != null) event.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSBridge.sendEvent("onNativeAdStateChange", event);
    }
}
