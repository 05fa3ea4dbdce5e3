package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

/**
 * What the engine's video player draws into and reads frames from.
 */
public interface RenderTarget {
    void dispose();
    void setRotation(int angle);
    void addListener(RenderTargetListener listener);
    void setAlpha(int alpha);
    /**
     * In VideoRenderTarget this is true once a frame has arrived, and captureFrame makes it false
     * until the next.
     */
    boolean isReady();
    Bitmap captureFrame();
    void setWidth(int value);
    Surface getSurface();
    void setHeight(int value);
}
