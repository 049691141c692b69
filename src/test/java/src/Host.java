package src;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet once in this JVM, as MicroEmulator's Headless mode does, and drives its screens. */
final class Host {

    /**
     * Never reset, so tests compare it against a value taken before they act.
     */
    static int adsOpened;
    private static Midlet midlet;

    static synchronized Midlet midlet() {
        if (midlet == null) {
            // The cast below, and the static fields the tests touch, need the MIDlet in the tests'
            // own class loader.
            Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml", "src.Midlet"});
            midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        }
        return midlet;
    }

    /** Puts a banner in place that counts how often the ad is opened. */
    static void countAdOpens() {
        midlet().vservAdBanner = new unnamed.f(midlet) {
            public void b() {
                adsOpened++;
            }
        };
        // a_2 hands the new ad to the MIDlet as its listener, so Midlet.adImage becomes this
        // banner's image.
        midlet.vservAdBanner.a_2();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for at most 1500 tries, about 30 s, then asserts once more so a
        // timeout fails the test.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until the host has handled every event queued so far, and those that they queue. */
    static void settle() throws Exception {
        final boolean[] done = {false};
        final Display display = Display.getDisplay(midlet);
        // The inner call is queued only when the outer one runs, after every event queued ahead of
        // it.
        display.callSerially(() -> display.callSerially(() -> done[0] = true));
        await(() -> done[0]);
    }

    /** Goes from the menu to the game, as a player does, and taps its intro to start play. */
    static GameCanvas play() throws Exception {
        GameCanvas game = midlet().gameScreen;
        midlet.showMenu();
        settle();
        midlet.showGame();
        settle();
        game.pointerPressed(120, 100);
        game.pointerReleased(120, 100);
        return game;
    }

    /** Presses and releases a key once the game's own paint has taken the step. */
    static void step(final GameCanvas game, int key) throws Exception {
        // Key -3 sets leftPressed; every other key is taken as right.
        final String pressed = key == -3 ? "leftPressed" : "rightPressed";
        game.keyPressed(key);
        // paint clears the flag when it takes the step; a dead run may leave it set.
        await(() -> !(Boolean) field(game, pressed) || (Boolean) field(game, "dead"));
        game.keyReleased(key);
    }

    /** The colour at one point of what the canvas paints. */
    static int pixel(Canvas canvas, int x, int y) {
        Image shot = Image.createImage(240, 320);
        if (canvas instanceof GameCanvas) {
            ((GameCanvas) canvas).paint(shot.getGraphics());
        } else {
            ((MenuScreen) canvas).paint(shot.getGraphics());
        }
        return pixel(shot, x, y);
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so colours compare as RGB only.
        return rgb[0] & 0xFFFFFF;
    }
}
