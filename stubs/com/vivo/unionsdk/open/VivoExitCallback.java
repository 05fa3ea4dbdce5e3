/* Stand-in for the vivo union SDK, which can't be had here: no account or store services. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();
    void onExitConfirm();
}
