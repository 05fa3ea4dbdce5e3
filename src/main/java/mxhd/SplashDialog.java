/*
 * Builds the dialog from its layout once and keeps its root and two text views; each setter
 * changes only those views, so as Android views they must be called on the UI thread.
 */
package mxhd;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xxhd.zhzjy.vivo.R;

/**
 * The full-screen loading screen shown until the game hides it: its tips, the loading percentage
 * and the colours are set by the game through JSBridge.
 */
public class SplashDialog extends Dialog {

    private final View mRoot;
    private final TextView mTips;
    private final TextView mPercent;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash_dialog);
        // The back key can't close the dialog, so it stays up until dismissSplash is called.
        setCancelable(false);
        mRoot = findViewById(R.id.splash_dialog_root);
        mTips = findViewById(R.id.splash_dialog_tips);
        mPercent = findViewById(R.id.splash_dialog_percent);
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        mTips.setTextColor(color);
        mPercent.setTextColor(color);
    }

    public void setTips(String[] tips) {
        // Each tip goes on its own line: {"a","b"} becomes "a\nb", and an empty array clears the
        // text.
        mTips.setText(String.join("\n", tips));
    }

    public void setBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // The number is shown as given, with no range check: 42 shows as 42%.
        mPercent.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        // INVISIBLE rather than GONE, so the hidden texts keep their space and the layout does not
        // shift.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mTips.setVisibility(visibility);
        mPercent.setVisibility(visibility);
    }
}
