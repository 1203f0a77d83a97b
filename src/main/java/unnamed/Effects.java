package unnamed;

/**
 * The match's goal flash: flash counts down each frame after a goal and frame steps the
 * flashing colour.
 */
public final class Effects {
    public static int flash;
    public static int frame;

    public static void goal() {
        Effects.flash = 14;
    }

    public static void update() {
        if (Effects.flash > 0) {
            --Effects.flash;
        }
    }

    public static void animate() {
        Effects.frame = (Effects.frame + 1) & 0x3;
    }
}
