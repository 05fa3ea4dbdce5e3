/*
 * Checks VideoRenderTarget against a real AbsoluteLayout attached to the activity. The first test
 * plays the system's part by calling the TextureView's SurfaceTextureListener by hand. It then
 * follows the surface from creation to the player's listener, the ready flag through one capture
 * and one frame update, and disposal. The second test shows that the size set on the target
 * decides the size of captured bitmaps.
 */
package eldetia.game.browser.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import mxhd.ShellTestBase;

import org.junit.Before;
import org.junit.Test;

public class VideoRenderTargetTest extends ShellTestBase {
    private AbsoluteLayout layout;
    private VideoRenderTarget target;

    @Before
    public void createTarget() {
        layout = new AbsoluteLayout(activity);
        activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        target = new VideoRenderTarget(activity, layout);
    }

    @Test
    public void playerGetsTheSurfaceCapturesFramesAndDisposes() {
        Surface[] seen = new Surface[1];
        target.addListener(() -> seen[0] = target.getSurface());
        // The layout starts empty, so the target's TextureView is its only child.
        TextureView view = (TextureView) layout.getChildAt(0);
        SurfaceTexture texture = new SurfaceTexture(0);
        // Calling the listener directly reports the texture as available at 320x470, which should
        // make the target create its surface and notify listeners.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 320, 470);
        assertNotNull(seen[0]);
        assertTrue(target.isReady());

        Bitmap frame = target.captureFrame();
        // The capture is as wide as the display, not the 320 reported for the texture, so the
        // capture size does not follow the texture size.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, frame.getWidth());
        // A capture uses up the current frame: the target stays not ready until the next
        // onSurfaceTextureUpdated.
        assertFalse(target.isReady());
        view.getSurfaceTextureListener().onSurfaceTextureUpdated(texture);
        assertTrue(target.isReady());

        target.dispose();
        // Removing the view happens on the UI thread, so the looper must run before the child
        // count drops to 0.
        idle();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void resizedTargetCapturesFramesOfTheNewSize() {
        target.setWidth(640);
        target.setHeight(480);
        // No surface was ever made available here, yet the capture still has the size set just
        // above.
        Bitmap frame = target.captureFrame();
        assertEquals(640, frame.getWidth());
        assertEquals(480, frame.getHeight());
    }
}
