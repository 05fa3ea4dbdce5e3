package mxhd;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {

    public static void removeSelfFromParent(View view) {
        // A view with no parent, or a parent that is not a ViewGroup, is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Views with a higher z are drawn over those with a lower one among their siblings.
     */
    public static void setPosZ(View view, float z) {
        view.setZ(z);
    }
}
