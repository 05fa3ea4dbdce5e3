/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();
    void failed(VivoAdError vivoAdError);
}
