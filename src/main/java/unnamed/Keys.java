package unnamed;

/**
 * Key state. GameCanvas records key events as bits (0x1 up, 0x2 down, 0x4 left, 0x8 right, 0x10
 * fire, 0x20 and 0x40 the soft keys, 0x80 to 0x10000 the digits 0 to 9, 0x20000 star, 0x40000
 * pound, 0x80000 clear); latch takes them once a frame.
 */
public final class Keys {
    private static int down;
    private static int pressedSinceLatch;
    private static int held;
    private static int pressed;

    public static synchronized void keyDown(int bit) {
        Keys.down |= bit;
        Keys.pressedSinceLatch |= bit;
    }

    public static synchronized void keyUp(int bit) {
        Keys.down &= ~bit;
    }

    /**
     * Takes this frame's keys: a key pressed and released between two frames still counts as
     * pressed and held for one frame.
     */
    static synchronized void latch() {
        Keys.pressed = Keys.pressedSinceLatch;
        Keys.held = Keys.down | Keys.pressedSinceLatch;
        Keys.pressedSinceLatch = 0;
    }

    /** True on the frame a key of the mask went down. */
    public static boolean isPressed(int mask) {
        return (Keys.pressed & mask) != 0;
    }

    /** True on every frame while a key of the mask is down. */
    public static boolean isHeld(int mask) {
        return (Keys.held & mask) != 0;
    }

    /** Forgets the keys of the mask for the rest of this frame. */
    public static void clear(int mask) {
        Keys.pressed &= ~mask;
        Keys.held &= ~mask;
    }

    /** The key bit of an lcdui key code and game action, or 0. */
    public static int bitOf(int keyCode, int gameAction) {
        if (keyCode >= '0' && keyCode <= '9') {
            return 0x80 << (keyCode - '0');
        }
        if (keyCode == '*') {
            return 0x20000;
        }
        if (keyCode == '#') {
            return 0x40000;
        }
        switch (keyCode) {
            case -6:
                return 0x20;
            case -7:
                return 0x40;
            case -8:
            case 8:
                return 0x80000;
            default:
                break;
        }
        switch (gameAction) {
            case 1:
                return 0x1;
            case 6:
                return 0x2;
            case 2:
                return 0x4;
            case 5:
                return 0x8;
            case 8:
                return 0x10;
            default:
                return 0;
        }
    }
}
