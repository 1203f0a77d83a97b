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
 * loop count and volume that were set. vibrate vibrates.
 */
final class SimpleAnimation extends Animation {

    protected Object createPlayer(final byte[] data) {
        try {
            // The previous track's Player is closed so it frees the sound device.
            if (this.getPlayer() != null) {
                ((Player) this.getPlayer()).close();
            }
            return Manager.createPlayer(new ByteArrayInputStream(data), "audio/midi");
        } catch (Exception e) {
            System.out.println("sound: no player for the track: " + e);
            return null;
        }
    }

    protected boolean hasPlayer() {
        return this.getPlayer() != null;
    }

    protected void onPlay(final int id) {
        this.currentTrack = id;
        Player player = (Player) this.getPlayer();
        if (player == null) {
            return;
        }
        try {
            // A MIDI Player that could not open its sequencer comes back CLOSED.
            if (player.getState() == Player.CLOSED) {
                throw new MediaException("the player could not open");
            }
            player.realize();
            player.setLoopCount(this.loopCount);
            VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
            if (volume != null) {
                volume.setLevel(this.getVolume());
            }
            player.start();
            System.out.println("sound: track " + id + " started");
        } catch (Exception e) {
            System.out.println("sound: track " + id + " could not play: " + e);
        }
    }

    protected void onStop(final int id) {
        Player player = (Player) this.getPlayer();
        if (player == null || player.getState() == Player.CLOSED) {
            return;
        }
        try {
            player.stop();
        } catch (Exception e) {
            System.out.println("sound: track " + id + " could not stop: " + e);
        }
    }

    public void vibrate(final int millis) {
        Display.getDisplay(SDKMIDlet.instance).vibrate(millis);
    }
}
