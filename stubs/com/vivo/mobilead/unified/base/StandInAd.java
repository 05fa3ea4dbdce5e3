/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * What every stand-in ad shares: a load answers later on the UI thread, with a failure for an
 * empty ad unit id, and the placeholder is a solid box with the word 广告.
 */
public abstract class StandInAd {
    protected static final Handler UI = new Handler(Looper.getMainLooper());

    protected final Activity activity;
    private final AdParams params;
    private final Consumer<VivoAdError> onFailed;

    protected StandInAd(Activity activity, AdParams params, Consumer<VivoAdError> onFailed) {
        this.activity = activity;
        this.params = params;
        this.onFailed = onFailed;
    }

    public void loadAd() {
        UI.post(() -> {
            String id = params.getPositionId();
            if (id == null || id.isEmpty()) {
                onFailed.accept(new VivoAdError(402, "empty ad unit id"));
            } else {
                onLoaded();
            }
        });
    }

    protected abstract void onLoaded();

    /** Gives the box its colour and word; a tap runs onTap. */
    public static void dress(TextView box, int color, Runnable onTap) {
        box.setText("广告");
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(color);
        box.setGravity(Gravity.CENTER);
        box.setMinHeight((int) (60 * box.getResources().getDisplayMetrics().density));
        box.setOnClickListener(v -> onTap.run());
    }

    /** Runs onShow, on the UI thread, each time the view is put on a window. */
    public static void whenShown(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                UI.post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
