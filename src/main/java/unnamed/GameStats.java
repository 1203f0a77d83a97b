package unnamed;

/**
 * Stand-in for the match engine, which is not part of this code: the player's keys are the
 * match's events, so a tester can win or lose on purpose. Fire or 5 scores for the player's
 * side and 0 for the other side; up or 2 is a shot, left or 4 and right or 6 are passes, down
 * or 8 a tackle and 1 a corner for the player's side, 3 and 9 a shot and a tackle for the other
 * side. Each event moves a ball across the pitch and feeds MenuScreen2's unlock counters.
 */
public final class GameStats {
    public static int posX;
    public static int posY;
    public static int speedX;
    public static int speedY;
    /** 0 in play, above 0 the frames left of the pause after a goal. */
    public static int phase;
    public static int posZ;
    public static int speedZ;
    public static int spin;
    /** The side with the ball: 0 the player's, 1 the other. */
    public static int owner;

    public static void reset() {
        GameStats.posX = GameState.width >> 1;
        GameStats.posY = GameState.height >> 1;
        GameStats.speedX = 0;
        GameStats.speedY = 0;
        GameStats.posZ = 0;
        GameStats.speedZ = 0;
        GameStats.spin = 0;
        GameStats.owner = 0;
    }

    public static void update() {
        if (GameStats.phase > 0) {
            if (--GameStats.phase == 0) {
                reset();
            }
        } else if (Campaign.pending == 0) {
            readEvents();
        }
        GameStats.posX = Math.max(4, Math.min(GameState.width - 4, GameStats.posX + GameStats.speedX + GameStats.spin));
        GameStats.posY = Math.max(24, Math.min(GameState.height - 24, GameStats.posY + GameStats.speedY));
        if (GameStats.spin != 0) {
            GameStats.spin -= GameStats.spin > 0 ? 1 : -1;
        }
        GameStats.posZ += GameStats.speedZ;
        if (GameStats.posZ <= 0) {
            GameStats.posZ = 0;
            GameStats.speedZ = 0;
        } else {
            --GameStats.speedZ;
        }
    }

    private static void readEvents() {
        if (Keys.isPressed(0x1010)) {
            goal(0);
            MenuScreen2.recordTap();
        } else if (Keys.isPressed(0x80)) {
            goal(1);
            MenuScreen2.recordShake();
        } else if (Keys.isPressed(0x201)) {
            kick(0, 1, 0, -6);
            MenuScreen2.recordPress();
        } else if (Keys.isPressed(0x804)) {
            kick(0, 2, -6, 0);
            MenuScreen2.recordHit(true);
        } else if (Keys.isPressed(0x2008)) {
            kick(0, 2, 6, 0);
            MenuScreen2.recordHit(false);
        } else if (Keys.isPressed(0x8002)) {
            kick(0, 3, 0, 6);
            MenuScreen2.recordHold();
        } else if (Keys.isPressed(0x100)) {
            kick(0, 4, 4, -4);
            MenuScreen2.recordSwipe();
        } else if (Keys.isPressed(0x400)) {
            kick(1, 1, 0, 6);
            MenuScreen2.recordJump();
        } else if (Keys.isPressed(0x10000)) {
            kick(1, 3, -4, 4);
        }
    }

    /** A kick by side: counts it in stat row and sends the ball on its way. */
    private static void kick(int side, int row, int dx, int dy) {
        ++Campaign.stats[(row << 1) + side];
        GameStats.owner = side;
        GameStats.speedX = dx;
        GameStats.speedY = dy;
        GameStats.spin = dx >> 1;
        GameStats.speedZ = 4;
    }

    private static void goal(int side) {
        kick(side, 1, 0, side == 0 ? -8 : 8);
        ++Campaign.stats[side];
        GameStats.phase = 14;
        TextDraw.setExtra(side);
        Effects.goal();
        if (GameState.vibrationOn) {
            GameState.sound.vibrate(0x64);
        }
    }
}
