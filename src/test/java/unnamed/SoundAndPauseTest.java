/*
 * Checks the music and vibration requests behind the sound options and behind the MIDlet's pause
 * and resume, driven through MicroEmulator's MIDletAccess. Recorder wraps GameState.sound, logs
 * each play, stop and vibrate and passes them on, so a test can compare the exact order of
 * requests. Each test removes it in a finally block so later tests get the real object back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import com.ea.sdk.SDKMIDlet;

public class SoundAndPauseTest extends GameDriver {

    /** Takes GameState.sound's place, records what the game asks of it and passes it on. */
    static class Recorder extends Animation {
        /**
         * The field initializer reads the real object before the constructor body replaces
         * GameState.sound.
         */
        final Animation real = GameState.sound;
        final StringBuffer log = new StringBuffer();
        /**
         * Copies currentTrack so the game sees the same track after the swap.
         */
        Recorder() { currentTrack = real.currentTrack; GameState.sound = this; }
        protected void onPlay(int index) { currentTrack = index; log.append("play " + index + ";"); real.play(index); }
        /**
         * The index is only logged, since real.stop() takes none.
         */
        protected void onStop(int index) { log.append("stop " + index + ";"); real.stop(); }
        public void vibrate(int ms) { log.append("vibrate " + ms + ";"); real.vibrate(ms); }
        void remove() { GameState.sound = real; }
    }

    static MIDletAccess host() {
        return MIDletBridge.getMIDletAccess(SDKMIDlet.instance);
    }

    /** The track plays, or (no sound device here) its Player came back CLOSED and was named. */
    static void assertTrack(int track) {
        assertEquals(track, GameState.sound.currentTrack);
        // A loopCount of -1 and a volume of 50 are required of every track checked here.
        assertEquals(-1, GameState.sound.loopCount);
        assertEquals(50, GameState.sound.getVolume());
        int s = ((Player) GameState.sound.getPlayer()).getState();
        assertTrue("player state " + s, s == Player.STARTED || s == Player.CLOSED);
    }

    @Test
    public void theMenuLoopsTrack1cAtVolume50() throws Exception {
        // At start the game is in state 4 with track 0x1c, which is 28.
        assertEquals(4, GameState.state);
        assertTrack(0x1c);
    }

    @Test
    public void soundOffStopsTheTrackAndNothingPlaysUntilItIsOn() throws Exception {
        Recorder rec = new Recorder();
        try {
            MenuData.cursor = 3;
            press(FIRE);
            press(FIRE);
            // Fire at cursor 3 opens the options and Fire again turns sound off: only stop 28 is
            // logged, and a pause and resume while off logs nothing more.
            assertEquals("stop 28;", rec.log.toString());
            host().pauseApp();
            host().startApp();
            waitFor("the menu", () -> GameState.state == 4);
            assertEquals("stop 28;", rec.log.toString());
            press(FIRE);
            // Turning sound back on logs another stop 28 before play 28.
            assertEquals("stop 28;stop 28;play 28;", rec.log.toString());
        } finally {
            rec.remove();
        }
        press(CLEAR);
        assertEquals(0, MenuData.currentScreen);
    }

    @Test
    public void turningVibrationOnVibratesOnce() throws Exception {
        Recorder rec = new Recorder();
        try {
            MenuData.cursor = 3;
            press(FIRE);
            press(DOWN);
            press(FIRE, 2);
            assertTrue(GameState.vibrationOn);
            // Logged once, as vibrate 100.
            assertEquals("vibrate 100;", rec.log.toString());
        } finally {
            rec.remove();
        }
        press(CLEAR);
        assertEquals(0, MenuData.currentScreen);
    }

    @Test
    public void aPausedMatchResumesInItsPauseMenuWithItsMusic() throws Exception {
        MenuData.cursor = 1;
        press(FIRE, 3);
        press(SOFT_LEFT);
        // Presses Fire up to 20 times until the match runs (state 1) with track 0x1d.
        for (int i = 0; i < 20 && GameState.state != 1; ++i) {
            press(FIRE);
        }
        assertEquals(1, GameState.state);
        assertTrack(0x1d);
        host().pauseApp();
        Thread.sleep(100);
        int tick = GameState.tick;
        long paused = SDKMIDlet.instance.pausedMillis;
        // While paused the player is not STARTED, and tick stays the same across 700 ms.
        assertNotEquals(Player.STARTED, ((Player) GameState.sound.getPlayer()).getState());
        Thread.sleep(700);
        assertEquals(tick, GameState.tick);
        Recorder rec = new Recorder();
        try {
            host().startApp();
            // Resume lands in the pause menu (state 6, screen 3) with play 29, that is 0x1d, as
            // the last request, and pausedMillis has grown by at least the 700 ms slept.
            waitFor("the pause menu", () -> GameState.state == 6 && MenuData.currentScreen == 3);
            assertTrue(rec.log.toString(), rec.log.toString().endsWith("play 29;"));
        } finally {
            rec.remove();
        }
        assertTrue(SDKMIDlet.instance.pausedMillis - paused >= 700);
        press(UP);
        // Quitting from the pause menu returns to screen 0 with the menu track 0x1c playing again.
        press(FIRE);
        press(SOFT_LEFT);
        assertEquals(0, MenuData.currentScreen);
        assertTrack(0x1c);
    }

    /** A pause that comes before the first resume has run keeps the place the first recorded. */
    @Test
    public void twoQuickPausesStillLandWhereTheGameWas() throws Exception {
        // Pause, resume, pause and resume in quick succession still end at state 4 and screen 0.
        host().pauseApp();
        host().startApp();
        host().pauseApp();
        host().startApp();
        waitFor("the menu", () -> GameState.state == 4);
        assertEquals(0, MenuData.currentScreen);
    }
}
