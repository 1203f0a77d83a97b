/*
 * Plays matches from the main menu through briefings, kick-off and the final whistle, then checks
 * the result screens, campaign stats and saved progress that each result writes. Screens seen are
 * 8 (briefing), 6 (level list), 4 after a win, 5 after a loss, 0xc (unlocks) and 0x12 (a level's
 * message).
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;

public class PlayTest extends GameDriver {

    @Before
    public void fromTheMainMenu() throws Exception {
        toMainMenu();
    }

    @Test
    public void levelZeroWonThroughItsBriefingOpensLevelOneAndContinueStartsIt() throws Exception {
        openLevelList();
        press(FIRE);
        assertEquals(8, MenuData.currentScreen);
        press(FIRE);
        press(SOFT_RIGHT);
        press(FIRE, 2);
        assertEquals(4, GameState.state);
        press(FIRE);
        kickOff();
        synchronized (GameState.class) {
            MenuScreen.enqueue(-1, -1, -1, -1, -1, -1, -1, 14, 0, 5, 0, false);
        }
        kickOff();
        press(FIRE);
        // Phase 0 of GameStats is the goal pause; Left and the whistle then end the match.
        waitFor("the goal pause", () -> GameStats.phase == 0);
        press(LEFT);
        whistle();
        // The win shows screen 4 with stats[0] and stats[4] at 1, and saves progress:
        // unlockedLevels and savedLevel become 1 and bit 0 of progressFlags is set.
        assertEquals(4, MenuData.currentScreen);
        assertEquals(1, Campaign.stats[0]);
        assertEquals(1, Campaign.stats[4]);
        assertEquals(1, GameState.unlockedLevels);
        assertEquals(1, GameState.savedLevel);
        assertEquals(1, GameState.progressFlags & 1);
        press(SOFT_LEFT);
        // Soft-left reaches screen 0xc with unlock bit 0 set; soft-left again opens the briefing
        // of level 1.
        waitFor("the unlocks (screen 12)", () -> MenuData.currentScreen == 0xc);
        assertEquals(1, Campaign.getUnlocks() & 1);
        press(SOFT_LEFT);
        assertEquals(8, MenuData.currentScreen);
        assertEquals(1, Campaign.level);
    }

    /** A page with a left label and no left icon starts the label at the margin. */
    @Test
    public void aLeftLabelWithoutItsIconStartsAtTheMargin() throws Exception {
        openLevelList();
        press(FIRE);
        final int[] labelX = {-1};
        Graphics g = new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                if (s.equals(Gfx.getText(0x16a, null).toString())) {
                    labelX[0] = x;
                }
            }
        };
        synchronized (GameState.class) {
            // Reflection resets the private nextSlot to 0 before the page with label 0x16a and
            // left icon -1 is queued and painted, all under the GameState class lock.
            java.lang.reflect.Field next = MenuScreen.class.getDeclaredField("nextSlot");
            next.setAccessible(true);
            next.setInt(null, 0);
            MenuScreen.enqueue(0x300, 0x16a, -1, -1, -1, -1, -1, 0, 0, 0, 0, true);
            GameState.paint(g);
        }
        // The label starts at x 10, the left margin.
        assertEquals(10, labelX[0]);
    }

    @Test
    public void aLossShowsScreenFiveAndRestartPlaysTheSameLevelAfresh() throws Exception {
        openLevelList();
        press(FIRE);
        press(SOFT_LEFT);
        kickOff();
        // Key 0 then the whistle give a loss: screen 5 with stats[1] at 1; soft-left restarts with
        // it back at 0.
        press(KEY_0);
        whistle();
        assertEquals(5, MenuData.currentScreen);
        assertEquals(1, Campaign.stats[1]);
        press(SOFT_LEFT);
        waitFor("the restarted match", () -> GameState.state == 2);
        assertEquals(0, Campaign.stats[1]);
        assertEquals(0, Campaign.level);
    }

    @Test
    public void backFromTheFirstBriefingPageReturnsToTheLevelList() throws Exception {
        openLevelList();
        press(FIRE);
        press(FIRE);
        // Fire twice, then soft-right lands back on briefing screen 8; soft-right again returns to
        // screen 6.
        press(SOFT_RIGHT);
        assertEquals(8, MenuData.currentScreen);
        press(SOFT_RIGHT);
        assertEquals(6, MenuData.currentScreen);
    }

    @Test
    public void winningLevelSevenShowsItsMessageAndOpensTheSecondCampaign() throws Exception {
        // Unlocking up to level 7 lets Up wrap from row 0 to row 7.
        GameState.unlockedLevels = 7;
        openLevelList();
        press(UP);
        assertEquals(7, MenuData.cursor);
        press(FIRE);
        press(SOFT_LEFT);
        kickOff();
        press(FIRE);
        whistle();
        // Winning it shows screen 0x12 and sets unlockedExtraLevels to 8; Fire then moves to
        // screen 4 with savedLevel cleared to -1.
        assertEquals(0x12, MenuData.currentScreen);
        assertEquals(8, GameState.unlockedExtraLevels);
        press(FIRE);
        assertEquals(4, MenuData.currentScreen);
        assertEquals(-1, GameState.savedLevel);
    }

    @Test
    public void quickMatchPassesOverTheLockedCampaignAndPlaysTheChosenSides() throws Exception {
        MenuData.cursor = 1;
        press(FIRE);
        // In the screen Fire opens, Right lands on row 2, passing over the locked campaign.
        press(RIGHT);
        assertEquals(2, MenuData.cursor);
        press(FIRE);
        assertEquals(9, MenuData.currentScreen);
        press(FIRE, 2);
        press(RIGHT);
        press(FIRE);
        kickOff();
        assertTrue(Campaign.quickMatch);
        // The sides chosen here give level 15, player team 0 and opponent team 2.
        assertEquals(15, Campaign.level);
        assertEquals(0, Campaign.playerTeam);
        assertEquals(2, Campaign.opponentTeam);
        press(FIRE);
        whistle();
        assertEquals(4, MenuData.currentScreen);
        assertEquals(16, GameState.maxQuickLevel);
        // Winning raises maxQuickLevel to 16; the last check fails only if both the low 15
        // progress bits and the unlocks are non-zero.
        assertFalse((GameState.progressFlags & 0x7fff) != 0 && Campaign.getUnlocks() != 0);
    }
}
