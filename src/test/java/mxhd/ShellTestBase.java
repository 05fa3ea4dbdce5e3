package mxhd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import mxhd.ad.vivo.SplashAd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Starts the app as a fresh process would and keeps what the game's script is given. Ad state
 * lives in static maps for the whole JVM, so each test uses its own ad unit ids.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    private final PrintStream realOut = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // SplashAd keeps a static instance; setting it to null gives each test's activity a new
        // splash ad.
        Field splash = SplashAd.class.getDeclaredField("instance");
        splash.setAccessible(true);
        splash.set(null, null);
        // Set before the activity starts, so startup output is kept; autoflush makes received()
        // current.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what startup posted to the UI thread.
        idle();
    }

    @After
    public void restoreOut() {
        // Without this, later tests would print into this test's buffer.
        System.setOut(realOut);
    }

    /** What ConchJNI.RunJS and ExportJavaFunction.CallBackToJS were given so far. */
    protected String received() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** How many times the game was given this text so far. */
    protected int count(String text) {
        // The limit of -1 keeps trailing empty pieces, so "aXa" split on "a" gives 3 pieces, that
        // is 2 matches; quote makes the text literal.
        return received().split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Options as the game writes them, with ' for ". */
    protected static String options(String text) {
        // Every ' becomes ", so values here cannot hold a '.
        return text.replace('\'', '"');
    }

    protected static String reply(String method, String callbackSign, String result) {
        return "RunJS window.onBridgeCallBack({\"method\":\"" + method + "\",\"callbackSign\":\"" + callbackSign
                + "\",\"callbackName\":\"" + result + "\"})";
    }

    protected static String event(String eventName, String data) {
        // data goes through options() too, so it may be written with '.
        return "RunJS window.onBridgeCallBack({\"method\":\"onNavite\",\"objectData\":{\"eventName\":\"" + eventName
                + "\",\"data\":" + options(data) + "}})";
    }
}
