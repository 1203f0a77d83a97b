package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

import com.ea.sdk.SDKMIDlet;

public class QuitTest extends GameDriver {

    /**
     * Yes on the quit question (the 0x5 entry) saves and ends the MIDlet; started again, the game
     * reads the sound setting, which only the quit saved, back from the record store.
     */
    @Test
    public void quitSavesAndASettingSurvivesARestart() throws Exception {
        SDKMIDlet first = SDKMIDlet.instance;
        MenuData.cursor = 3;
        press(FIRE, 2);
        assertFalse(GameState.soundOn);
        press(CLEAR);
        MenuData.cursor = 7;
        press(FIRE);
        assertEquals(0xd, MenuData.currentScreen);
        press(SOFT_LEFT);
        waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(first) == null);
        GameState.soundOn = true;
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        waitFor("the game to start again", () -> SDKMIDlet.instance != first && MenuData.currentScreen == 0);
        assertFalse(GameState.soundOn);
    }
}
