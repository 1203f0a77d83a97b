/*
 * Drives the extras menu (main menu entry 4, screen 11, game state 9) through the shared booted
 * MIDlet with key presses and taps, then checks menu fields. Each test ends with CLEAR presses
 * back toward the menus, since all tests in the class share one running game.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExtrasTest extends GameDriver {

    /**
     * Reads a static field, private ones included, by name; reflection failures become an
     * AssertionError so the calling test fails.
     */
    static Object field(Class<?> c, String name) {
        try {
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** From the main menu, opens extras entry (0 items, 1 trophies) and waits for state 9 to load. */
    static void openExtras(int entry) throws Exception {
        MenuData.cursor = 4;
        press(FIRE);
        press(DOWN, entry);
        press(FIRE);
        // Waiting past tick 9 lets the stepwise sprite loading of state 9 finish first.
        waitFor("the extras to load", () -> GameState.state == 9 && GameState.stateTicks > 9);
    }

    @Test
    public void trophiesCanBeChosenOnlyOnceATrophyIsUnlocked() throws Exception {
        // Opens the main menu's entry 3 and its fourth row, then confirms the reset prompt.
        MenuData.cursor = 3;
        press(FIRE);
        press(DOWN, 3);
        press(FIRE);
        press(SOFT_LEFT); // reset all progress: yes
        press(CLEAR);
        MenuData.cursor = 4;
        press(FIRE);
        press(DOWN);
        press(FIRE);
        // With no progress, choosing trophies stays on screen 11 instead of entering state 9.
        assertEquals(4, GameState.state);
        assertEquals(11, MenuData.currentScreen);
        press(CLEAR);
        // Progress flag bit 0 counts as one unlocked trophy, which is enough to open the list.
        GameState.progressFlags = 1;
        openExtras(1);
        assertEquals(0, MenuScreen2.screenState);
        press(CLEAR);
        press(CLEAR);
    }

    /** State 9 loads the extras' sprites in steps, then runs and paints the screen. */
    @Test
    public void extrasLoadInStepsThenRun() throws Exception {
        // Clearing sprite 34 first shows that opening the extras loads it again.
        Assets.sprites[34] = null;
        openExtras(0);
        assertTrue(Assets.sprites[34] != null);
        Thread.sleep(200);
        assertEquals(10, GameState.stateTicks); // the setup ran once; tick() runs now
        press(CLEAR);
        press(CLEAR);
    }

    @Test
    public void itemsStepScrollAndReturn() throws Exception {
        openExtras(0);
        press(DOWN, 2);
        assertEquals(2, MenuData.cursor);
        // Moving to item 2 scrolls the list by one, so firstItem becomes 1.
        assertEquals(1, MenuData.firstItem);
        // item 2's name is wider than its box: it scrolls sideways while selected
        waitFor("the name to scroll", () -> ((Integer) field(MenuScreen2.class, "scrollOffset")) > 0);
        // A tap near the bottom selects the next item, one near the top the previous one.
        tap(120, 300);
        assertEquals(3, MenuData.cursor);
        tap(120, 40);
        assertEquals(2, MenuData.cursor);
        // A 30-pixel upward drag advances the cursor by one item.
        canvas.pointerPressed(120, 150);
        canvas.pointerDragged(120, 120);
        canvas.pointerReleased(120, 120);
        Thread.sleep(200);
        assertEquals(3, MenuData.cursor);
        press(CLEAR);
        assertEquals(4, GameState.state);
        assertEquals(11, MenuData.currentScreen);
        press(CLEAR);
    }

    @Test
    public void trophyListShowsUnlockedOnesAndTheirDescriptions() throws Exception {
        GameState.progressFlags = 0x801; // levels 0 and 11: list entries 0 and 6
        openExtras(1);
        assertEquals(0, MenuData.cursor);
        press(DOWN);
        assertEquals(6, MenuData.cursor);
        assertEquals(28, field(MenuScreen2.class, "animationId"));
        press(FIRE);
        assertEquals(1, MenuScreen2.screenState);
        press(DOWN);
        tap(120, 300);
        assertEquals(154, field(MenuScreen2.class, "panelY"));
        press(CLEAR);
        assertEquals(0, MenuScreen2.screenState);
        press(CLEAR);
        assertEquals(11, MenuData.currentScreen);
        press(CLEAR);
    }

    /** Scoring feeds recordTap: its tenth goal unlocks item 0, listed after the won match, saved. */
    @Test
    public void playingUnlocksAnItemThatScreen12ListsAndTheStoreKeeps() throws Exception {
        GameState.progressFlags = 0;
        // Starting at 8, the two goals below bring tapCount to 10, the count that unlocks item 0
        // (flag 0x10000).
        MenuScreen2.tapCount = 8;
        MenuData.cursor = 1;
        press(FIRE);
        press(FIRE);
        press(FIRE);
        press(SOFT_LEFT);
        for (int i = 0; GameState.state != 1 && i < 40; ++i) {
            press(FIRE); // until the kick-off pop-up gives way
        }
        for (int goals = 0; goals < 2; ++goals) {
            waitFor("play", () -> GameStats.phase == 0);
            press(FIRE);
        }
        assertEquals(0x10000, GameState.progressFlags);
        // Setting the tick two short of the duration ends the match within a couple of frames.
        GameState.tick = GameState.duration - 2;
        waitFor("the result", () -> MenuData.currentScreen == 4);
        press(SOFT_LEFT);
        waitFor("the unlocks", () -> MenuData.currentScreen == 12);
        Thread.sleep(200);
        assertEquals(0x410001, Campaign.getUnlocks());
        assertEquals(Gfx.getText(0x195, null) + " (1)", field(MenuData.class, "trophyHeading").toString());
        assertEquals(Gfx.getText(0x191, null) + " (2)", field(MenuData.class, "itemHeading").toString());
        GameState.progressFlags = 0;
        MenuScreen2.tapCount = 0;
        // Zeroing both values and reloading them from the record store shows the unlock and the
        // count were saved.
        GameState.loadSettings();
        assertEquals(0x410001, GameState.progressFlags);
        assertEquals(10, MenuScreen2.tapCount);
        press(SOFT_RIGHT);
    }
}
