/*
 * Reads numbered resources under /res/ into byte arrays and fills the shared sprite bank.
 * loadMenuSprites fills the menu slots at once, while reset followed by repeated advance calls
 * fills the extra slots one per call.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Resources by number (the files under /res/) and the sprite bank. The menus' sprites load at
 * once; the extras' sprites load one a step through reset and advance.
 */
public final class Assets {
    public static Sprite[] sprites = new Sprite[47];
    private static final int[] MENU_SPRITES = {11, 40, 42, 43, 44, 45, 46};
    private static final int[] EXTRA_SPRITES = {9, 17, 18, 19, 20, 28, 31, 34};
    private static int step;

    /**
     * Copies the stream in 1024-byte chunks; a resource that cannot be found or read becomes a
     * RuntimeException naming the id.
     */
    public static byte[] loadData(int id) {
        try {
            InputStream in = Assets.class.getResourceAsStream("/res/" + id);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException("resource " + id + " is missing");
        }
    }

    public static void loadMenuSprites() {
        for (int i = 0; i < MENU_SPRITES.length; ++i) {
            load(MENU_SPRITES[i]);
        }
    }

    private static void load(int id) {
        // A filled slot is kept, so loading the same id again creates no second Sprite.
        if (Assets.sprites[id] == null) {
            Assets.sprites[id] = new Sprite();
        }
    }

    public static void reset() {
        Assets.step = 0;
    }

    public static void advance() {
        // After all eight extras, advance does nothing until reset sets step back to 0.
        if (Assets.step < EXTRA_SPRITES.length) {
            load(EXTRA_SPRITES[Assets.step++]);
        }
    }
}
