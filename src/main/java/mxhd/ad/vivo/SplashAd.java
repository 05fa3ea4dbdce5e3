/*
 * Loads a full-screen splash ad through the ad SDK and overlays it on the main activity until the
 * SDK reports a skip or a time-out. createSplashAd builds the request and registers the shared
 * instance as the SDK listener. onAdReady stores the returned view and calls onShowSplash, which
 * on the UI thread inflates the splash layout once, attaches it to the activity's content and
 * places the ad view in its splash_view frame. onAdSkip and onAdTimeOver both go through onHideAd,
 * which destroys the SDK ad and hides the container without detaching it.
 */
package mxhd.ad.vivo;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.xxhd.zhzjy.vivo.R;

import mxhd.AppConfig;
import mxhd.JSBridge;

public class SplashAd implements UnifiedVivoSplashAdListener {
    private View adView;
    private View mContainerView;
    AdParams adParams;

    /**
     * volatile, so the double-checked locking in ins never hands out a reference to a half-built
     * object.
     */
    private static volatile SplashAd instance = null;

    private UnifiedVivoSplashAd splashAd;

    public static SplashAd ins() {
        if (instance == null) {
            synchronized (SplashAd.class) {
                if (instance == null) {
                    instance = new SplashAd();
                }
            }
        }
        return instance;
    }

    public void createSplashAd() {
        System.out.println("创建开屏广告");
        AdParams.Builder builder = new AdParams.Builder(AppConfig.SplashId);
        builder.setFetchTimeout(3000);
        builder.setSplashOrientation(1);
        // All state is written through ins(), so calling this on any instance configures the
        // singleton, and that singleton receives the SDK callbacks.
        ins().adParams = builder.build();
        ins().splashAd = new UnifiedVivoSplashAd(JSBridge.mMainActivity, ins(), ins().adParams);
        ins().splashAd.loadAd();
    }

    void onShowSplash() {

        JSBridge.mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Returns early when no ad is ready or the ad view already has a parent, so a
                // repeated call cannot add the same view twice; addView throws for a view that
                // already has a parent.
                if(SplashAd.this.adView == null || SplashAd.this.adView.getParent() != null) {
                    return;
                }

                // The container is inflated on the first show and reused for later ones.
                if(SplashAd.this.mContainerView == null) {
                    SplashAd.this.mContainerView = JSBridge.mMainActivity.getLayoutInflater().inflate(R.layout.splash,null);
                }

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

                // The container is attached to the activity only once; on later shows it already
                // has a parent and only its layout params are reset.
                if(SplashAd.this.mContainerView.getParent() == null) {
                    JSBridge.mMainActivity.addContentView(SplashAd.this.mContainerView, lp);

                } else {

                    SplashAd.this.mContainerView.setLayoutParams(lp);
                }

                FrameLayout adContainer = null;
                if (SplashAd.this.mContainerView != null) {
                    adContainer = SplashAd.this.mContainerView.findViewById(R.id.splash_view);
                    SplashAd.this.mContainerView.setVisibility(View.VISIBLE);
                }

                if (adContainer != null) {
                    // Clears any earlier ad view out of the frame before the new one is added.
                    adContainer.removeAllViews();
                    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    adContainer.addView(SplashAd.this.adView, rlp);
                }
            }
        });
    }

    @Override
    public void onAdReady(View view) {
        // The view is stored before onShowSplash, because the runnable it posts reads adView later
        // on the UI thread.
        adView = view;
        onShowSplash();
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {

    }

    @Override
    public void onAdSkip() {
        onHideAd();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdTimeOver() {
        onHideAd();
    }

    /**
     * The container stays attached but invisible, so the next onShowSplash reuses it; clearing
     * adView makes a show runnable that is still pending return early.
     */
    void onHideAd() {
        if(splashAd!=null) {
            splashAd.destroy();
        }
        splashAd = null;
        adView = null;
        mContainerView.setVisibility(View.INVISIBLE);
    }

}
