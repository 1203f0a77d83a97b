package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class PanelTest extends GameDriver {
    /** What the host last showed: MicroEmulator reports a platformRequest as an info message. */
    static volatile String shown = "";

    static void choose(String url) throws InterruptedException {
        shown = "";
        press(FIRE);
        waitFor("the host to receive " + url, () -> shown.endsWith("URL: " + url));
    }

    /** Open the panel from the main menu, choose both entries, then back to the main menu. */
    @Test
    public void choosingAnEntryHandsItsLinkToTheHost() throws Exception {
        Message.addListener((level, title, text, e) -> shown = text);
        MenuData.cursor = 1;
        press(DOWN);
        press(FIRE);
        assertEquals(2, MenuData.currentScreen);
        assertTrue(MenuData.menuPanel.isRunning());
        choose("http://localhost/games");
        press(DOWN);
        choose("http://localhost/");
        press(UP);
        choose("http://localhost/games");
        press(CLEAR);
        assertEquals(0, MenuData.currentScreen);
    }

    /** Without entries the main menu passes over the panel's entry (index 2) both ways. */
    @Test
    public void mainMenuPassesOverAnEmptyPanel() throws Exception {
        MenuView panel = MenuData.menuPanel;
        MenuData.menuPanel = new MenuView(240, 320);
        MenuData.menuPanel.load(new byte[0]);
        try {
            MenuData.cursor = 1;
            press(DOWN);
            assertEquals(3, MenuData.cursor);
            press(UP);
            assertEquals(1, MenuData.cursor);
        } finally {
            MenuData.menuPanel = panel;
        }
    }
}
