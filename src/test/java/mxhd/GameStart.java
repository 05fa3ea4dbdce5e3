package mxhd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start: runs the app under Robolectric and plays the game engine's part. Each line of the
 * file named by -Dcalls is "methodName argument", the argument as the game passes it (a JSON
 * string, a number, true/false, a JSON array, or none). The JSBridge method of that name is
 * called, then the UI thread runs for two seconds, and what the game would receive is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        letUiThreadRun();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Blank lines are skipped; the line is echoed as written, then trimmed.
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            call(line.trim());
            letUiThreadRun();
        }
    }

    private static void call(String line) throws Exception {
        // A limit of 2 keeps spaces inside the argument; a line with no space calls a method with
        // no parameters.
        String[] parts = line.split(" ", 2);
        int count = parts.length - 1;
        for (Method method : JSBridge.class.getMethods()) {
            // The first public method with this name and parameter count is used; invoke(null, …)
            // needs it to be static.
            if (method.getName().equals(parts[0]) && method.getParameterCount() == count) {
                method.invoke(null, count == 0 ? new Object[0] : new Object[]{argument(method.getParameterTypes()[0], parts[1])});
                return;
            }
        }
        throw new IllegalArgumentException("JSBridge has no method for: " + line);
    }

    private static Object argument(Class<?> type, String text) throws Exception {
        // Numbers become double, so "loading 50" passes 50.0.
        if (type == double.class) return Double.parseDouble(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == JSONArray.class) return new JSONArray(text);
        // Other parameter types, String among them, get the text as written, quotes included.
        return text;
    }

    private static void letUiThreadRun() {
        // Each call gets two seconds of UI-thread time, enough for delays of that length to pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
