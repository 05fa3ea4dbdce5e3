package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Run on the UI thread: creates the target's TextureView and puts it at 0,0 in its layout.
 */
final class VideoRenderTargetInitializer implements Runnable {

    private final VideoRenderTarget target;
    private final TextureView.SurfaceTextureListener listener;

    VideoRenderTargetInitializer(VideoRenderTarget target, TextureView.SurfaceTextureListener listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void run() {
        target.textureView = new TextureView(target.context);
        // The listener is set before addView, so it is in place when the view gets its surface.
        target.textureView.setSurfaceTextureListener(listener);
        // The size is target.width and target.height as they stand when this runs.
        target.layout.addView(target.textureView, new AbsoluteLayout.LayoutParams(target.width, target.height, 0, 0));
    }
}
