import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;

/**
 * Test helper: runs the MIDlet `game` in MicroEmulator's headless phone (in-memory record
 * store), once for each test JVM, and presses keys the way the phone hands them on.
 */
public class Phone {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
            SOFT_RIGHT = -7, STAR = '*', POUND = '#';

    private static MainCanvas canvas;
    private static Image screen;

    /**
     * The MIDlet's MainCanvas, once its menu shows.
     */
    public static synchronized MainCanvas canvas() throws Exception {
        if (canvas == null) {
            new Thread() {
                public void run() {
                    org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "game"});
                }
            }.start();
            for (int i = 0; i < 400 && canvas == null; i++) {
                Thread.sleep(100);
                // The MIDlet's own canvas: a Display asked for here while startApp asks for its
                // own would be a second one, and MainCanvas would then never be shown.
                Object midlet = MIDletBridge.getCurrentMIDlet();
                Object current = midlet instanceof game ? get(midlet, "screen") : null;
                if (current != null && Boolean.TRUE.equals(get(current, "menuActive"))) {
                    canvas = (MainCanvas) current;
                }
            }
            if (canvas == null) {
                throw new AssertionError("the MIDlet's menu did not show within 40 s");
            }
            screen = Image.createImage(176, 208);
        }
        return canvas;
    }

    /** A private field of the program's own objects. */
    public static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    public static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** A key pressed and released on the running phone, held long enough for its loop. */
    public static void press(int key) throws Exception {
        canvas.keyPressed(key);
        Thread.sleep(120);
        canvas.keyReleased(key);
        Thread.sleep(120);
    }

    /** A new GameCanvas with its own texts and Scroller, as MainCanvas makes them. */
    public static GameCanvas newGame(boolean cont) throws Exception {
        MainCanvas main = canvas();
        return new GameCanvas(176, 208, new GameTextRenderer(176, 208), main, new Scroller(176, 208, 16, main), cont);
    }

    public static GameTextRenderer keys(GameCanvas game) throws Exception {
        return (GameTextRenderer) get(game, "state");
    }

    /** One tick of the game, then one paint, as MainCanvas runs them; the tick's result. */
    public static boolean tick(GameCanvas game) {
        boolean going = game.update();
        Graphics g = screen.getGraphics();
        game.draw(g);
        return going;
    }

    /** The key held down for so many ticks, then released; the last tick's result. */
    public static boolean hold(GameCanvas game, int key, int ticks) throws Exception {
        GameTextRenderer state = keys(game);
        boolean going = true;
        state.onKeyPressed(key);
        for (int i = 0; i < ticks; i++) {
            going = tick(game);
        }
        state.onKeyReleased(key);
        return going;
    }

    public static boolean tap(GameCanvas game, int key) throws Exception {
        return hold(game, key, 1);
    }

    /** Puts the hero on the trigger of the given type, as if he had walked there. */
    public static int standOn(GameCanvas game, int type) throws Exception {
        Scroller map = (Scroller) get(game, "cache");
        for (int i = 0; i < map.triggerCount; i++) {
            if (map.triggers[i * 3 + 2] == type) {
                game.heroX = map.triggers[i * 3] * 16;
                game.heroY = map.triggers[i * 3 + 1] * 16;
                return i;
            }
        }
        throw new AssertionError("no trigger of type " + type);
    }
}
