/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the app's controller what the SDK may use, as the SDK does, then answers.
     */
    public void init(Application application, VAdConfig config, VInitCallback callback) {
        VCustomController controller = config.getCustomController();
        if (controller != null) {
            Log.i("VivoAdManager", "phoneState=" + controller.isCanUsePhoneState()
                    + " wifiState=" + controller.isCanUseWifiState()
                    + " location=" + controller.isCanUseLocation()
                    + " writeExternal=" + controller.isCanUseWriteExternal());
        }
        Log.i("VivoAdManager", "init mediaId=" + config.getMediaId() + " debug=" + config.isDebug());
        callback.suceess();
    }
}
