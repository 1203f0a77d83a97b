package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;

import com.ea.sdk.SDKMIDlet;

/**
 * Starts the real MIDlet once per test class in MicroEmulator's headless host and drives it
 * through the canvas, as a player would.
 */
public abstract class GameDriver {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8, KEY_0 = 48, KEY_5 = 53;
    static GameCanvas canvas;

    @BeforeClass
    public static void boot() throws Exception {
        org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--resizableDevice", "240", "320",
            "--propertiesjad", "game.jad", "--appclassloader", "system", "com.ea.sdk.SDKMIDlet"});
        waitFor("the main menu", () -> GameState.state == 4 && MenuData.currentScreen == 0);
        waitFor("the canvas", () -> Display.getDisplay(SDKMIDlet.instance).getCurrent() != null);
        canvas = (GameCanvas) Display.getDisplay(SDKMIDlet.instance).getCurrent();
        frames(2);
    }

    /** Waits until n more frames have run: painting screen 0 sets Campaign.homeTeam to 0. */
    static void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; ++i) {
            Campaign.homeTeam = -1;
            waitFor("a frame", () -> Campaign.homeTeam == 0);
        }
    }

    interface Condition {
        boolean holds();
    }

    static void waitFor(String what, Condition c) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!c.holds()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Presses and releases a key, then lets three frames run. */
    static void press(int keyCode) throws InterruptedException {
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        Thread.sleep(250);
    }

    static void press(int keyCode, int times) throws InterruptedException {
        for (int i = 0; i < times; ++i) {
            press(keyCode);
        }
    }

    static void tap(int x, int y) throws InterruptedException {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        Thread.sleep(250);
    }

    /** Main menu, Play, the first campaign's badge: the level list (screen 6). */
    static void openLevelList() throws Exception {
        MenuData.cursor = 1;
        press(FIRE);
        assertEquals(0xf, MenuData.currentScreen);
        press(FIRE);
        assertEquals(6, MenuData.currentScreen);
    }

    /** Waits for the kick-off pop-up to hold the match, then dismisses it. */
    static void kickOff() throws Exception {
        waitFor("the kick-off pop-up", () -> GameState.state == 2);
        while (GameState.state == 2) {
            press(FIRE);
        }
        assertEquals(1, GameState.state);
    }

    static void whistle() throws Exception {
        GameState.tick = GameState.duration - 1;
        waitFor("the end of the match", () -> GameState.state == 4 && MenuData.currentScreen > 0);
    }

    /** Back to the main menu from wherever the last test left the game, with no progress. */
    static void toMainMenu() throws Exception {
        for (int i = 0; GameState.state != 4 || MenuData.currentScreen != 0; ++i) {
            assertTrue("back to the main menu", i < 20);
            if (GameState.state == 2) {
                press(FIRE);
            } else if (GameState.state == 1) {
                whistle();
            } else {
                press(CLEAR);
                press(SOFT_RIGHT);
            }
        }
        GameState.unlockedLevels = 0;
        GameState.unlockedExtraLevels = -1;
        GameState.savedLevel = -1;
        GameState.maxQuickLevel = 15;
        GameState.progressFlags = 0;
    }
}
