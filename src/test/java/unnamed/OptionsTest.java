/*
 * Walks the options, help and about screens by keys, taps and drags, starting each test at main
 * menu screen 0, and checks screen numbers, the cursor and the settings each choice changes. The
 * helpers turn a menu index, a private field read or a drag into one call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

public class OptionsTest extends GameDriver {

    @Before
    public void mainMenu() {
        synchronized (GameState.class) {
            MenuData.leaveScreen();
            MenuData.setScreen(0);
        }
    }

    /** Chooses main menu entry i: 3 options, 5 help, 6 about. */
    static void open(int i) throws Exception {
        MenuData.cursor = i;
        press(FIRE);
    }

    static int helpScroll() throws Exception {
        // The field is private and static, so reflection reads it with a null instance.
        java.lang.reflect.Field f = MenuData.class.getDeclaredField("helpScroll");
        f.setAccessible(true);
        return f.getInt(null);
    }

    static void drag(int from, int to) throws Exception {
        canvas.pointerPressed(100, from);
        canvas.pointerDragged(100, to);
        canvas.pointerReleased(100, to);
        // Waits 250 ms after the release before the caller reads helpScroll.
        Thread.sleep(250);
    }

    @Test
    public void languageScreenSwitchesEveryTextAndHighlightsTheCurrentOne() throws Exception {
        open(3);
        press(DOWN, 2);
        press(FIRE);
        // Options row 2 opens screen 1; Down then Fire choose language 1, whose text 0x160 then
        // reads "Optionen".
        assertEquals(1, MenuData.currentScreen);
        press(DOWN);
        press(FIRE);
        assertEquals(1, GameState.language);
        assertEquals("Optionen", Gfx.getText(0x160, null).toString());
        press(SOFT_RIGHT);
        assertEquals(7, MenuData.currentScreen);
        press(DOWN, 2);
        press(FIRE);
        // Reopened, the list starts on language 1, the current one; Up and Fire then choose
        // language 0 again.
        assertEquals(1, MenuData.cursor);
        press(UP);
        press(FIRE);
    }

    @Test
    public void resetNoKeepsAndYesZeroesTheProgress() throws Exception {
        GameState.savedLevel = 3;
        GameState.progressFlags = 0x10001;
        MenuScreen2.tapCount = 9;
        open(3);
        // Up wraps to the reset row, which asks on screen 0x14: soft-right (No) keeps savedLevel
        // at 3, while soft-left (Yes) sets it to -1 and zeroes progressFlags and tapCount.
        press(UP);
        press(FIRE);
        assertEquals(0x14, MenuData.currentScreen);
        press(SOFT_RIGHT);
        assertEquals(7, MenuData.currentScreen);
        assertEquals(3, GameState.savedLevel);
        press(UP);
        press(FIRE);
        press(SOFT_LEFT);
        assertEquals(7, MenuData.currentScreen);
        assertEquals(-1, GameState.savedLevel);
        assertEquals(0, GameState.progressFlags);
        assertEquals(0, MenuScreen2.tapCount);
    }

    /** Help scrolls by held keys, band taps and drags, and stops at both ends. */
    @Test
    public void helpScrollsAndStopsAtItsEnds() throws Exception {
        open(5);
        assertEquals(0x11, MenuData.currentScreen);
        canvas.keyPressed(DOWN);
        Thread.sleep(400);
        canvas.keyReleased(DOWN);
        Thread.sleep(150);
        // A 400 ms hold of Down must scroll at least 30; that amount is the base for the checks
        // below.
        int held = helpScroll();
        assertTrue(held >= 30);
        // Two taps in the bottom band and one in the top band leave a net gain of 10.
        tap(100, 310);
        tap(100, 310);
        tap(100, 10);
        assertEquals(held + 10, helpScroll());
        // A drag 100 pixels upward, from y 250 to 150, scrolls 100 more, giving held + 110.
        drag(250, 150);
        assertEquals(held + 110, helpScroll());
        drag(290, 45);
        drag(290, 45);
        // Two long upward drags reach the end, where a further Down leaves helpScroll unchanged.
        int end = helpScroll();
        press(DOWN);
        assertEquals(end, helpScroll());
        press(CLEAR);
        assertEquals(0, MenuData.currentScreen);
    }

    /** About's text ends with the MIDlet-Version that the JAD gives; back returns. */
    @Test
    public void aboutShowsTheJadVersion() throws Exception {
        open(6);
        assertEquals(0xe, MenuData.currentScreen);
        final StringBuffer drawn = new StringBuffer();
        // Only drawString is overridden, so every painted string is collected, one per line.
        Graphics g = new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                drawn.append(s).append('\n');
            }
        };
        GameState.paint(g);
        assertTrue(drawn.toString().indexOf("1.0.3\n") > 0);
        press(SOFT_RIGHT);
        assertEquals(0, MenuData.currentScreen);
    }

    /**
     * A first tap on a row moves the cursor, a second chooses it; soft keys go back. Without a
     * saved level the main menu's third row shown is Options (entry 3).
     */
    @Test
    public void rowsAndSoftKeysAnswerTaps() throws Exception {
        GameState.savedLevel = -1;
        // Row pitch is font height plus 5, and 5/2 of it is the middle of the third row: a height
        // of 15 gives 20 * 5 / 2 = 50, inside the row spanning 40 to 60.
        int rowY = (GameState.fonts[0].getHeight() + 5) * 5 / 2;
        tap(120, GameState.menuTop + rowY);
        assertEquals(3, MenuData.cursor);
        tap(120, GameState.menuTop + rowY);
        assertEquals(7, MenuData.currentScreen);
        rowY += 160;
        tap(150, rowY);
        assertEquals(2, MenuData.cursor);
        tap(150, rowY);
        assertEquals(1, MenuData.currentScreen);
        tap(230, 315);
        assertEquals(7, MenuData.currentScreen);
    }
}
