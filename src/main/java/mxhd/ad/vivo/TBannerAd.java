/*
 * Manages bottom banner ads, one cached instance per ad unit id in a static map, and reports state
 * to the script side through JSBridge events and callbacks. showAd calls loadAd when nothing is
 * loaded and sets showWhenLoaded. loadAd creates the SDK banner, attaches the banner layout
 * invisibly at the bottom of the activity, then requests the ad. onAdReady stores the view, marks
 * the banner loaded and, if a show was pending, calls showAd, which places the view in
 * banner_view, reports its size and makes the container visible. hideAd only hides the container;
 * doDestroy and the user-close callback release the SDK banner.
 */
package mxhd.ad.vivo;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.xxhd.zhzjy.vivo.R;

import java.util.HashMap;

import mxhd.JSBridge;
import mxhd.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TBannerAd implements UnifiedVivoBannerAdListener {
    private View mBannerContainerView;
    public String mAdUnitId;
    public Activity mActivity;
    public BannerStyle mStyle;
    public String callBackSign;
    private UnifiedVivoBannerAd mBannerAd;
    private View adView;

    /**
     * showWhenLoaded remembers a show request that came before loading finished; loaded runs from
     * onAdReady to onAdClose; isFirstShowed lets the SDK's show report send the size only once.
     */
    private boolean showWhenLoaded = false;
    private boolean loaded = false;
    private boolean isFirstShowed = false;

    public TBannerAd(Activity activity, String adUnitId, BannerStyle adStyle) {
        mActivity = activity;
        mAdUnitId = adUnitId;
        mStyle = adStyle;
    }

    private static HashMap<String, TBannerAd> sBannerMap;

    /**
     * New entries get a null activity and style (0, 0, 300), so the caller must set mActivity
     * before loadAd, which uses it to build the SDK banner and inflate the layout.
     */
    public static TBannerAd getBannerAd(String adUnitId) {
        if (sBannerMap == null) {
            sBannerMap = new HashMap<String, TBannerAd>();
        }
        if (sBannerMap.containsKey(adUnitId)) return sBannerMap.get(adUnitId);
        TBannerAd bannerAd = new TBannerAd(null, adUnitId, new BannerStyle(0, 0, 300));
        sBannerMap.put(adUnitId, bannerAd);
        return bannerAd;
    }

    /**
     * An unknown id is a no-op; a known one is destroyed before it leaves the map.
     */
    public static void removeBanner(String adUnitId) {
        if (sBannerMap == null) return;
        if (!sBannerMap.containsKey(adUnitId)) return;
        TBannerAd banner = sBannerMap.get(adUnitId);
        if (banner == null) return;
        banner.doDestroy();
        sBannerMap.remove(adUnitId);
    }

    public void loadAd() {
        // A banner that still holds both its SDK object and its view is reported ready again
        // instead of requesting a new ad, so a pending showWhenLoaded is served at once.
        if (mBannerAd != null && adView != null) {
            onAdReady(adView);
            return;
        }

        AdParams.Builder builder = new AdParams.Builder(mAdUnitId);
        builder.setRefreshIntervalSeconds(30);
        AdParams adParams = builder.build();
        // The earlier SDK banner is destroyed before it is replaced, so only one banner object
        // stays live.
        if (mBannerAd != null) mBannerAd.destroy();
        mBannerAd = new UnifiedVivoBannerAd(mActivity, adParams, this);

        FrameLayout adContainer = null;
        if (mBannerContainerView == null) {
            mBannerContainerView = mActivity.getLayoutInflater().inflate(R.layout.banner, null);
            ViewUtil.setPosZ(mBannerContainerView, 1.0F);
        }

        if (mBannerContainerView != null) {
            adContainer = mBannerContainerView.findViewById(R.id.banner_view);
        }
        if (adContainer != null) {
            // Removes the earlier ad view from the frame; onAdReady supplies the next one.
            adContainer.removeAllViews();
        }

        // The container is attached only once; later loads just reset it to full width, content
        // height, bottom gravity.
        if (mBannerContainerView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            mActivity.addContentView(mBannerContainerView, lp);
        } else {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            mBannerContainerView.setLayoutParams(lp);
        }

        // Kept invisible until showAd.
        mBannerContainerView.setVisibility(View.INVISIBLE);

        mBannerAd.loadAd();
    }

    /**
     * The ad stays loaded and attached, so a later showAd shows it again without loading; it also
     * cancels a pending show.
     */
    public void hideAd() {
        if (mBannerContainerView != null) mBannerContainerView.setVisibility(View.INVISIBLE);
        showWhenLoaded = false;
        sendEvent("Close", null);
        if (callBackSign != null) JSBridge.jsCallback("operateBannerAd", "success", null, callBackSign);
    }

    public void showAd() {
        // The actual show then happens from onAdReady, which calls showAd again with loaded set to
        // true.
        if (!loaded) {
            showWhenLoaded = true;
            loadAd();
            return;
        }
        // After doDestroy, loaded is still true while mBannerAd is null, so showAd returns here
        // without loading.
        if (mBannerAd == null) return;
        // The view is added only when it has no parent, as on the first show; a view already in
        // the frame is reused.
        if (adView != null && adView.getParent() == null) {
            FrameLayout adContainer = null;
            if (mBannerContainerView != null) {
                adContainer = mBannerContainerView.findViewById(R.id.banner_view);
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
                RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lpp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adContainer.addView(adView, lpp);
            }
        }
        updateLayout();
        // Reports the container's size to the script side before it becomes visible.
        doOnAdShow();
        if (mBannerContainerView != null) mBannerContainerView.setVisibility(View.VISIBLE);
    }

    public void updateAdStyle(BannerStyle adStyle) {
        // Compares by reference, so an equal but distinct BannerStyle still replaces mStyle.
        if (adStyle == mStyle) return;
        mStyle = adStyle;
        updateLayout();
    }

    /**
     * Releases the SDK banner and detaches the container; the next loadAd inflates a new
     * container.
     */
    public void doDestroy() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        adView = null;

        if (mBannerContainerView != null) {
            if (mBannerContainerView.getParent() != null) {
                ViewGroup parent = (ViewGroup) mBannerContainerView.getParent();
                parent.removeView(mBannerContainerView);
            }
        }
        mBannerContainerView = null;
        if (callBackSign != null) JSBridge.jsCallback("operateBannerAd", "success", null, callBackSign);
    }

    private void updateLayout() {
    }

    public void doOnAdShow() {
        // Width and height come from the frame's last layout pass; an invisible view is still laid
        // out, but a frame not yet laid out reports 0 for both.
        FrameLayout adContainer = mBannerContainerView.findViewById(R.id.banner_view);
        int containerHeight = adContainer.getHeight();
        int containerWidth  = adContainer.getWidth();
        JSONObject data = new JSONObject();
        try {
            data.put("width", containerWidth);
            data.put("height", containerHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callBackSign != null) JSBridge.jsCallback("operateBannerAd", "success", null, callBackSign);
        sendEvent("Resize", data);
    }

    private void sendEvent(String state, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put("adUnitId", mAdUnitId);
            event.put("state", state);
            if (data != null) event.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSBridge.sendEvent("onBannerAdStateChange", event);
    }

    @Override
    public void onAdShow() {
        // Only the first SDK show report sends the size; showAd sends its own report on every
        // call.
        if (!isFirstShowed) {
            doOnAdShow();
            isFirstShowed = true;
        }
    }

    @Override
    public void onAdReady(View view) {
        // A null view is a failure: Error is sent and the banner stays unloaded.
        if (view == null) {
            sendEvent("Error", null);
            if (callBackSign != null) JSBridge.jsCallback("operateBannerAd", "fail", null, callBackSign);
            return;
        }
        sendEvent("Loaded", null);
        adView = view;
        loaded = true;
        // showAd runs with loaded already true, so it displays the view instead of reloading; the
        // flag is cleared afterwards.
        if (showWhenLoaded) {
            showAd();
            showWhenLoaded = false;
        }
    }

    @Override
    public void onAdClick() {
        sendEvent("clicked", null);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        sendEvent("Error", null);
        if (callBackSign != null) JSBridge.jsCallback("operateBannerAd", "fail", null, callBackSign);
    }

    /**
     * A user close destroys the SDK banner but keeps adView, and marks the banner unloaded. The
     * next showAd therefore loads a new ad, built anew because mBannerAd is null.
     */
    @Override
    public void onAdClose() {
        JSONObject data = new JSONObject();
        try {
            data.put("closeByUser", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("Close", data);
        loaded = false;
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }
}
