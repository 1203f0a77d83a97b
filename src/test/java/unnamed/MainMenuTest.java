/*
 * Presses keys at the main menu and checks where its cursor and current screen end up, both
 * without a saved level and through the quit question.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest extends GameDriver {

    /** Without a saved level, Continue (index 0) is passed over in both directions. */
    @Test
    public void cursorWrapsPastContinueWithoutASavedLevel() throws Exception {
        GameState.savedLevel = -1;
        MenuData.cursor = 1;
        press(UP);
        assertEquals(7, MenuData.cursor);
        press(DOWN);
        assertEquals(1, MenuData.cursor);
    }

    /**
     * Clear at screen 0 opens screen 0xd, and soft-right there lands back on screen 0.
     */
    @Test
    public void clearOpensTheQuitQuestionAndNoReturns() throws Exception {
        press(CLEAR);
        assertEquals(0xd, MenuData.currentScreen);
        press(SOFT_RIGHT);
        assertEquals(0, MenuData.currentScreen);
    }
}
