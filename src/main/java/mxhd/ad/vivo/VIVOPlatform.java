/*
 * Sets up the platform union SDK and the ad SDK for the game. initPlatform starts the union SDK
 * with its privacy flag set. initADSdk starts the ad SDK with a controller that decides which
 * device data the SDK may read, and a successful init creates the splash ad. exitGame shows the
 * SDK exit dialog; confirming it reports the kill to UMStat, finishes the main activity and kills
 * the process. JSBridge.mMainActivity must be set before initADSdk or exitGame, since both read
 * it.
 */
package mxhd.ad.vivo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import mxhd.AppConfig;
import mxhd.JSBridge;
import mxhd.UMStat;

public class VIVOPlatform {

    private VIVOPlatform() {

    }

    /**
     * Class initialization of the holder runs once, so every call returns the same object, created
     * on the first call.
     */
    public static VIVOPlatform getInstance() {
        return VIVOPlatform.SingletonClassInstance.instance;
    }

    public void initPlatform(Context context) {
        VivoConfigInfo config = new VivoConfigInfo();
        config.setPassPrivacy(true);
        VivoUnionSDK.initSdk(context, AppConfig.AppID, AppConfig.ADLog, config);
        doLogin();
    }

    public void exitGame() {
        VivoUnionSDK.exit(JSBridge.mMainActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                // Statistics are reported first, because killProcess ends the process at once.
                UMStat.OnKillProcess(JSBridge.mMainActivity.getApplicationContext());
                JSBridge.mMainActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    public void initADSdk(boolean Enable, boolean Debug) {
        VAdConfig config = new VAdConfig.Builder()
                .setMediaId(AppConfig.AppMediaID)            // 媒体id
                .setDebug(Debug)                                  // debug调试时打印详细日志
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        // Phone state is allowed only while READ_PHONE_STATE is granted, checked
                        // again each time the SDK asks.
                        return ActivityCompat.checkSelfPermission(JSBridge.mMainActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        // Wi-Fi state is always allowed, while location is never allowed and no
                        // IMEI or location is supplied.
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        // Writes to external storage follow the same live permission check, here
                        // for WRITE_EXTERNAL_STORAGE.
                        return ActivityCompat.checkSelfPermission(JSBridge.mMainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                    }
                }) // 策略开关管理类
                .build();

        VivoAdManager.getInstance().init(JSBridge.mMainActivity.getApplication(), config, new VInitCallback() {
            @Override
            public void suceess() {
                Log.d("SDKInit", "suceess");
                // The splash ad is requested only after the ad SDK has started; a failed init only
                // logs, so no splash appears.
                AppConfig.adIsLoad = true;
                SplashAd.ins().createSplashAd();
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                Log.e("SDKInit", "failed: " + vivoAdError.toString());
            }
        });
    }

    public void OnPrivacyAgreed(Context context){
        VivoUnionSDK.onPrivacyAgreed(context);
    }

    private void doLogin(){
    }

    private void getVerifiedInfo(){
    }

    public void jumpMoreGame(){
    }

    private static class SingletonClassInstance {
        private static final VIVOPlatform instance = new VIVOPlatform();
    }
}
