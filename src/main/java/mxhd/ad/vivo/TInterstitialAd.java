/*
 * Loads and shows interstitial ads, one cached object per ad unit id in a static map, and answers
 * the script side's operateInterstitialAd request with success or fail. loadAd builds an SDK ad
 * with this object as its listener, and the caller calls showAd afterwards. hideAd and doDestroy
 * only drop the reference, so a new loadAd is needed before the next show.
 */
package mxhd.ad.vivo;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import java.util.HashMap;

import mxhd.JSBridge;

public class TInterstitialAd implements UnifiedVivoInterstitialAdListener{
    public Activity mActivity;
    public String adUnitID;
    public String callBackSign;

    private UnifiedVivoInterstitialAd mAd;

    private static HashMap<String, TInterstitialAd> sInterstitialMap;

    /**
     * adIndex goes to a constructor that ignores it; adUnitID and mActivity are left unset, and
     * mActivity must be assigned before loadAd.
     */
    public static TInterstitialAd getInterstitialAd(String adUnitId, int adIndex) {
        if (sInterstitialMap == null) {
            sInterstitialMap = new HashMap<String, TInterstitialAd>();
        }
        if (sInterstitialMap.containsKey(adUnitId)) {
            return sInterstitialMap.get(adUnitId);
        }
        TInterstitialAd interstitialAd = new TInterstitialAd(adIndex);
        sInterstitialMap.put(adUnitId, interstitialAd);
        return interstitialAd;
    }


    public TInterstitialAd(int adIndex) {

    }

    /**
     * The SDK unit id comes from the argument; mActivity must already be set.
     */
    public void loadAd(String adUnitId) {
        AdParams.Builder builder = new AdParams.Builder(adUnitId);
        AdParams adParams = builder.build();
        mAd = new UnifiedVivoInterstitialAd(mActivity,adParams,this);
        mAd.loadAd();
    }

    /**
     * Needs an mAd from loadAd; after hideAd or doDestroy it is null.
     */
    public void showAd() {
        mAd.showAd();
    }

    public void hideAd() {
        if (mAd != null) {
            mAd = null;
        }
    }

    public void doDestroy() {
        if (mAd != null) {
            mAd = null;
        }
    }

    @Override
    public void onAdReady() {
        // Ready and show both report success, so the same callBackSign can be answered twice for
        // one load and show.
        JSBridge.jsCallback("operateInterstitialAd", "success", null, callBackSign);
    }

    @Override
    public void onAdShow() {
        if (callBackSign != null) JSBridge.jsCallback("operateInterstitialAd", "success", null, callBackSign);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        if (callBackSign != null) JSBridge.jsCallback("operateInterstitialAd", "fail", null, callBackSign);
    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {

    }
}
