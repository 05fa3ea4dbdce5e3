/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.model;

/** The app's answers to what the SDK may use on the device. */
public abstract class VCustomController {
    public abstract boolean isCanUsePhoneState();
    public abstract boolean isCanUseWifiState();
    public abstract String getImei();
    public abstract boolean isCanUseLocation();
    public abstract VLocation getLocation();
    public abstract boolean isCanUseWriteExternal();
}
