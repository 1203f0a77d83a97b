/*
 * Parses the entry list once with load, then runs as a panel: reset starts it, update reads the
 * frame's latched Keys and GameState.pointerFlags until a back input clears running, and paint
 * draws title, entries and soft keys. setFonts must come before paint or pointerPressed, because
 * both measure rows with fonts[0]. A tap on the highlighted row does not open its link directly;
 * it sets pointer flag 0x40, which the next update consumes as a select.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.ea.sdk.SDKMIDlet;

/**
 * Screen 2's panel of links. Its entries (resource 0x11, one a line: a text id of bank 0x15 and
 * a link) are listed under the panel's title; select hands the entry's link to the host and
 * back ends the panel.
 */
public final class MenuView {
    private static final int TITLE = 0x322;
    private final int width;
    private final int height;
    private Vector textIds = new Vector();
    private Vector links = new Vector();
    /** 0 entries, 2 the highlighted entry, 3 the title. */
    private Object[] fonts;
    private int selected;
    private boolean running;
    private Text text = new Text();

    public MenuView(int w, int h) {
        this.width = w;
        this.height = h;
    }

    /**
     * Text ids and links go into two vectors in step, so index i of one belongs to index i of the
     * other; a line with no space, or one starting with a space, is skipped.
     */
    public void load(byte[] data) {
        Vector lines = Gfx.lines(data);
        for (int i = 0; i < lines.size(); ++i) {
            String line = (String) lines.elementAt(i);
            int space = line.indexOf(' ');
            if (space > 0) {
                this.textIds.addElement(new Integer(Gfx.parseInt(line.substring(0, space))));
                this.links.addElement(line.substring(space + 1).trim());
            }
        }
    }

    public void setFonts(Object[] f) {
        this.fonts = f;
    }

    public boolean isAvailable() {
        return this.textIds.size() > 0;
    }

    public void reset() {
        this.selected = 0;
        this.running = true;
    }

    public boolean isRunning() {
        return this.running;
    }

    public void update() {
        int count = this.textIds.size();
        // 0x80040 is clear or the right soft key; 0x1030 below is fire, the left soft key or digit
        // 5; 0x201 is up or digit 2; 0x8002 is down or digit 8.
        if (Keys.isPressed(0x80040) || (GameState.pointerFlags & 0x2) != 0) {
            // Pointer flags are zeroed once acted on so a tap fires only one action.
            GameState.pointerFlags = 0;
            this.running = false;
        } else if (Keys.isPressed(0x1030) || (GameState.pointerFlags & 0x41) != 0) {
            GameState.pointerFlags = 0;
            try {
                SDKMIDlet.instance.platformRequest((String) this.links.elementAt(this.selected));
            } catch (Exception e) {
                System.out.println("link not opened: " + e);
            }
        } else if (Keys.isPressed(0x201)) {
            // Adding count keeps the left side non-negative: from 0 of 3 entries, (0 + 3 - 1) % 3
            // = 2, the last entry.
            this.selected = (this.selected + count - 1) % count;
        } else if (Keys.isPressed(0x8002)) {
            this.selected = (this.selected + 1) % count;
        }
    }

    private int rowHeight() {
        Gfx.setFont((Font) this.fonts[0]);
        return Gfx.fontHeight() + 10;
    }

    public void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, this.width, this.height);
        Gfx.setFont((Font) this.fonts[3]);
        Gfx.drawText(Gfx.getText(TITLE, this.text), this.width >> 1, 20, Graphics.HCENTER);
        int rowH = rowHeight();
        int y = this.height / 3;
        for (int i = 0; i < this.textIds.size(); ++i) {
            Gfx.setFont((Font) this.fonts[i == this.selected ? 2 : 0]);
            Gfx.drawText(Gfx.getText(((Integer) this.textIds.elementAt(i)).intValue(), this.text), this.width >> 1, y, Graphics.HCENTER);
            y += rowH;
        }
        TextDraw.drawSoftKey(Gfx.getText(0x8, this.text), true, 4, false);
        TextDraw.drawSoftKey(Gfx.getText(0x6, this.text), false, 4, false);
    }

    public void pointerPressed(int x, int y) {
        if (GameState.handleSoftKeys(x, y, 0x8, 0x6)) {
            return;
        }
        // Rows start at a third of the height; a row is a font height plus 10 pixels.
        int row = (y - this.height / 3) / rowHeight();
        // The y check is needed because integer division truncates toward zero: with height 320, y
        // = 100 gives (100 - 106) / rowH = 0, which would wrongly hit row 0.
        if (y >= this.height / 3 && row < this.textIds.size()) {
            if (row == this.selected) {
                GameState.pointerFlags |= 0x40;
            } else {
                this.selected = row;
            }
        }
    }
}
