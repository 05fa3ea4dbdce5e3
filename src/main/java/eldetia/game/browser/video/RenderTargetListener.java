package eldetia.game.browser.video;

/**
 * Added through RenderTarget.addListener; the test reads getSurface() inside this callback.
 */
public interface RenderTargetListener {
    /** The target's surface exists; the player may now draw into getSurface(). */
    void onRenderTargetCreated();
}
