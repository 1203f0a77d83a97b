package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The in-match display (score and clock) and the soft key labels. state is what the display
 * shows: 0 the score, 2 the score under an icon pop-up, 4 a pop-up that holds the match.
 * MenuScreen saves and restores these fields around its pop-ups.
 */
public final class TextDraw {
    public static int state;
    public static int previousState;
    public static int savedState;
    /** 0 shows score and clock; 1 (the controls preview) shows the clock alone. */
    public static int mode;
    public static int nextState;
    public static int stateTimer;
    public static int queuedState = -1;
    /** The side that scored last, or -1. */
    public static int extraState = -1;
    /** The stat row the display marks, or -1. */
    public static int highlight = -1;

    /** Shows display state s now, or after 14 frames. */
    public static void show(int s, boolean now) {
        TextDraw.stateTimer = 0;
        if (now) {
            TextDraw.state = s;
        }
        TextDraw.nextState = s;
    }

    public static void setMode(int m) {
        TextDraw.mode = m;
    }

    public static void setExtra(int e) {
        TextDraw.extraState = e;
    }

    public static void update() {
        if (++TextDraw.stateTimer >= 14 && TextDraw.state != 4 && TextDraw.nextState != 4) {
            TextDraw.state = TextDraw.nextState;
        }
    }

    public static void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameState.width, 20);
        Gfx.setFont(GameState.fonts[0x5]);
        int seconds = (GameState.duration - GameState.tick) * 71 / 1000;
        Gfx.drawText(new Text(seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60), GameState.width - 4, 3, Graphics.RIGHT);
        if (TextDraw.mode == 0) {
            String score = Campaign.stats[0] + " - " + Campaign.stats[1];
            if (TextDraw.extraState >= 0) {
                score = TextDraw.extraState == 0 ? "* " + score : score + " *";
            }
            Gfx.drawText(new Text(score), GameState.width >> 1, 3, Graphics.HCENTER);
        }
        if (TextDraw.state == 2) {
            g.setColor(0xa00000);
            g.drawRect(0, 0, GameState.width - 1, 19);
        }
    }

    /** Draws a soft key label at the bottom left or right, framed in a box when asked. */
    public static void drawSoftKey(Text t, boolean left, int margin, boolean framed) {
        Font old = Gfx.fontOf();
        Gfx.setFont(GameState.fonts[0x5]);
        int w = Gfx.stringWidth(t);
        int x = left ? margin : GameState.width - margin;
        int y = GameState.height - 2;
        if (framed) {
            Graphics g = Gfx.graphics;
            int h = Gfx.fontHeight() + 2;
            g.setColor(0x200000);
            g.fillRect(left ? x - 2 : x - w - 2, y - h, w + 4, h);
            g.setColor(0xa00000);
            g.drawRect(left ? x - 2 : x - w - 2, y - h, w + 4, h);
        }
        Gfx.drawText(t, x, y, (left ? Graphics.LEFT : Graphics.RIGHT) | Graphics.BOTTOM);
        Gfx.setFont(old);
    }
}
