/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/** The native express ad's view: the placeholder box itself. */
public class VivoNativeExpressView extends TextView {

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    /** A destroyed ad leaves the screen. */
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
