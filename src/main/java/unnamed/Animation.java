package unnamed;

import java.util.Vector;

public class Animation
{
    private static int defaultVolume = 50;
    protected int volume;
    protected int currentTrack;
    protected Object player;
    protected boolean loaded;
    protected int loopCount;
    private boolean enabled;
    private Vector trackCache;
    private Vector trackIds;
    /**
     * Shared instance, built as SimpleAnimation when the class loads.
     */
    private static final Animation instance = new SimpleAnimation();

    protected Animation() {
        this.volume = defaultVolume;
        this.loaded = false;
        this.currentTrack = -1;
        this.loopCount = 1;
        this.enabled = true;
        this.trackCache = new Vector();
        this.trackIds = new Vector();
    }

    public static final Animation getInstance() {
        return instance;
    }

    public final void setLoopCount(final int count) {
        this.loopCount = count;
    }

    public void setVolume(final int value) {
        // Stored relative to defaultVolume 50. For example, setVolume(100) stores 50, and
        // getVolume() turns that back into 100. Integer division drops odd inputs: 3 stores 1 and
        // reads back as 2.
        this.volume = defaultVolume * value / 100;
    }

    public final int getVolume() {
        return this.volume * 100 / defaultVolume;
    }

    /**
     * Track bytes are cached once per id and kept for the object's lifetime. Only the decode
     * runs again on later calls. currentTrack is never assigned here, so the early return fires
     * only for ids that some other code has set.
     */
    public void loadTrack(final int id) {
        if (this.currentTrack == id) {
            return;
        }
        byte[] trackData;
        if (this.trackIds.contains(new Integer(id))) {
            trackData = (byte[])this.trackCache.elementAt(this.trackIds.indexOf(new Integer(id)));
        } else {
            trackData = Assets.loadData(id);
            this.trackCache.addElement(trackData);
            this.trackIds.addElement(new Integer(id));
        }
        this.player = this.createPlayer(trackData);
    }

    protected Object createPlayer(final byte[] data) {
        return null;
    }

    protected boolean hasPlayer() {
        return false;
    }

    protected void onPlay(final int id) {
    }

    protected final Object getPlayer() {
        return this.player;
    }

    /**
     * Does nothing while sound is off. The previous track is stopped before the new one is loaded
     * and played.
     */
    public final void play(final int id) {
        if (!this.enabled) {
            return;
        }
        // result is ignored; subclasses may use the call to prepare
        this.hasPlayer();
        this.onStop(this.currentTrack);
        this.loadTrack(id);
        this.onPlay(id);
    }

    protected void onStop(final int id) {
    }

    public final void stop() {
        if (this.currentTrack == -1) {
            return;
        }
        this.onStop(this.currentTrack);
    }

    public void vibrate(final int millis) {
    }

    /**
     * Turning sound off also stops the current track, unless none has been set (-1).
     */
    public final void setEnabled(final boolean on) {
        this.enabled = on;
        if (!on) {
            this.stop();
        }
    }

}
