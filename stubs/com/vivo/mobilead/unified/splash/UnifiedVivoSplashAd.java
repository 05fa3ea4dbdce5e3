/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

/**
 * The splash's placeholder counts down once it is shown and then times out; a tap skips it.
 */
public class UnifiedVivoSplashAd extends StandInAd {
    public static final long SHOW_MILLIS = 3000;

    private final UnifiedVivoSplashAdListener listener;
    private final Runnable timeOver;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params, listener::onAdFailed);
        this.listener = listener;
        this.timeOver = listener::onAdTimeOver;
    }

    @Override
    protected void onLoaded() {
        TextView box = new TextView(activity);
        dress(box, 0xFFEF6C00, () -> {
            UI.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        whenShown(box, () -> {
            listener.onAdShow();
            UI.postDelayed(timeOver, SHOW_MILLIS);
        });
        listener.onAdReady(box);
    }

    public void destroy() {
        UI.removeCallbacks(timeOver);
    }
}
