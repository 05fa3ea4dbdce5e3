/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View view);
    void onAdClick();
    void onAdFailed(VivoAdError vivoAdError);
    void onAdSkip();
    void onAdShow();
    void onAdTimeOver();
}
