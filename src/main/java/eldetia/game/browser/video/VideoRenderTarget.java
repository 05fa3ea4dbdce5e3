/*
 * Captures video frames from a TextureView into a reusable Bitmap and exposes the view's Surface
 * as a render target. The constructor sizes the bitmap to the display and posts a
 * VideoRenderTargetInitializer to the UI thread, so the surface exists only after
 * onSurfaceTextureAvailable fires and notifies the listeners. The ready flag is set by the texture
 * callbacks and cleared by captureFrame, so isReady reports whether a frame has arrived since the
 * last capture. The size setters replace the bitmap whenever they get a new value.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class VideoRenderTarget implements TextureView.SurfaceTextureListener, RenderTarget {

    //#region Variables

    Context context;
    Surface surface;
    TextureView textureView;
    private boolean ready;
    int width;
    int height;
    private ArrayList<RenderTargetListener> listeners = new ArrayList<>();
    AbsoluteLayout layout = null;
    Bitmap bitmap;

    //#endregion
    //#region Constructors

    public VideoRenderTarget (Context context, AbsoluteLayout layout_) {
        // context must be an Activity, because the constructor and dispose cast it to post work on
        // the UI thread; any other Context fails with ClassCastException.
        this.context = context;
        this.layout = layout_;
        this.ready = false;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        this.width = dm.widthPixels;
        this.height = dm.heightPixels;

        // ARGB_8888 takes four bytes per pixel, so a 1080 by 1920 display allocates 1080*1920*4 =
        // 8,294,400 bytes here.
        bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        ((Activity)this.context).runOnUiThread(new VideoRenderTargetInitializer(this, this));
    }

    //#endregion
    //#region Methods

    @Override public final void dispose () {
        Log.i("LayaVideo", "[Debug][Video] dispose");
        ((Activity)this.context).runOnUiThread(new VideoRenderTargetDisposer(this));
    }

    @Override public final void setRotation (int angle) {
    }

    @Override public final void addListener (RenderTargetListener listener) {
        this.listeners.add(listener);
    }

    @Override public final void setAlpha (int alpha) {
    }

    @Override public final boolean isReady () {
        return this.ready;
    }

    @Override public final Bitmap captureFrame () {
        // Clearing ready before the copy keeps isReady false until onSurfaceTextureUpdated reports
        // the next frame.
        this.ready = false;
        // getBitmap(Bitmap) scales the texture content into the existing bitmap, so the copy takes
        // the bitmap's size rather than the video's, and each call overwrites the bitmap returned
        // last time.
        textureView.getBitmap(bitmap);
        return bitmap;
    }

    @Override public final void setWidth(int value) {
        if (this.width != value) {
            // A new bitmap is made only when the width changes: 1080 by 1920 with setWidth(720)
            // becomes 720 by 1920, while setWidth(1080) keeps the current bitmap.
            this.bitmap = Bitmap.createBitmap(value, this.height, Bitmap.Config.ARGB_8888);
            this.width = value;
        }
    }

    @Override public final Surface getSurface () {
        return this.surface;
    }

    @Override public final void setHeight (int value) {
        if (this.height != value) {
            this.bitmap = Bitmap.createBitmap(this.width, value, Bitmap.Config.ARGB_8888);
            this.height = value;
        }
    }

    //#endregion
    //#region ISurfaceTextureListener Implementors

    @Override public final void onSurfaceTextureAvailable (SurfaceTexture surface, int width_, int height_) {
        // this.surface is the field; the parameter of the same name is the texture being wrapped,
        // and getSurface returns null until this runs.
        this.surface = new Surface(surface);
        this.ready = true;
        // Listeners are told in registration order, and one added after this callback is not
        // notified of the surface that already exists.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRenderTargetCreated();
        }
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself when it is
     * destroyed.
     */
    @Override public final boolean onSurfaceTextureDestroyed (SurfaceTexture surface) { return false; }

    @Override public final void onSurfaceTextureSizeChanged (SurfaceTexture surface, int width_, int height_) { }

    /**
     * Runs for each new frame drawn into the texture, setting ready again after captureFrame
     * cleared it.
     */
    @Override public final void onSurfaceTextureUpdated (SurfaceTexture surface) {
        this.ready = true;
    }

    //#endregion

}
