/* Stand-in for the game engine's bridge: prints the answer that the game's script would be given. */
package eldetia.game.browser;

public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> caller, String method, String value) {
        System.out.println("CallBackToJS " + caller.getSimpleName() + "." + method + " " + value);
    }
}
