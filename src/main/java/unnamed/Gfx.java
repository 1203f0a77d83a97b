package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Text and drawing: the language table, the texts of the current language, the current font
 * and the Graphics that drawing goes to, so callers draw without a Graphics argument.
 * Language i's texts are resource textRes[i]; text bank b of that language is resource
 * textRes[i] + b.
 */
public final class Gfx {
    public static MIDlet midlet;
    /** Where drawing goes; GameState.paint sets it each frame. */
    public static Graphics graphics;
    private static Font font = Font.getDefaultFont();
    private static int spacing = 0;
    private static Vector names = new Vector();
    private static Vector textRes = new Vector();
    private static Vector banks = new Vector();
    private static Hashtable texts = new Hashtable();
    private static int language = 0;

    public static void init(MIDlet m) {
        Gfx.midlet = m;
    }

    /** Reads the language table, one language a line: its text resource and its name. */
    public static int loadLanguages(byte[] data) {
        Gfx.names.removeAllElements();
        Gfx.textRes.removeAllElements();
        Vector lines = lines(data);
        for (int i = 0; i < lines.size(); ++i) {
            String line = (String) lines.elementAt(i);
            int space = line.indexOf(' ');
            Gfx.textRes.addElement(new Integer(parseInt(line.substring(0, space))));
            Gfx.names.addElement(line.substring(space + 1));
        }
        return Gfx.names.size();
    }

    /** Switches every text to language i: its main texts and every bank loaded so far. */
    public static void setLanguage(int i) {
        Gfx.language = i;
        Gfx.texts.clear();
        addTexts(0);
        for (int b = 0; b < Gfx.banks.size(); ++b) {
            addTexts(((Integer) Gfx.banks.elementAt(b)).intValue());
        }
    }

    public static int getLanguage() {
        return Gfx.language;
    }

    public static Text getLanguageName(int i, int unused, Text t) {
        t.set((String) Gfx.names.elementAt(i));
        return t;
    }

    /** Adds text bank b of the current language; it stays loaded across language changes. */
    public static void loadResource(int bank) {
        Integer key = new Integer(bank);
        if (!Gfx.banks.contains(key)) {
            Gfx.banks.addElement(key);
        }
        addTexts(bank);
    }

    private static void addTexts(int bank) {
        int res = ((Integer) Gfx.textRes.elementAt(Gfx.language)).intValue() + bank;
        Vector lines = lines(Assets.loadData(res));
        for (int i = 0; i < lines.size(); ++i) {
            String line = (String) lines.elementAt(i);
            int space = line.indexOf(' ');
            Gfx.texts.put(new Integer(parseInt(line.substring(0, space))), line.substring(space + 1));
        }
    }

    /** A decimal number, or a hexadecimal one after 0x, read with CLDC's Integer.parseInt. */
    static int parseInt(String s) {
        return s.startsWith("0x") ? Integer.parseInt(s.substring(2), 16) : Integer.parseInt(s);
    }

    /** The non-empty lines of UTF-8 data. */
    static Vector lines(byte[] data) {
        Vector lines = new Vector();
        String all;
        try {
            all = new String(data, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            all = new String(data);
        }
        int start = 0;
        while (start < all.length()) {
            int end = all.indexOf('\n', start);
            if (end < 0) {
                end = all.length();
            }
            if (end > start) {
                lines.addElement(all.substring(start, end));
            }
            start = end + 1;
        }
        return lines;
    }

    /** Fills t (or a new Text where t is null) with text id and returns it. */
    public static Text getText(int id, Text t) {
        if (t == null) {
            t = new Text();
        }
        String s = (String) Gfx.texts.get(new Integer(id));
        t.set(s == null ? "" : s);
        return t;
    }

    static Font fontOf() {
        return Gfx.font;
    }

    public static void setFont(Font f) {
        Gfx.font = f;
    }

    /** Extra pixels between wrapped lines, added to fontHeight. */
    public static void setFlags(int extra) {
        Gfx.spacing = extra;
    }

    public static int fontHeight() {
        return Gfx.font.getHeight() + Gfx.spacing;
    }

    public static int stringWidth(Text t) {
        return Gfx.font.stringWidth(t.toString());
    }

    /** Text colour from the font: italic is grey (locked), bold is yellow, plain is white. */
    private static void applyFont() {
        Gfx.graphics.setFont(Gfx.font);
        if (Gfx.font.isItalic()) {
            Gfx.graphics.setColor(0x808080);
        } else if (Gfx.font.isBold()) {
            Gfx.graphics.setColor(0xffd800);
        } else {
            Gfx.graphics.setColor(0xffffff);
        }
    }

    public static void drawText(Text t, int x, int y, int anchor) {
        drawString(t.toString(), x, y, anchor);
    }

    /**
     * Draws with an lcdui anchor; a missing horizontal bit is LEFT, a missing vertical bit is
     * TOP, and VCENTER centres the text on y.
     */
    private static void drawString(String s, int x, int y, int anchor) {
        applyFont();
        int h = anchor & (Graphics.HCENTER | Graphics.LEFT | Graphics.RIGHT);
        int v = anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE);
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= Gfx.font.getHeight() >> 1;
            v = Graphics.TOP;
        }
        Gfx.graphics.drawString(s, x, y, (h == 0 ? Graphics.LEFT : h) | (v == 0 ? Graphics.TOP : v));
    }

    /**
     * Breaks t into lines no wider than width, at spaces and at sep. breaks[0] becomes the line
     * count n, breaks[i] the offset where line i starts and breaks[n + 1] the text's end.
     */
    public static short[] wrapText(Text t, short[] breaks, int width, short sep) {
        String s = t.toString();
        int n = 0;
        int start = 0;
        int len = s.length();
        while (start < len && n + 2 < breaks.length) {
            int end = start;
            int lastSpace = -1;
            while (end < len && s.charAt(end) != sep) {
                if (s.charAt(end) == ' ') {
                    lastSpace = end;
                }
                if (end > start && Gfx.font.stringWidth(s.substring(start, end + 1)) > width) {
                    if (lastSpace > start) {
                        end = lastSpace;
                    }
                    break;
                }
                ++end;
            }
            breaks[++n] = (short) start;
            start = end < len && (s.charAt(end) == sep || s.charAt(end) == ' ') ? end + 1 : end;
        }
        breaks[0] = (short) n;
        breaks[n + 1] = (short) len;
        return breaks;
    }

    /** Draws count lines of t from line first, one fontHeight apart. */
    public static void drawWrapped(Text t, short[] breaks, int first, int count, int x, int y, int anchor) {
        String s = t.toString();
        int last = Math.min(first + count - 1, breaks[0]);
        if ((anchor & Graphics.VCENTER) != 0) {
            y -= (last - first + 1) * fontHeight() >> 1;
            anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
        }
        for (int i = first; i <= last; ++i) {
            int end = Math.min(breaks[i + 1], s.length());
            int begin = Math.min(breaks[i], end);
            String line = s.substring(begin, end);
            if (line.length() > 0 && line.charAt(line.length() - 1) == '|') {
                line = line.substring(0, line.length() - 1);
            }
            drawString(line.trim(), x, y, anchor);
            y += fontHeight();
        }
    }
}
