package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's screen. start sets the game up and opens the main menu; paintFrame draws the
 * current state into an off-screen image that paint copies. Keys go to Keys, taps to the
 * current state's handler.
 */
public class GameCanvas extends Canvas {
    /** The handler of the screen on show; null until the first screen shows. */
    public ScreenHandler currentScreen;
    public boolean busy;
    private Image frame;

    public void start() {
        GameState.width = getWidth();
        GameState.height = getHeight();
        GameState.init();
        GameState.loadSettings();
        MenuData.init();
        Gfx.setLanguage(GameState.language);
        GameState.setState(4);
        MenuData.setScreen(0);
        this.currentScreen = new MenuData();
        GameState.playMenuMusic();
    }

    public void paintFrame() {
        if (this.frame == null) {
            this.frame = Image.createImage(GameState.width, GameState.height);
        }
        GameState.paint(this.frame.getGraphics());
    }

    protected void paint(Graphics g) {
        if (this.frame != null) {
            g.drawImage(this.frame, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void keyPressed(int keyCode) {
        Keys.keyDown(bit(keyCode));
    }

    protected void keyReleased(int keyCode) {
        Keys.keyUp(bit(keyCode));
    }

    private int bit(int keyCode) {
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            // a key with no game action
        }
        return Keys.bitOf(keyCode, action);
    }

    protected void pointerPressed(int x, int y) {
        GameState.pointerPressed(x, y);
    }

    protected void pointerDragged(int x, int y) {
        GameState.pointerDragged(x, y);
    }

    protected void pointerReleased(int x, int y) {
        GameState.pointerReleased();
    }
}
