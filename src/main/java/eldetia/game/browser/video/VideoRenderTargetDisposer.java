package eldetia.game.browser.video;

/**
 * Run on the UI thread: takes the target's TextureView out of its layout and releases the Surface.
 */
final class VideoRenderTargetDisposer implements Runnable {

    private final VideoRenderTarget target;

    VideoRenderTargetDisposer(VideoRenderTarget target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.layout.removeView(target.textureView);
        // The surface is null when none was made yet; then only the view is removed.
        if (target.surface != null) {
            target.surface.release();
        }
    }
}
