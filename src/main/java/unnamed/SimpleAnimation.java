package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import com.ea.sdk.SDKMIDlet;

/**
 * Plays the game's tracks through MMAPI: a track's bytes become a Player, which starts with the
 * loop count (alpha) and volume (percent) that were set. onTick vibrates.
 */
final class SimpleAnimation extends Animation {

    protected Object decodeFrame(final byte[] data) {
        try {
            // The previous track's Player is closed so it frees the sound device.
            if (this.getFrame() != null) {
                ((Player) this.getFrame()).close();
            }
            return Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
        } catch (Exception e) {
            System.out.println("sound: no player for the track: " + e);
            return null;
        }
    }

    protected boolean hasFrame() {
        return this.getFrame() != null;
    }

    protected void onAdvance(final int index) {
        this.currentIndex = index;
        Player player = (Player) this.getFrame();
        if (player == null) {
            return;
        }
        try {
            // A MIDI Player that could not open its sequencer comes back CLOSED.
            if (player.getState() == Player.CLOSED) {
                throw new MediaException("the player could not open");
            }
            player.realize();
            player.setLoopCount(this.alpha);
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null) {
                volume.setLevel(this.getPercent());
            }
            player.start();
            System.out.println("sound: track " + index + " started");
        } catch (Exception e) {
            System.out.println("sound: track " + index + " could not play: " + e);
        }
    }

    protected void onStop(final int index) {
        Player player = (Player) this.getFrame();
        if (player == null || player.getState() == Player.CLOSED) {
            return;
        }
        try {
            player.stop();
        } catch (Exception e) {
            System.out.println("sound: track " + index + " could not stop: " + e);
        }
    }

    public void onTick(final int millis) {
        Display.getDisplay(SDKMIDlet.instance).vibrate(millis);
    }
}
