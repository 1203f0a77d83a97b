package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The game's state machine, its settings and progress, and the layout the screens share. The
 * states: 4 front end, 6 pause menu over a match, 11 unlocks earned in the match, 9 extras, 8
 * start a match, 1 match, 2 match held by a pop-up, 5 back from the pause menu, 0 resumed after
 * an interruption.
 */
public final class GameState {
    private static final String STORE = "settings";
    /** Frames of a match: 420 frames of 71 ms are about 30 seconds. */
    private static final int MATCH_FRAMES = 420;
    public static int width;
    public static int height;
    public static Font[] fonts;
    public static Animation sound = Animation.getInstance();
    public static Text softKeyText = new Text();
    public static int menuTop;
    public static int barX;
    public static int scoreX;
    public static int state;
    /** Frames of the match played, or frames since entering state 9. */
    public static int tick;
    public static int stateTicks;
    public static int duration;
    public static int resumeCounter;
    public static boolean altMusic;
    public static int pointerFlags;
    /** Unlock bits earned so far: 0 to 14 trophies (level won), 16 to 27 items. */
    public static int progressFlags;
    public static int language;
    public static boolean soundOn = true;
    public static boolean vibrationOn = true;
    public static boolean effectsOn = true;
    public static boolean optionToggle;
    public static int savedLevel = -1;
    public static int unlockedLevels;
    public static int unlockedExtraLevels = -1;
    public static int maxQuickLevel = 15;
    private static int pausedState;
    private static int pausedTick;
    private static int pausedStateTicks;
    private static int matchTick;
    private static int matchDuration;
    private static int[] matchStats = new int[10];

    /** Fonts and layout for the screen size set in width and height. */
    static void init() {
        GameState.fonts = new Font[]{
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_ITALIC, Font.SIZE_MEDIUM),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE),
            Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD | Font.STYLE_UNDERLINED, Font.SIZE_LARGE)};
        GameState.menuTop = GameState.height * 3 / 8;
        GameState.barX = (GameState.width >> 1) - 40;
        GameState.scoreX = GameState.barX + 70;
    }

    /**
     * Records state n and clears stateTicks; tick, the match clock, is cleared outside the
     * match's states. Leaving a match or its pause menu for state 4 opens the main menu.
     */
    public static void setState(int n) {
        int previous = GameState.state;
        GameState.state = n;
        GameState.stateTicks = 0;
        if (!inMatch(n)) {
            GameState.tick = 0;
        }
        if (n == 4 && inMatch(previous)) {
            MenuData.leaveScreen();
            MenuData.setScreen(0);
            playMenuMusic();
        }
    }

    private static boolean inMatch(int s) {
        return s == 1 || s == 2 || s == 5 || s == 6;
    }

    static void playMenuMusic() {
        if (GameState.soundOn) {
            GameState.sound.setLoopCount(-1);
            GameState.sound.setVolume(0x32);
            GameState.sound.play(0x1c);
        }
    }

    public static synchronized void onFrame(long time) {
        Keys.latch();
        switch (GameState.state) {
            case 0:
                GameState.tick = GameState.pausedTick;
                GameState.stateTicks = GameState.pausedStateTicks;
                if (GameState.pausedState == 1 || GameState.pausedState == 2 || GameState.pausedState == 5) {
                    pauseMatch();
                    // pauseMatch stops the sound: the match's music that onResume restarted plays on
                    onResume();
                } else {
                    GameState.state = GameState.pausedState;
                }
                break;
            case 11:
                if (GameState.stateTicks == 0) {
                    GameState.stateTicks = 1;
                    MenuData.leaveScreen();
                    MenuData.setScreen(12);
                }
                // fall through: screen 12 runs as the front end does
            case 4:
            case 6:
                MenuData.update();
                MenuData.tick();
                break;
            case 9:
                if (GameState.stateTicks <= 9) {
                    MenuScreen2.loadStep(GameState.tick);
                } else {
                    MenuScreen2.tick();
                }
                ++GameState.tick;
                break;
            case 8:
                startMatch();
                break;
            case 1:
                GameStats.update();
                Effects.update();
                Effects.animate();
                TextDraw.update();
                if (TextDraw.state == 4) {
                    MenuScreen.update();
                }
                if (GameState.state != 1) {
                    break;
                }
                if (Keys.isPressed(0x80040)) {
                    pauseMatch();
                } else if (++GameState.tick >= GameState.duration) {
                    endMatch();
                }
                break;
            case 2:
                if (TextDraw.state == 4) {
                    MenuScreen.update();
                }
                break;
            case 5:
                if (++GameState.resumeCounter >= 10) {
                    GameState.resumeCounter = 0;
                    setState(1);
                }
                break;
            default:
                break;
        }
    }

    /** State 8: sets the match up and kicks off with the level's name in a pop-up. */
    private static void startMatch() {
        if (!Campaign.quickMatch) {
            Campaign.playerTeam = Campaign.level < 8 ? 0 : 1;
            Campaign.opponentTeam = 1 - Campaign.playerTeam;
            GameState.savedLevel = Campaign.level;
            saveSettings();
        }
        Campaign.homeTeam = Campaign.playerTeam;
        Campaign.awayTeam = Campaign.opponentTeam;
        Campaign.progMode = Campaign.level >= 8 && Campaign.level < 15 ? 1 : 0;
        GameState.altMusic = Campaign.progMode == 1;
        Campaign.resetMatch();
        Campaign.unlockedFlags = 0;
        Campaign.locked = false;
        GameStats.phase = 0;
        GameStats.reset();
        TextDraw.show(0, true);
        TextDraw.setMode(0);
        TextDraw.setExtra(-1);
        TextDraw.queuedState = -1;
        if (GameState.soundOn) {
            Campaign.resumeMusic();
        }
        setState(1);
        GameState.tick = 0;
        GameState.duration = MATCH_FRAMES;
        MenuScreen.enqueue(Campaign.levelName(Campaign.level), -1, -1, -1, -1, -1, -1, 14, 0, 5, 0, false);
    }

    /** Opens the pause menu over the match, keeping the match's clock. */
    private static void pauseMatch() {
        GameState.matchTick = GameState.tick;
        GameState.matchDuration = GameState.duration;
        GameState.sound.stop();
        setState(6);
        MenuData.leaveScreen();
        MenuData.setScreen(3);
    }

    /**
     * The whistle: a first win of a campaign level earns its trophy, opens the next level and saves it
     * as the level to continue; a win of the highest quick level opens the next quick level.
     */
    private static void endMatch() {
        MenuScreen2.markGameOver();
        int lvl = Campaign.level;
        boolean won = Campaign.stats[0] > Campaign.stats[1];
        if (won && !Campaign.quickMatch) {
            if (!Campaign.locked && (GameState.progressFlags & 1 << lvl) == 0) {
                GameState.progressFlags |= 1 << lvl;
                Campaign.unlockedFlags |= 1 << lvl;
            }
            if (lvl < 7) {
                GameState.unlockedLevels = Math.max(GameState.unlockedLevels, lvl + 1);
            } else if (lvl < 14) {
                GameState.unlockedExtraLevels = Math.max(GameState.unlockedExtraLevels, lvl + 1);
            }
            if (lvl < 14) {
                GameState.savedLevel = lvl + 1;
            }
        } else if (won && lvl == GameState.maxQuickLevel && lvl < 18) {
            ++GameState.maxQuickLevel;
        }
        saveSettings();
        setState(4);
        MenuData.leaveScreen();
        MenuData.setScreen(won ? 0x12 : 0x5);
    }

    /** Screen 10: the match runs as a demo of the controls, and nothing unlocks. */
    public static void startPreview() {
        System.arraycopy(Campaign.stats, 0, GameState.matchStats, 0, 10);
        Campaign.locked = true;
        TextDraw.setMode(1);
    }

    /** Ends the demo; with restore, the match's score and clock come back as they were. */
    public static void endPreview(boolean restore) {
        Campaign.locked = false;
        TextDraw.setMode(0);
        if (restore) {
            System.arraycopy(GameState.matchStats, 0, Campaign.stats, 0, 10);
            GameState.tick = GameState.matchTick;
            GameState.duration = GameState.matchDuration;
        }
    }

    public static synchronized void paint(Graphics g) {
        Gfx.graphics = g;
        g.setClip(0, 0, GameState.width, GameState.height);
        g.setColor(0x000000);
        g.fillRect(0, 0, GameState.width, GameState.height);
        int s = GameState.state == 0 ? GameState.pausedState : GameState.state;
        switch (s) {
            case 1:
            case 2:
            case 5:
                paintMatch(g);
                if (TextDraw.state == 4) {
                    MenuScreen.render(g);
                }
                break;
            case 6:
                if (MenuData.currentScreen == 0xa) {
                    paintMatch(g);
                }
                MenuData.paint(g);
                break;
            case 4:
            case 11:
                MenuData.paint(g);
                break;
            case 9:
                if (GameState.stateTicks > 9) {
                    MenuScreen2.paint(g);
                }
                break;
            default:
                break;
        }
    }

    /** The pitch, the ball and the match display. */
    private static void paintMatch(Graphics g) {
        int w = GameState.width;
        int h = GameState.height;
        g.setColor(0x1e7a2a);
        g.fillRect(0, 0, w, h);
        g.setColor(Effects.flash > 0 && (Effects.frame & 1) == 0 ? 0xffd800 : 0xffffff);
        g.drawRect(8, 28, w - 17, h - 57);
        g.drawLine(8, h >> 1, w - 9, h >> 1);
        g.drawArc((w >> 1) - 20, (h >> 1) - 20, 40, 40, 0, 360);
        g.drawRect((w >> 1) - 30, 28, 60, 20);
        g.drawRect((w >> 1) - 30, h - 49, 60, 20);
        int size = 6 + (GameStats.posZ >> 1);
        g.setColor(GameStats.owner == 0 ? 0xffffff : 0xffd800);
        g.fillArc(GameStats.posX - (size >> 1), GameStats.posY - (size >> 1) - GameStats.posZ, size, size, 0, 360);
        TextDraw.paint(g);
    }

    public static synchronized void pointerPressed(int x, int y) {
        switch (GameState.state) {
            case 4:
            case 6:
            case 11:
                MenuData.pointerPressed(x, y);
                break;
            case 9:
                MenuScreen2.handlePointer(x, y);
                break;
            case 1:
            case 2:
                if (TextDraw.state == 4) {
                    MenuScreen.handlePointer(x, y);
                }
                break;
            default:
                break;
        }
    }

    public static synchronized void pointerDragged(int x, int y) {
        if (GameState.state == 9) {
            MenuScreen2.handleDrag(y);
        } else if (GameState.state == 4 || GameState.state == 6 || GameState.state == 11) {
            MenuData.pointerDragged(x, y);
        }
    }

    public static synchronized void pointerReleased() {
        if (GameState.state == 9) {
            MenuScreen2.resetDrag();
        }
    }

    /**
     * A tap on the bottom-left or bottom-right soft key sets pointer bit 0x1 or 0x2 where that
     * side has a key (its text id is not -1). True when it hit one.
     */
    public static boolean handleSoftKeys(int x, int y, int leftId, int rightId) {
        if (y < GameState.height - 25) {
            return false;
        }
        if (x < GameState.width / 3 && leftId != -1) {
            GameState.pointerFlags |= 0x1;
            return true;
        }
        if (x > GameState.width * 2 / 3 && rightId != -1) {
            GameState.pointerFlags |= 0x2;
            return true;
        }
        return false;
    }

    /**
     * A tap on row r (of count rows rowHeight apart from top, in font) moves MenuData's cursor to
     * r, or sets pointer bit 0x40 (select) when the cursor is on r already. True when it hit a row.
     * Screen 0 closes up over the entries it leaves out (0, Continue, without a saved level; 2,
     * the panel, while it has no entries), so there row r is the r-th entry shown.
     */
    public static boolean selectListItem(int y, int font, int count, int top, int rowHeight) {
        Gfx.setFont(GameState.fonts[font]);
        int row = (y - top) / rowHeight;
        for (int i = 0; MenuData.currentScreen == 0 && i <= row; ++i) {
            if (i == 0 && GameState.savedLevel < 0 || i == 2 && !MenuData.menuPanel.isAvailable()) {
                ++row;
            }
        }
        if (y < top || row >= count) {
            return false;
        }
        if (row == MenuData.cursor) {
            GameState.pointerFlags |= 0x40;
        } else {
            MenuData.cursor = row;
        }
        return true;
    }

    /** A second pause before state 0 has run keeps the place the first one recorded. */
    public static void onPause() {
        if (GameState.state == 0) {
            return;
        }
        GameState.pausedState = GameState.state;
        GameState.pausedTick = GameState.tick;
        GameState.pausedStateTicks = GameState.stateTicks;
    }

    /** Starts again the music of the state the game was paused in. */
    public static void onResume() {
        if (inMatch(GameState.pausedState)) {
            if (GameState.soundOn) {
                Campaign.resumeMusic();
            }
        } else {
            playMenuMusic();
        }
    }

    public static void onDestroy() {
        GameState.sound.stop();
    }

    /** Writes the settings and the progress to the record store. */
    public static void saveSettings() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(GameState.language);
            out.writeBoolean(GameState.soundOn);
            out.writeBoolean(GameState.vibrationOn);
            out.writeBoolean(GameState.effectsOn);
            out.writeBoolean(GameState.optionToggle);
            out.writeInt(GameState.savedLevel);
            out.writeInt(GameState.unlockedLevels);
            out.writeInt(GameState.unlockedExtraLevels);
            out.writeInt(GameState.maxQuickLevel);
            out.writeInt(GameState.progressFlags);
            int[] counters = {MenuScreen2.savedScore, MenuScreen2.bestScore, MenuScreen2.lastScore, MenuScreen2.tapCount, MenuScreen2.leftCount, MenuScreen2.rightCount, MenuScreen2.pressCount, MenuScreen2.shakeCount, MenuScreen2.holdCount, MenuScreen2.swipeCount, MenuScreen2.jumpCount};
            for (int i = 0; i < counters.length; ++i) {
                out.writeInt(counters[i]);
            }
            out.writeBoolean(MenuScreen2.introPending);
            out.writeBoolean(MenuScreen2.gameOver);
            out.writeBoolean(MenuScreen2.quickHintPending);
            out.writeBoolean(MenuScreen2.tipPending);
            out.writeBoolean(MenuScreen2.hintPending);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("settings not saved: " + e);
        }
    }

    /** Reads back what saveSettings wrote; without a record the defaults stay. */
    static void loadSettings() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                GameState.language = in.readInt();
                GameState.soundOn = in.readBoolean();
                GameState.vibrationOn = in.readBoolean();
                GameState.effectsOn = in.readBoolean();
                GameState.optionToggle = in.readBoolean();
                GameState.savedLevel = in.readInt();
                GameState.unlockedLevels = in.readInt();
                GameState.unlockedExtraLevels = in.readInt();
                GameState.maxQuickLevel = in.readInt();
                GameState.progressFlags = in.readInt();
                MenuScreen2.savedScore = in.readInt();
                MenuScreen2.bestScore = in.readInt();
                MenuScreen2.lastScore = in.readInt();
                MenuScreen2.tapCount = in.readInt();
                MenuScreen2.leftCount = in.readInt();
                MenuScreen2.rightCount = in.readInt();
                MenuScreen2.pressCount = in.readInt();
                MenuScreen2.shakeCount = in.readInt();
                MenuScreen2.holdCount = in.readInt();
                MenuScreen2.swipeCount = in.readInt();
                MenuScreen2.jumpCount = in.readInt();
                MenuScreen2.introPending = in.readBoolean();
                MenuScreen2.gameOver = in.readBoolean();
                MenuScreen2.quickHintPending = in.readBoolean();
                MenuScreen2.tipPending = in.readBoolean();
                MenuScreen2.hintPending = in.readBoolean();
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("settings not read: " + e);
        }
        GameState.sound.setEnabled(GameState.soundOn);
    }
}
