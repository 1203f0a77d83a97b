package unnamed;

/**
 * String buffer that Gfx fills with a text and reads back when it measures and draws it.
 */
public final class Text {
    private StringBuffer chars;

    public Text() {
        this.chars = new StringBuffer();
    }

    public Text(String s) {
        this.chars = new StringBuffer(s);
    }

    /**
     * Replaces the content with s; Gfx.getText uses it to fill a reused buffer.
     */
    void set(String s) {
        this.chars.setLength(0);
        this.chars.append(s);
    }

    /** A new Text of this one followed by s; this one stays as it is. */
    public Text append(String s) {
        return new Text(this.chars.toString() + s);
    }

    public Text concat(String s) {
        return append(s);
    }

    public int length() {
        return this.chars.length();
    }

    /**
     * Character at i, or 0 past the end: screen 18's reveal reads one past the last character.
     */
    public char charAt(int i) {
        if (i < 0 || i >= this.chars.length()) {
            return 0;
        }
        return this.chars.charAt(i);
    }

    public String toString() {
        return this.chars.toString();
    }
}
