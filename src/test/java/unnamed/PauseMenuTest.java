/*
 * Opens a paused match of level 0 before each test and checks each pause-menu entry: resume,
 * options, the controls preview, restart and quit. Stats and tick are snapshotted so a test can
 * show that a path through the menu leaves the match as it was.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PauseMenuTest extends GameDriver {

    /** A match of level 0 with one goal scored, paused into its menu (state 6, screen 3). */
    @Before
    public void pausedMatch() throws Exception {
        toMainMenu();
        openLevelList();
        press(FIRE);
        press(SOFT_LEFT);
        kickOff();
        press(FIRE);
        press(CLEAR);
        assertEquals(6, GameState.state);
        assertEquals(3, MenuData.currentScreen);
        assertEquals(0, MenuData.cursor);
    }

    @Test
    public void resumeAndBackReturnToTheMatchAsItWas() throws Exception {
        // Cloned, because comparing the array against itself would always pass.
        int[] stats = Campaign.stats.clone();
        int tick = GameState.tick;
        press(FIRE);
        waitFor("the match", () -> GameState.state == 1);
        assertArrayEquals(stats, Campaign.stats);
        // Fewer than 10 ticks may pass between the snapshot and this check.
        assertTrue(GameState.tick - tick < 10);
        // Soft-right in the match pauses it again (state 6); soft-right in the pause menu resumes.
        press(SOFT_RIGHT);
        assertEquals(6, GameState.state);
        press(SOFT_RIGHT);
        waitFor("the match", () -> GameState.state == 1);
        assertArrayEquals(stats, Campaign.stats);
    }

    @Test
    public void optionsShowTwoRowsAndHelpReturnsToThePauseMenu() throws Exception {
        // Down from row 0 passes over row 1, Controls.
        press(DOWN);
        assertEquals(2, MenuData.cursor);
        press(FIRE);
        assertEquals(7, MenuData.currentScreen);
        // Two Downs wrap back to row 0, so these options have just two rows.
        press(DOWN, 2);
        assertEquals(0, MenuData.cursor);
        press(SOFT_RIGHT);
        assertEquals(3, MenuData.currentScreen);
        press(DOWN, 2);
        press(FIRE);
        assertEquals(0x11, MenuData.currentScreen);
        press(CLEAR);
        assertEquals(3, MenuData.currentScreen);
    }

    /** Controls is skipIndex, so the cursor never lands on it: the test puts it there. */
    @Test
    public void controlsPreviewUnlocksNothingAndLeavesTheMatchAsItWas() throws Exception {
        int[] stats = Campaign.stats.clone();
        int tick = GameState.tick;
        int tapCount = MenuScreen2.tapCount;
        MenuData.cursor = 1;
        press(FIRE);
        assertEquals(0xa, MenuData.currentScreen);
        assertTrue(Campaign.locked);
        // Key 5 in the preview adds one to stats[0] but nothing to tapCount; Clear then restores
        // stats and tick and clears Campaign.locked.
        press(KEY_5);
        assertEquals(tapCount, MenuScreen2.tapCount);
        assertEquals(stats[0] + 1, Campaign.stats[0]);
        press(CLEAR);
        assertEquals(3, MenuData.currentScreen);
        assertArrayEquals(stats, Campaign.stats);
        assertEquals(tick, GameState.tick);
        assertTrue(!Campaign.locked);
    }

    @Test
    public void restartAsksAndYesStartsTheSameMatchAfresh() throws Exception {
        press(DOWN, 3);
        press(FIRE);
        assertEquals(0x15, MenuData.currentScreen);
        press(SOFT_RIGHT);
        assertEquals(3, MenuData.currentScreen);
        press(DOWN, 3);
        press(FIRE);
        press(SOFT_LEFT);
        // Yes on screen 0x15 restarts with state 2, stats[0] at 0 and level 0.
        waitFor("the restarted match", () -> GameState.state == 2);
        assertEquals(0, Campaign.stats[0]);
        assertEquals(0, Campaign.level);
    }

    @Test
    public void quitAsksAndYesLeavesForTheMainMenu() throws Exception {
        // Up from row 0 wraps to row 5, Quit.
        press(UP);
        assertEquals(5, MenuData.cursor);
        press(FIRE);
        assertEquals(0x13, MenuData.currentScreen);
        press(SOFT_RIGHT);
        // After No returns to screen 3, Up, Fire and soft-left (Yes) give state 4 and main menu
        // screen 0.
        press(UP);
        press(FIRE);
        press(SOFT_LEFT);
        assertEquals(4, GameState.state);
        assertEquals(0, MenuData.currentScreen);
    }
}
