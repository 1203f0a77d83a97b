package unnamed;

/**
 * Blank placeholder for the game's missing art: every frame has a fixed size and draws nothing.
 * It keeps the palette choice and the animation timing, so animations still run.
 */
public final class Sprite {
    private static final int FRAME_SIZE = 40;
    private static final int ANIMATION_FRAMES = 4;
    private static final int FRAME_TICKS = 3;
    private int palette;
    private boolean prepared;

    public void setPalette(int p) {
        this.palette = p;
    }

    /** Marks the sprite ready for the screen that draws it. */
    public void prepare() {
        this.prepared = true;
    }

    /** Bounds of a frame: x, y, width and height. */
    public int[] getFrameBounds(int frame, int x, int y, int flags) {
        return new int[]{0, 0, FRAME_SIZE, FRAME_SIZE};
    }

    public void drawFrame(int frame, int x, int y, int flags) {
    }

    public void drawFrame(int key, int frame, int x, int y, int flags) {
    }

    public int frameLength(int key) {
        return ANIMATION_FRAMES;
    }

    public int frameDuration(int key, int frame) {
        return FRAME_TICKS;
    }
}
