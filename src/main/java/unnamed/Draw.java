package unnamed;

/**
 * Background fill and number drawing on Gfx's Graphics. update keeps the frame time, which
 * moves the background's stripes.
 */
public final class Draw {
    private static long time;

    public static void update(long t) {
        Draw.time = t;
    }

    /** Fills the area with the dark background and its slowly moving stripes. */
    public static void fillBackground(int x, int y, int w, int h) {
        Gfx.graphics.setColor(0x0c2a10);
        Gfx.graphics.fillRect(x, y, w, h);
        Gfx.graphics.setColor(0x123a18);
        for (int sy = y - 16 + (int) (Draw.time / 120 % 16); sy < y + h; sy += 16) {
            Gfx.graphics.fillRect(x, Math.max(y, sy), w, Math.min(4, y + h - Math.max(y, sy)));
        }
    }

    public static void drawNumber(int n, int x, int y, int flags) {
        Gfx.drawText(new Text(Integer.toString(n)), x, y, flags);
    }

    /** Draws "cur" sep "total", such as 2/3. */
    public static void drawPage(int cur, int total, String sep, int x, int y, int anchor, int flags) {
        Gfx.drawText(new Text(cur + sep + total), x, y, anchor);
    }
}
