/*
 * Routes ad requests that arrive through JSBridge to per-unit ad objects and reports each result
 * back through JSBridge.jsCallback with the caller's callback sign. Each entry point looks up or
 * creates the ad object by unit id. Where the ad answers later, it stores the sign on that object.
 * It then loads, shows, hides or destroys the ad. Native requests of type "icon" go to the TIconAd
 * methods, and every other native type goes to NativeAd. Most banner, interstitial and native
 * operations run on the main activity's UI thread, so JSBridge.mMainActivity must be non-null when
 * they are called.
 */
package mxhd.ad.vivo;

import mxhd.AppConfig;
import mxhd.JSBridge;

public class ADManager
{
    private ADManager()
    {

    }

    /**
     * Holder class: the single ADManager is built when getInstance first touches this class, not
     * when ADManager itself is loaded.
     */
    private static class SingletonClassInstance
    {
        private static final ADManager instance = new ADManager();
    }

    public static ADManager getInstance()
    {
        return SingletonClassInstance.instance;
    }

    public void initAD()
    {
        //初始化广告相关
        boolean vivoDebug = AppConfig.ADLog ;
        String appID = AppConfig.AppID;
        // Starts the vivo ad SDK with its debug flag tied to the same ADLog switch that gates
        // ADDebugLog output.
        VIVOPlatform.getInstance().initADSdk( false, vivoDebug );
    }

    /**
     * Reports fail at once when VideoAd.getVideoAd has nothing for the unit. Otherwise it stores
     * the sign on the ad so the ad's own events answer the caller. An unknown opType does nothing
     * and sends no callback.
     */
    public void operateVideoAd( String RealUnitId, String opType, final String cbs )
    {
        VideoAd vad = VideoAd.getVideoAd(RealUnitId);
        if (null == vad)
        {
            JSBridge.jsCallback("operateVideoAd", "fail", null, cbs);
            return;
        }


        vad.callBackSign = cbs;

        switch (opType) {
            case "load": {
                vad.mActivity = JSBridge.mMainActivity;
                vad.loadVideo();
                break;
            }
            case "show": {
                // "show" re-reads the main activity and skips the call when it is null, so no
                // callback is sent in that case.
                vad.mActivity = JSBridge.mMainActivity;
                if( vad.mActivity != null )
                    vad.mActivity.runOnUiThread( ()-> vad.showVideo() );
                break;
            }
            case "destroy": {
                VideoAd.removeVideo(RealUnitId);
                break;
            }
        }
    }

    /**
     * Only checks whether a video ad exists for the unit and reports success or fail; it loads
     * nothing. With a null cbs no callback is sent at all.
     */
    public void createRewardVideo( String RealUnitId,final String cbs )
    {
        VideoAd vad = VideoAd.getVideoAd(RealUnitId);
        if( cbs != null )
            JSBridge.jsCallback("createRewardVideo", vad != null?"success":"fail", null,cbs);
    }

    /**
     * The lookup runs on the calling thread, but success is reported only after updateAdStyle has
     * run on the UI thread.
     */
    public void updateBannerAd( String adid, final BannerStyle style, final String cbs )
    {
        TBannerAd banner = TBannerAd.getBannerAd( adid );
        if( banner == null )
        {
            JSBridge.jsCallback("updateBannerAd", "fail", null,cbs);
            return;
        }
        JSBridge.mMainActivity.runOnUiThread( ()-> {
            banner.updateAdStyle(style);
            JSBridge.jsCallback("updateBannerAd", "success", null,cbs);
        });
    }

    /**
     * Unlike updateBannerAd, this applies the style on the calling thread and binds the banner to
     * the main activity before it reports success; nothing is loaded or shown here.
     */
    public void createBannerAd( String adid,final BannerStyle style, final String cbs )
    {
        TBannerAd banner = TBannerAd.getBannerAd( adid );
        if( banner == null )
        {
            JSBridge.jsCallback("createBannerAd", "fail", null,cbs);
            return;
        }

        banner.mActivity = JSBridge.mMainActivity;
        banner.updateAdStyle(style);

        JSBridge.jsCallback("createBannerAd", "success", null,cbs);
    }

    public void operateBannerAd( String RealUnitId, final String opType, final String cbs )
    {
        // Lookup and dispatch both run on the UI thread, so the fail callback is also sent from
        // there.
        JSBridge.mMainActivity.runOnUiThread( () -> {
            TBannerAd  ad = TBannerAd.getBannerAd( RealUnitId );
        if( ad == null )
        {
            JSBridge.jsCallback("operateBannerAd", "fail", null,cbs);
            return;
        }
        ad.callBackSign = cbs;
        switch (opType)
        {
            case "show":
            {
                ad.mActivity = JSBridge.mMainActivity;
                ad.showAd();
                break;
            }
            case "hide":
            {
                ad.hideAd();
                break;
            }
            case "destroy":
            {
                // "destroy" hands the unit id to TBannerAd.removeBanner rather than acting on the
                // instance fetched above.
                TBannerAd.removeBanner( RealUnitId );
                break;
            }
        }
        });
    }



    /**
     * Passes type through to the lookup and only reports whether an ad object came back.
     */
    public void createInterstitialAd( String adid, final int type,final String cbs )
    {
        TInterstitialAd interstitialAd = TInterstitialAd.getInterstitialAd( adid, type );
        if( null == interstitialAd )
        {
            JSBridge.jsCallback("createInterstitialAd","fail", null,cbs);
        }
        else
        {
            JSBridge.jsCallback("createInterstitialAd","success", null,cbs);
        }
    }

    public void operateInterstitialAd( String RealUnitId, final String opType, final String cbs )
    {
        JSBridge.mMainActivity.runOnUiThread( () -> {

        // The lookup here always passes type 0, whatever type createInterstitialAd was given.
        final TInterstitialAd interstitialAd = TInterstitialAd.getInterstitialAd( RealUnitId, 0 );
        if( null == interstitialAd )
        {
            JSBridge.jsCallback("createInterstitialAd","fail", null,cbs);
            return;
        }
        interstitialAd.callBackSign = cbs;

        switch( opType )
        {
            case "load":
            {
                interstitialAd.mActivity = JSBridge.mMainActivity;
                interstitialAd.loadAd( RealUnitId );
                break;
            }
            case "show":
            {
                interstitialAd.mActivity = JSBridge.mMainActivity;
                interstitialAd.showAd();
                break;
            }
            case "hide":
            {
                interstitialAd.hideAd();
                break;
            }
            case "destroy":
            {
                // "destroy" calls doDestroy on the instance instead of removing it by unit id as
                // the banner and native paths do.
                interstitialAd.doDestroy();
                break;
            }
        }
        });
    }

    /**
     * Icon styles go to updateIconAd. For other types the style is swapped in on the UI thread and
     * is read the next time the ad is shown.
     */
    public void updateNativeAd( String adid, final NativeStyle style,final String cbs ,final String dataSource )
    {
        if( style.mType.equals("icon"))
        {
            updateIconAd( adid,style, cbs );
            return;
        }

        // GetNativeADID returns adid unchanged, so RealUnitId equals adid and the map key becomes
        // adid plus "_" plus the type.
        final String RealUnitId = GetNativeADID( adid,style.mType );
        JSBridge.mMainActivity.runOnUiThread( () -> {
            NativeAd nativeAd = NativeAd.getNativeAd( RealUnitId , style.mType);
            if( nativeAd == null )
            {
                JSBridge.jsCallback("updateNativeAd", "fail", null,cbs);
                return;
            }

            // mRealUnitID is the id that NativeAd puts into its onNativeAdStateChange events.
            nativeAd.mRealUnitID = adid;
            nativeAd.updateStyle( style  );

            JSBridge.jsCallback("updateNativeAd", "success", null,cbs );
        });
    }

    /**
     * Success here means a load was started. The load outcome arrives later through NativeAd's
     * callbacks and events, which use whatever sign the ad already holds.
     */
    public void createNativeAd( String adid, final NativeStyle style,final String cbs )
    {
        if( style.mType.equals("icon"))
        {
            createIconAd( adid,style, cbs );
            return;
        }

        final String RealUnitId = GetNativeADID( adid,style.mType );
        JSBridge.mMainActivity.runOnUiThread( () -> {
            NativeAd nativeAd = NativeAd.getNativeAd(RealUnitId, style.mType );
            if( nativeAd == null )
            {
                JSBridge.jsCallback("createNativeAd", "fail", null,cbs);
                return;
            }

            nativeAd.mRealUnitID = adid;
            nativeAd.mActivity = JSBridge.mMainActivity;
            nativeAd.updateStyle( style  );
            nativeAd.loadAd();

            JSBridge.jsCallback("createNativeAd", "success", null,cbs);
        });
    }

    /**
     * The ad is found by the unit id together with adType, so a show, hide or destroy must use the
     * same type that createNativeAd used.
     */
    public void operateNativeAd( String adid, final String opType, final String adType, final String cbs )
    {
        if( adType.equals("icon"))
        {
            operateIconAd( adid,opType, adType,cbs );
            return;
        }

        final String RealUnitId = GetNativeADID( adid,adType );
        JSBridge.mMainActivity.runOnUiThread( () -> {
            NativeAd nativeAd = NativeAd.getNativeAd( RealUnitId  , adType);
                if( nativeAd == null )
                {
                    JSBridge.jsCallback("operateNativeAd", "fail", null,cbs);
                    return;
                }

                nativeAd.mRealUnitID = adid;
                nativeAd.callBackSign = cbs;
                switch( opType )
                {
                    case "show":
                    {
                        nativeAd.mActivity = JSBridge.mMainActivity;
                        nativeAd.showAd();
                        break;
                    }
                    case "hide":
                    {
                        // A hide from script passes closeByUser false, so the Close event tells it
                        // apart from the close button and onAdClose.
                        nativeAd.hideAd( false);
                        break;
                    }
                    case "destroy":
                    {
                        // removeNativeAd destroys the ad, which sends its own success callback,
                        // and then drops the map entry; an unknown key does nothing.
                        NativeAd.removeNativeAd(RealUnitId, adType);
                        break;
                    }

                }

        });
    }


    /**
     * Uses the style only for its type check. It confirms that an icon ad exists and reports under
     * the updateNativeAd name. A non-icon style returns without any callback.
     */
    public void updateIconAd( String rid, final NativeStyle style,final String cbs )
    {
        if( !style.mType.equals("icon"))
            return;
        JSBridge.mMainActivity.runOnUiThread( () -> {
            TIconAd iconAd = TIconAd.getIconAd( rid,0 );
            if( iconAd == null )
            {
                JSBridge.jsCallback("updateNativeAd", "fail", null,cbs );
                return;
            }

            JSBridge.jsCallback("updateNativeAd", "success", null,cbs) ;
        });
    }

    public void createIconAd( String rid, final NativeStyle style,final String cbs )
    {
        if( !style.mType.equals("icon"))
            return;
        JSBridge.mMainActivity.runOnUiThread( () -> {
            // Icon ads are always looked up with type 0.
            TIconAd iconAd = TIconAd.getIconAd( rid,0 );

            if( iconAd == null )
            {
                JSBridge.jsCallback("createNativeAd", "fail", null, cbs);
                return;
            }

            iconAd.mActivity = JSBridge.mMainActivity;
            // On the success path this method sends no callback itself; it hands the unit id to
            // TIconAd.loadAd.
            iconAd.loadAd( rid );
        });
    }

    /**
     * Mirrors operateNativeAd for TIconAd, but "destroy" removes by id through
     * TIconAd.removeIconAd.
     */
    public void operateIconAd( String adid, final String opType, final String adType, final String cbs )
    {
        if( !adType.equals("icon"))
            return;

        JSBridge.mMainActivity.runOnUiThread( () -> {
            TIconAd iconAd = TIconAd.getIconAd( adid,0 );
            if( iconAd == null )
            {
                JSBridge.jsCallback("createNativeAd", "fail", null,cbs );
                return;
            }
            iconAd.callBackSign = cbs;
            switch( opType )
            {
                case "show":
                {
                    iconAd.mActivity = JSBridge.mMainActivity;
                    iconAd.showAd();
                    break;
                }
                case "hide":
                {
                    iconAd.hideAd( false);
                    break;
                }
                case "destroy":
                {
                    TIconAd.removeIconAd( adid );
                    break;
                }

            }
        });
    }



    /**
     * Returns realid as is; adtype has no effect on the result.
     */
    private String GetNativeADID( String realid,String adtype )
    {
        return realid ;
    }
}
