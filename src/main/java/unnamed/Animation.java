package unnamed;

import java.util.Vector;

public class Animation
{
    private static int defaultPercent = 50;
    protected int percent;
    protected int currentIndex;
    protected Object frame;
    protected boolean loaded;
    protected int alpha;
    private boolean visible;
    private Vector frameCache;
    private Vector frameIndexes;
    /**
     * Shared instance, built as SimpleAnimation when the class loads.
     */
    private static final Animation instance = new SimpleAnimation();

    protected Animation() {
        this.percent = defaultPercent;
        this.loaded = false;
        this.currentIndex = -1;
        this.alpha = 1;
        this.visible = true;
        this.frameCache = new Vector();
        this.frameIndexes = new Vector();
    }

    public static final Animation getInstance() {
        return instance;
    }

    public final void setAlpha(final int a) {
        this.alpha = a;
    }

    public void setPercent(final int value) {
        // Stored relative to defaultPercent 50. For example, setPercent(100) stores 50, and
        // getPercent() turns that back into 100. Integer division drops odd inputs: 3 stores 1 and
        // reads back as 2.
        this.percent = defaultPercent * value / 100;
    }

    public final int getPercent() {
        return this.percent * 100 / defaultPercent;
    }

    /**
     * Frame bytes are cached once per index and kept for the object's lifetime. Only the decode
     * runs again on later calls. currentIndex is never assigned here, so the early return fires
     * only for indexes that some other code has set.
     */
    public void loadFrame(final int index) {
        if (this.currentIndex == index) {
            return;
        }
        byte[] frameData;
        if (this.frameIndexes.contains(new Integer(index))) {
            frameData = (byte[])this.frameCache.elementAt(this.frameIndexes.indexOf(new Integer(index)));
        } else {
            frameData = Assets.loadData(index);
            this.frameCache.addElement(frameData);
            this.frameIndexes.addElement(new Integer(index));
        }
        this.frame = this.decodeFrame(frameData);
    }

    protected Object decodeFrame(final byte[] data) {
        return null;
    }

    protected boolean hasFrame() {
        return false;
    }

    protected void onAdvance(final int index) {
    }

    protected final Object getFrame() {
        return this.frame;
    }

    /**
     * Does nothing while hidden. The previous frame is stopped before the new one is loaded and
     * advanced.
     */
    public final void showFrame(final int index) {
        if (!this.visible) {
            return;
        }
        // result is ignored; subclasses may use the call to prepare
        this.hasFrame();
        this.onStop(this.currentIndex);
        this.loadFrame(index);
        this.onAdvance(index);
    }

    protected void onStop(final int index) {
    }

    public final void stop() {
        if (this.currentIndex == -1) {
            return;
        }
        this.onStop(this.currentIndex);
    }

    public void onTick(final int index) {
    }

    /**
     * Hiding also stops the current frame, unless none has been set (-1).
     */
    public final void setVisible(final boolean v) {
        this.visible = v;
        if (!v) {
            this.stop();
        }
    }

}
