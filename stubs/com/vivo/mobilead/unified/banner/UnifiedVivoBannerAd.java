/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAd;

public class UnifiedVivoBannerAd extends StandInAd {
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity, params, listener::onAdFailed);
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        TextView box = new TextView(activity);
        dress(box, 0xFF1E88E5, listener::onAdClick);
        whenShown(box, listener::onAdShow);
        listener.onAdReady(box);
    }

    public void destroy() {
    }
}
