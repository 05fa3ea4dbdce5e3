/*
 * Keeps one vivo rewarded-video ad per ad unit id in a static map, so repeated lookups return the
 * same instance and its state. Callers get an instance with getVideoAd, set callBackSign and
 * mActivity, then call loadVideo or showVideo. The SDK listener callbacks update the isLoading and
 * isLoaded flags and report to JavaScript through JSBridge events and callbacks tagged with
 * callBackSign. Closing the ad or verifying the reward schedules a single delayed "Close" event
 * that says whether the reward fired.
 */
package mxhd.ad.vivo;

import android.app.Activity;
import android.os.Handler;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import java.util.HashMap;

import mxhd.JSBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAd implements UnifiedVivoRewardVideoAdListener {
    /**
     * Created lazily on the first lookup or removal and keyed by ad unit id.
     */
    private static HashMap<String,VideoAd>  sVideoMap;
    public  Activity                        mActivity;
    private UnifiedVivoRewardVideoAd        mRewardVideoAd;
    private boolean                         isLoading = false;
    private long                            loadStartTime = 0;
    private boolean                         rewarded = false;
    private boolean                         isPosting = false;
    private boolean                         isLoaded = false;
    public  String                          callBackSign;

    public  String mAdUnitId;

    /**
     * Returns the registered instance for this id, or creates and registers a new one, so state
     * persists between calls.
     */
    public static VideoAd getVideoAd(String adUnitId){
        if(sVideoMap == null) sVideoMap = new HashMap<>();
        if(sVideoMap.containsKey(adUnitId)) return sVideoMap.get(adUnitId);
        VideoAd video = new VideoAd(adUnitId);
        sVideoMap.put(adUnitId, video);
        return video;
    }
    /**
     * Destroys the instance and unregisters it, which also sends doDestroy's success callback to
     * JavaScript.
     */
    public static void removeVideo(String adUnitId){
        if(sVideoMap == null) return;
        if(!sVideoMap.containsKey(adUnitId)) return;
        VideoAd video = sVideoMap.get(adUnitId);
        if(video == null) return;
        video.doDestroy();
        sVideoMap.remove(adUnitId);
    }
    public VideoAd(String adUnitId){
        this.mAdUnitId = adUnitId;
    }
    public void doDestroy(){
        if(mRewardVideoAd != null){
            mRewardVideoAd = null;
        }
        // Success is reported even when no ad object existed.
        JSBridge.jsCallback("operateVideoAd","success",null,callBackSign);
    }
    public void loadVideo(){
        // An ad that is ready but not yet shown is reused: Loaded and success are reported at
        // once, with no new request.
        if(isLoaded){
            sendEvent("Loaded", null);
            JSBridge.jsCallback("operateVideoAd","success",null,callBackSign);
            return;
        }
        // a pending load is considered stale after 10 seconds
        if(System.currentTimeMillis() - loadStartTime > 10000) isLoading = false;
        // Example: a load started at 5000 ms blocks a call at 9000 ms, but a call at 16000 ms
        // clears the flag and starts a new request. Because loadStartTime starts at 0, the first
        // call always passes.
        if(isLoading ) return;
        if(mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
        AdParams params = new AdParams.Builder(mAdUnitId).build();
        // Built on JSBridge.mMainActivity, not mActivity, with this object as the listener.
        mRewardVideoAd = new UnifiedVivoRewardVideoAd(JSBridge.mMainActivity, params, this);
        isLoaded = false;
        isLoading = true;
        loadStartTime = System.currentTimeMillis();
        mRewardVideoAd.loadAd();
    }
    public void showVideo(){
        // mActivity must be set before this call. The per-show flags are reset, and if nothing is
        // ready the method loads instead of showing.
        mActivity.runOnUiThread(() -> {
            isPosting = false;
            rewarded = false;
            if(mRewardVideoAd == null || !isLoaded){
                loadVideo();
            }
            else{
                mRewardVideoAd.showAd(mActivity);
            }
        });
    }
    public void postIsEnd(){
        // Both onAdClose and onRewardVerify call this method, and isPosting lets only the first
        // call schedule a Close. The field is read after the 1000 ms delay, so a reward verified
        // shortly after close is still counted.
        if(isPosting) return;
        isPosting = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendClose(rewarded);
            }
        }, 1000);
    }
    private void sendClose(boolean rewarded){
        JSONObject data = new JSONObject();
        try {
            data.put("watchedTime", 0);
            data.put("effectiveTime", 0);
            // count is 1 once onRewardVerify has fired for this show, otherwise 0; both times are
            // always sent as 0.
            data.put("count", rewarded ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent("Close", data);
    }
    /**
     * Every event carries adUnitId and state, plus data when data is non-null.
     */
    private void sendEvent(String state,JSONObject data){
        JSONObject params = new JSONObject();
        try {
            params.put("adUnitId", mAdUnitId);
            params.put("state", state);
            if(data != null) params.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSBridge.sendEvent("onVideoAdStateChange", params);
    }

    @Override
    public void onAdReady() {
        isLoading = false;
        isLoaded = true;
        sendEvent("Loaded",null);
        JSBridge.jsCallback("operateVideoAd","success",null,callBackSign);
    }

    @Override
    public void onAdShow() {
        // Cleared on show so that a later loadVideo requests a fresh ad instead of reusing this
        // one.
        isLoaded = false;
        JSBridge.jsCallback("operateVideoAd","success",null,callBackSign);
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdClose() {
        isLoaded = false;
        this.postIsEnd();
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        // Clearing isLoading lets a retry start immediately instead of waiting out the 10-second
        // window.
        isLoading = false;
        isLoaded = false;
        sendEvent("Loaderror",null);
        JSBridge.jsCallback("operateVideoAd","fail",null,callBackSign);
    }

    @Override
    public void onRewardVerify() {
        rewarded = true;
        this.postIsEnd();
    }
}
