/*
 * Wraps one vivo native express ad for each unit id and type, kept in a static map, and places the
 * ad's view in a layout added over the activity. showAd drives the flow: with no loaded view it
 * sets shouldShowing and starts a load, and when onAdReady delivers the view, doAllLoadSuccess
 * calls showAd again on the UI thread. A view loaded more than 20 seconds ago is dropped at show
 * time and reloaded. While the ad is shown, a Handler reloads it 30 seconds after each show, and
 * hideAd stops that timer. Results go back as JSBridge callbacks with callBackSign and as
 * onNativeAdStateChange events.
 */
package mxhd.ad.vivo;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.xxhd.zhzjy.vivo.R;

import java.util.HashMap;

import mxhd.JSBridge;
import mxhd.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAd implements UnifiedVivoNativeExpressAdListener
{
    private String mAdUnitId;
    public Activity mActivity ;
    private UnifiedVivoNativeExpressAd mNativeAd ;
    private View mContainerView;
    private Button mCloseBtn;
    private Button mCloseBtnImg;
    private VivoNativeExpressView mExpressView;
    public String mRealUnitID;//上次加载的广告ID
    public String callBackSign;
    private String mAdType;
    private NativeStyle mStyle;
    /**
     * Set when a show is wanted before a view is ready; a completed load calls showAd while it is
     * true.
     */
    public boolean shouldShowing = false;
    /**
     * Starts true, so a showAd before any loadAd only sets shouldShowing and does not start a
     * load. loadAd sets it, and both SDK result callbacks clear it.
     */
    public boolean isLoading = true;
    /**
     * Stays 0 until the first onAdReady, so the first showAd always counts as stale: now minus 0
     * is far above 20000 ms.
     */
    private long lastLoadedTime = 0;
    private int showCount;

    private Runnable updateRunnable;
    private Handler timerHandler;

    private static HashMap<String, NativeAd> sNativeAdMap  = new HashMap<>();

    public NativeAd( String id)
    {
        mAdUnitId = id;
    }

    /**
     * Builds the map key from rid and type, e.g. rid "123" and type "banner" give "123_banner". It
     * creates the ad on first request, so it never returns null. The SDK gets the bare rid.
     */
    public static NativeAd getNativeAd( String rid, String type )
    {
        String finalid = rid + "_" + type ;

        NativeAd nativeAd = sNativeAdMap.get( finalid );
        if( nativeAd == null )
        {
            nativeAd = new NativeAd( rid );
            sNativeAdMap.put( finalid, nativeAd );
        }
        return nativeAd;
    }

    public static void removeNativeAd( String rid , String type)
    {
        String finalid = rid + "_" + type ;
        NativeAd nativeAd = sNativeAdMap.get( finalid );
        if( nativeAd == null )
            return;

        nativeAd.doDestroy();

        sNativeAdMap.remove( finalid );

    }

    /**
     * hideAd runs first, while the container still exists, so the Close event is sent and the
     * refresh timer stopped. Then the container is detached and the SDK view destroyed. hideAd
     * sends one callback and this method sends another.
     */
    public void doDestroy()
    {
         hideAd(false);

        if( mContainerView != null ) {
            ViewUtil.removeSelfFromParent(mContainerView);
            mContainerView = null;
        }
        mContainerView = null;

        if( mExpressView != null ) {
            mExpressView.destroy();
            mExpressView = null;
        }
        mExpressView = null;
        mNativeAd = null;
        mActivity = null;
        JSBridge.jsCallback("operateNativeAd", "success",null, callBackSign);
    }


    public void updateStyle( NativeStyle bs )
    {
        mStyle =  bs;
    }


    /**
     * Each call builds a new SDK ad for mActivity, so mActivity must be set first; the previous ad
     * object is simply replaced. The results come back to this object's listener methods.
     */
    public void loadAd(  )
    {
        isLoading = true;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(mAdUnitId);
        adParamsBuilder.setVideoPolicy(0); // 设置期望视频播放策略
        mNativeAd = new UnifiedVivoNativeExpressAd( mActivity,adParamsBuilder.build(), this);
        mNativeAd.loadAd();
    }

    public void showAd()
    {
        //距上次加载超过20秒则丢弃旧广告重新加载
        if(System.currentTimeMillis() - lastLoadedTime > 1000 * 20 )
        {
            showCount = 0;
            if( mExpressView != null ) {
                mExpressView.destroy();
                mExpressView = null;
            }
            mNativeAd = null;
        }

        // With no view, mark the show as wanted and start a load only if none is running.
        if( mExpressView == null )
        {
            shouldShowing = true;
            if( !isLoading )
                loadAd();
            return;
        }
        else if(isLoading)//广告正在加载中
        {
            shouldShowing = true;
            return;
        }

        // The layout is inflated once, from mStyle's type at the first real show. A later change
        // of type reuses the same container, and mStyle must be set before this point.
        if( mContainerView == null )
        {
            if( mStyle.mType.equals("interstitial"))///原生插屏
            {
                mContainerView = mActivity.getLayoutInflater().inflate(R.layout.vivo_native_interstitial, null);
                // Only the interstitial layout sets the two close buttons. btn2 gets the click
                // handler, while the other is only shown or hidden with it.
                mCloseBtn = mContainerView.findViewById(R.id.native_interstitial_close_btn2);
                mCloseBtnImg =  mContainerView.findViewById(R.id.native_interstitial_close_btn);
                if( mCloseBtn != null )
                {
                    mCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideAd(true);
                        }
                    });
                }

                ViewUtil.setPosZ( mContainerView, 200 );
            }
            else if( mStyle.mType.equals("icon"))//原生小图标
            {
                mContainerView = mActivity.getLayoutInflater().inflate(R.layout.vivo_native_icon, null);
                ViewUtil.setPosZ( mContainerView, 300 );
            }
            else
            {
                mContainerView = mActivity.getLayoutInflater().inflate(R.layout.vivo_native_banner, null);
                ViewUtil.setPosZ( mContainerView, 100 );
            }
        }


        // The ad view is placed into banner_view, which is emptied first so only the current view
        // sits inside.
        FrameLayout bannerContainer =  mContainerView != null? mContainerView.findViewById(R.id.banner_view) : null;
        if( bannerContainer != null )
            bannerContainer.removeAllViews();

        // Default placement is full width at the bottom. Interstitial also fills the height, and
        // icon sits top-right with a 100-pixel top margin.
        FrameLayout.LayoutParams bParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bParams.gravity = Gravity.BOTTOM;
        if( mStyle.mType.equals("interstitial"))
            bParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        else if ( mStyle.mType.equals("icon") )
        {
            bParams.gravity = Gravity.RIGHT | Gravity.TOP;
            bParams.topMargin=100;
        }


        // The first show adds the container to the activity; later shows only update its layout
        // params.
        if( mContainerView.getParent() == null )
            mActivity.addContentView(mContainerView, bParams);
        else
            mContainerView.setLayoutParams( bParams );

        if( mExpressView != null )
        {
            bannerContainer.addView(mExpressView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        // Success is reported and shouldShowing cleared before the container is made visible.
        JSBridge.jsCallback("operateNativeAd", "success", null, callBackSign);
        shouldShowing = false;

        if( timerHandler == null )
            timerHandler = new Handler();

        if( mCloseBtn != null && mStyle != null )
        {
            mCloseBtn.setScaleX( (float)mStyle.btnScale);
            mCloseBtn.setScaleY((float)mStyle.btnScale);
            // showClose 1 shows both close buttons; any other value hides them but keeps their
            // space.
            if( mStyle.showClose == 1 )
            {
                mCloseBtn.setVisibility(View.VISIBLE);
                mCloseBtnImg.setVisibility(View.VISIBLE);
            }
            else
            {
                mCloseBtn.setVisibility(View.INVISIBLE);
                mCloseBtnImg.setVisibility(View.INVISIBLE);
            }
        }

        if( updateRunnable == null )
        {
            updateRunnable = new Runnable() {
                @Override
                public void run() {
                    refreshAd();
                }
            };
        }

        mContainerView.setVisibility( View.VISIBLE);
        // Removing before posting keeps at most one pending refresh, so each show restarts the
        // 30-second countdown instead of stacking timers.
        if( timerHandler != null && updateRunnable != null) {
            timerHandler.removeCallbacks( updateRunnable );
            timerHandler.postDelayed( updateRunnable, 30 * 1000 );
        }

    }


    /**
     * The callback and the shouldShowing reset happen even with no container, so a hide before any
     * show still answers. INVISIBLE keeps the container in the layout.
     */
    public void hideAd( boolean closeByUser )
    {
        JSBridge.jsCallback("operateNativeAd", "success",null, callBackSign);
        shouldShowing = false;
        if( mContainerView == null )
            return;

        mContainerView.setVisibility(View.INVISIBLE);

        JSONObject data = new JSONObject();
        try {
            data.put( "closeByUser", closeByUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendEvent( "Close", data );


        if( timerHandler != null && updateRunnable != null)
            timerHandler.removeCallbacks( updateRunnable );
    }


    /**
     * Timer path: it reloads with shouldShowing set, so onAdReady swaps in the new view and showAd
     * posts the next refresh.
     */
    private void refreshAd()
    {
        shouldShowing = true;
        loadAd();
    }


    /**
     * Sends {adUnitId, state, data}, leaving data out when sdata is null. adUnitId is mRealUnitID
     * as ADManager last set it.
     */
    private void sendEvent( String state, JSONObject sdata )
    {

        JSONObject data = new JSONObject();
        try {
            data.put( "adUnitId", mRealUnitID);
            data.put("state",state );
            if( sdata != null )
                data.put("data", sdata );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSBridge.sendEvent( "onNativeAdStateChange", data );
    }

    private void doAllLoadSuccess()
    {
        JSBridge.jsCallback("operateNativeAd", "success", null,callBackSign);
        sendEvent( "Loaded",null );
        if( shouldShowing )
            mActivity.runOnUiThread( ()-> showAd() );
    }

    /**
     * A null view counts as a failure. A good view restarts the 20-second freshness clock, and the
     * previous view is detached and destroyed before it is replaced.
     */
    @Override
    public void onAdReady(VivoNativeExpressView bannerView) {
        isLoading = false;
        if( bannerView == null )
        {
            ADDebugLog.i("onAdLoadFailed" );
            JSBridge.jsCallback("operateNativeAd", "fail", null,callBackSign);
            sendEvent( "Error",null);
            return;
        }

        lastLoadedTime = System.currentTimeMillis();
        showCount = 0;

        if( mExpressView != null ) {
            ViewUtil.removeSelfFromParent(mExpressView);
            mExpressView.destroy();
        }
        mExpressView = bannerView;
        doAllLoadSuccess();
    }

    @Override
    public void onAdFailed(VivoAdError adError) {
        // A failure drops the ad and the last loaded view, taken off the screen first, so the next
        // showAd starts a clean load.
        if( mNativeAd != null  )
        {
            mNativeAd = null;
            if( mExpressView != null )
            {
                ViewUtil.removeSelfFromParent(mExpressView);
                mExpressView.destroy();
                mExpressView = null;
            }
        }

        // Clearing isLoading lets the next showAd start a fresh load.
        isLoading = false;
        ADDebugLog.i("onAdLoadFailed" );
        JSBridge.jsCallback("operateNativeAd", "fail", null,callBackSign);
        sendEvent( "Error",null);
    }

    @Override
    public void onAdClick(VivoNativeExpressView bannerView) {
        sendEvent( "clicked", null );
    }

    /**
     * Reports the container's current pixel size as a Resize event each time the SDK says the ad
     * was shown.
     */
    @Override
    public void onAdShow(VivoNativeExpressView bannerView) {
        showCount++;

        JSBridge.jsCallback("operateNativeAd", "success", null,callBackSign);

        int h = mContainerView.getHeight();
        int w = mContainerView.getWidth();
        JSONObject data = new JSONObject();
        try {
            data.put("width",w );
            data.put("height",h);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendEvent( "Resize", data );

    }

    @Override
    public void onAdClose(VivoNativeExpressView bannerView) {
        //关闭广告，则认为是主动关闭
        hideAd(true);
    }
}
