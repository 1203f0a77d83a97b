package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainMenuTest extends GameDriver {

    /** Without a saved level, Continue (index 0) is passed over in both directions. */
    @Test
    public void cursorWrapsPastContinueWithoutASavedLevel() throws Exception {
        assertEquals(-1, GameState.savedLevel);
        assertEquals(1, MenuData.cursor);
        press(UP);
        assertEquals(7, MenuData.cursor);
        press(DOWN);
        assertEquals(1, MenuData.cursor);
    }

    /** The panel entry (index 2) is shown and reachable while the panel has entries. */
    @Test
    public void downReachesThePanelEntry() throws Exception {
        MenuData.cursor = 1;
        press(DOWN);
        assertEquals(2, MenuData.cursor);
        press(DOWN);
        assertEquals(3, MenuData.cursor);
    }

    @Test
    public void clearOpensTheQuitQuestionAndNoReturns() throws Exception {
        press(CLEAR);
        assertEquals(0xd, MenuData.currentScreen);
        press(SOFT_RIGHT);
        assertEquals(0, MenuData.currentScreen);
    }
}
