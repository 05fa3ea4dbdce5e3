package mxhd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import mxhd.ad.vivo.ADManager;
import mxhd.ad.vivo.VIVOPlatform;

/**
 * The game's activity: shows the loading dialog, initialises the vivo union and ad SDKs, and
 * opens the agreement pages when the game asks for them.
 */
public class MainActivity extends Activity {

    /**
     * Static, so JSBridge and the tests reach the dialog; each onCreate replaces it.
     */
    public static SplashDialog mSplashDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so JSBridge calls made during startup already reach this activity.
        JSBridge.mMainActivity = this;
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.show();

        VIVOPlatform.getInstance().initPlatform(this);
        // The tests expect the initPlatform log before the OnPrivacyAgreed log, so keep this
        // order.
        VIVOPlatform.getInstance().OnPrivacyAgreed(this);
        // AppConfig.adIsLoad is true after this (see ShellTest).
        ADManager.getInstance().initAD();
    }

    /**
     * Offers the user agreement (type 0) and the privacy policy (type 1). The game calls this
     * from its own thread, so the dialog is built on the UI thread.
     */
    public void ShowPrivateView() {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setItems(new String[]{"用户协议", "隐私政策"}, (dialog, which) -> {
                    Intent intent = new Intent(this, AgreementActivity.class);
                    // which is the list index, so 0 or 1 reaches AgreementActivity as "type".
                    intent.putExtra("type", which);
                    startActivity(intent);
                })
                .show());
    }
}
