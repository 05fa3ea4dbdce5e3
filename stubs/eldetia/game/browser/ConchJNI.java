/* Stand-in for the game engine's native bridge: prints what the game's script would be given. */
package eldetia.game.browser;

public class ConchJNI {

    public static void RunJS(String script) {
        System.out.println("RunJS " + script);
    }
}
