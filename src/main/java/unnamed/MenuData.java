/*
 * Runs a set of front-end screens as one static state machine. setScreen prepares the fields a
 * screen number needs. update reads key and pointer input for the screen in currentScreen once per
 * frame, paint draws that screen, and pointerPressed and pointerDragged turn touches into pointer
 * flag bits or drag scrolling. The methods share static fields such as cursor, subState, the
 * scroll offsets and contentHeight; paint measures contentHeight, and update and the drag handler
 * then use it as the scroll limit. init must run once first, and a change of screen is meant to go
 * through leaveScreen and then setScreen, so one screen's setup is undone before the next one's is
 * built.
 */
package unnamed;

import com.ea.sdk.SDKMIDlet;
import javax.microedition.lcdui.Graphics;

/**
 * Every member is static, so only one set of menu screens exists. The number in currentScreen
 * picks which branch of update, paint and the pointer handlers runs.
 */
public final class MenuData implements ScreenHandler {
    /**
     * Screen number used as the switch key in update, paint, pointerPressed and pointerDragged.
     * leaveScreen parks it at -1, which matches no case, until setScreen stores the next number.
     */
    public static int currentScreen;
    /**
     * Index of the highlighted entry in the id array of the current screen. Each screen wraps it
     * with its own count, and several screens move it past entries that are unavailable.
     */
    public static int cursor = 0;
    /**
     * Index at which drawList starts reading its group. drawList sets it back to 0 itself whenever
     * it is called with maxItems 16.
     */
    public static int firstItem = 0;
    /**
     * Frame counter that paintStats raises by one per call, up to 60, which is the full bar
     * length. It caps every filled bar, so bars grow one pixel per frame until they reach their
     * real length.
     */
    public static int barGrowth = 0;
    /**
     * Number of languages that Gfx.loadLanguages reports in init. It is both the wrap modulus and
     * the row count on screen 1.
     */
    public static int languageCount;
    /**
     * Entry count of mainMenuIds, set in init and used as the wrap modulus on screen 0.
     */
    private static int menuSize;
    /**
     * Entry count of pauseMenuIds. It is also the size of labels and the wrap modulus on screen 3.
     */
    private static int pauseMenuSize;
    /**
     * Entry count of settingsIds, used as the wrap modulus on screen 7.
     */
    private static int listSize;
    /**
     * Number of choices in the active column of screens 9 and 16 (0x10). It is reassigned whenever
     * the column changes, because column 0 and the side columns have different counts.
     */
    private static int gridSize;
    /**
     * Entry count of extrasIds, used as the wrap modulus on screen 11 (0xb).
     */
    private static int extrasSize;
    /**
     * Pixel offset by which the text pages of screens 14 and 17 (0xe, 0x11) are scrolled up.
     * setScreen sets it to 0 on entry, and update and pointerDragged keep it within the height
     * measured by paintTextPage.
     */
    private static int helpScroll = 40;
    /**
     * Vertical scroll of the unlock list on screen 12 (0xc). Held keys move it in steps of 10 and
     * drags move it by any amount.
     */
    private static int scrollOffset = 0;
    /**
     * Vertical scroll of the statistics rows on screens 4 and 5. setScreen resets it, and it is
     * limited by contentHeight plus a 30 pixel margin.
     */
    private static int statScroll = 0;
    /**
     * Bit mask over extrasIds: bit i set means entry i on screen 11 accepts select and shows its
     * select soft key. The start value -4 has bits 0 and 1 clear and every higher bit set.
     * Choosing the 0x163 entry on screen 0 sets bit 0, and sets bit 1 only when the low 16 bits of
     * GameState.progressFlags are not 0.
     */
    private static int extrasFlags = -0x4;
    /**
     * Last cursor of column 0 on screens 9 and 16, stored after every update so the column keeps
     * its position when the user steps back into it. paint uses it to pick the label drawn for
     * that column.
     */
    private static int savedCursor;
    /**
     * Last cursor of column 1. It selects both the icon from sideIcons and the label from
     * sideIds, and setScreen starts it at 0.
     */
    private static int savedCursor2;
    /**
     * Last cursor of column 2 on screen 9. It starts at 1, so the two side columns open on
     * different entries.
     */
    private static int savedCursor3;
    /**
     * Column being edited on screens 9 and 16. Select raises it by one and back lowers it, and
     * update, paint and pointerPressed all branch on it.
     */
    private static int subState = 0;
    /**
     * Gate for tick: while it is false, no time is passed on to Draw.update.
     */
    private static boolean timerEnabled = true;
    /**
     * Choice made on screen 15 (0xf). Value 0 selects the levelIds list on screen 6, 1 selects the
     * levelIdsExtra list, and 2 is stored before screen 9 opens.
     */
    private static short variant = 0x0;
    /**
     * Height in pixels of the scrollable content. paintStats, paintTextPage and the screen 12
     * painter write it; update and pointerDragged read it as the scroll limit. It therefore still
     * holds the previous screen's value until the new screen has painted once.
     */
    private static int contentHeight = 0x0;
    /**
     * Frame numbers for four arrows. Indices 0 and 1 follow the 0x201 and 0x8002 keys (pointer
     * bits 0x4 and 0x8); indices 2 and 3 follow the 0x804 and 0x2008 keys (bits 0x10 and 0x20).
     * updateArrowIcons and resetArrowIcons refill it just before each group of arrows is drawn.
     */
    public static int[] arrowIcons = new int[0x4];
    /**
     * Text ids of the entries on screen 0. update switches on the id under the cursor, so the
     * order here sets only where each entry appears. Index 0 is passed over while
     * GameState.savedLevel is negative, and the 0x15d entry is passed over while menuPanel is not
     * available.
     */
    private static final int[] mainMenuIds = new int[]{0x15f, 0x15b, 0x15d, 0x160, 0x163, 0x161, 0x162, 0x5};
    /**
     * Ids of the three badges on screen 15. The 0x182 entry is passed over while
     * GameState.unlockedExtraLevels is negative.
     */
    private static final int[] playMenuIds = new int[]{0x181, 0x182, 0x15e};
    /**
     * Names for drawList group 11. On screen 6 with variant 0, the entry at index i starts
     * Campaign.level i, so indices 0 to 7 map to levels 0 to 7.
     */
    private static final int[] levelIds = new int[]{0x16a, 0x16b, 0x16c, 0x16d, 0x16e, 0x16f, 0x170, 0x171};
    /**
     * Names for drawList group 12. On screen 6 with variant 1, index i starts level i + 8, giving
     * levels 8 to 14.
     */
    private static final int[] levelIdsExtra = new int[]{0x172, 0x173, 0x174, 0x175, 0x176, 0x177, 0x178};
    /**
     * Rows of screen 7 in display order. paint shows the first two rows with their id + 1 when the
     * matching setting is off, so each of those ids needs its off-state text directly after it.
     */
    private static final int[] settingsIds = new int[]{0x189, 0x187, 0x15c, 0x18f};
    /**
     * The two entries of screen 11, enabled by bits 0 and 1 of extrasFlags.
     */
    private static final int[] extrasIds = new int[]{0x191, 0x192};
    /**
     * Entries of screen 3. The entry at skipIndex is never drawn and the cursor cannot reach it.
     */
    private static final int[] pauseMenuIds = new int[]{0x164, 0x167, 0x160, 0x161, 0x165, 0x166};
    /**
     * Index into pauseMenuIds that screen 3 leaves out of drawing, width measuring and cursor
     * movement.
     */
    public static int skipIndex = 0x1;
    /**
     * Labels of the side columns on screens 9 and 16. Its length becomes gridSize while those
     * columns are active, and savedCursor2 or savedCursor3 indexes it.
     */
    private static final int[] sideIds = new int[]{0x181, 0x182, 0x183};
    /**
     * Labels of column 0 on screen 9, indexed by savedCursor. That column offers
     * GameState.maxQuickLevel - 14 entries, so maxQuickLevel must be at most 18 for the index to
     * stay inside these four ids.
     */
    private static final int[] quickLevelIds = new int[]{0x17a, 0x17b, 0x17c, 0x17d};
    /**
     * Labels of column 0 on screen 16. Its length, 2, is that column's gridSize; entry 0 starts
     * level 20 and entry 1 starts level 19.
     */
    private static final int[] bonusLevelIds = new int[]{0x1e1, 0x1e2};
    /**
     * Texts of the screen 3 entries, sized to pauseMenuIds in init. setScreen(3) first fills the
     * slots with settings labels only to measure them, then overwrites every slot except
     * skipIndex with the pauseMenuIds texts.
     */
    private static Text[] labels;
    /**
     * Widest measured label plus 32 pixels of padding. It is the box width on screen 3 and on the
     * state 6 forms of screens 1 and 7.
     */
    private static int labelWidth;
    /**
     * Titles of the five statistic rows drawn by paintStats, one for each pair of values in
     * Campaign.stats.
     */
    private static final int[] infoIds = new int[]{0x196, 0x197, 0x198, 0x199, 0x19a};
    public static final int[] trophyIds = new int[]{0x1b5, 0x1b6, 0x1b9, 0x1ba, 0x1bc, 0x1bd, 0x1bf, 0x1c0};
    private static int[] statIds = new int[]{0x1c1, 0x1c2, 0x1c5, 0x1c6, 0x1c8, 0x1c9, 0x1cb, 0x1cc};
    /**
     * Item names for unlock bits 16 to 27, shown on screen 12. setScreen measures them to find
     * names too wide for their box.
     */
    public static final int[] itemIds = new int[]{0x19d, 0x19e, 0x19f, 0x1a0, 0x1a1, 0x1a2, 0x1a3, 0x1a4, 0x1a5, 0x1a6, 0x1a7, 0x1a8};
    /**
     * Descriptions matching itemIds by index, wrapped under each item name on screen 12.
     */
    public static final int[] itemIdsExtra = new int[]{0x1a9, 0x1aa, 0x1ab, 0x1ac, 0x1ad, 0x1ae, 0x1af, 0x1b0, 0x1b1, 0x1b2, 0x1b3, 0x1b4};
    /**
     * Icon frames for the side choices, indexed by savedCursor2 or savedCursor3, so it needs one
     * entry per sideIds entry.
     */
    private static final int[] sideIcons = new int[]{0x1, 0x8, 0x1f};
    /**
     * MenuView that owns screen 2: update, paint and pointer input are forwarded to it while that
     * screen is active. Screen 0 checks its isAvailable result to hide the 0x15d entry.
     */
    public static MenuView menuPanel;
    public static boolean needsRedraw;
    /**
     * Scratch Text reused by nearly every Gfx.getText call here. Its content is only valid until
     * the next lookup, which is why each draw fetches its id again just before drawing.
     */
    private static Text textBuffer;
    /**
     * Copies of the nine GameStats fields, taken by setScreen(10) before the preview resets
     * them. leaveScreen writes them back field by field, so the copy and the restore must always
     * change together.
     */
    private static int savedPosX;
    private static int savedPosY;
    private static int savedSpeedX;
    private static int savedSpeedY;
    private static int savedPhase;
    private static int savedPosZ;
    private static int savedSpeedZ;
    private static int savedSpin;
    private static int savedOwner;
    /**
     * Heading of the trophy part of screen 12, with the trophy count appended; built in
     * setScreen(12).
     */
    private static Text trophyHeading;
    /**
     * Heading of the item part of screen 12, with the item count appended.
     */
    private static Text itemHeading;
    /**
     * Line break table filled by Gfx.wrapText and read back with element 0 as the line count.
     * Several painters reuse it, so its content belongs to whichever call wrapped text last.
     */
    public static short[] lineWidths = new short[0x80];
    /**
     * Text id revealed on screen 18 (0x12). setScreen resets it to -1 for every screen, and update
     * leaves screen 18 at once while it is -1.
     */
    private static int pendingMsgId;
    /**
     * Full line break table of the pending message, computed once in setScreen(18). Element 0 is
     * the line count and the later entries are the break offsets the reveal compares against.
     */
    static short[] lineOffsets = new short[20];
    /**
     * Cut-down copy of lineOffsets, rebuilt every frame on screen 18 so that drawWrapped receives
     * only the part of the message revealed so far.
     */
    private static short[] lineStarts = new short[20];
    /**
     * Number of characters of the pending message revealed so far.
     */
    private static short charPos;
    /**
     * Set by setScreen(12) when any unlocked item name is wider than its box. It switches on the
     * sideways scroll in update.
     */
    private static boolean hasOverflow;
    /**
     * Starts as the largest overshoot in pixels of any item name. It then becomes a countdown that
     * update steps down to -14 and restarts at 30, and paint uses its non-negative part as the
     * sideways shift.
     */
    private static int overflowAmount;
    /**
     * Maps drawList's group argument to an id array: 0 main entries, 1 settings, 2 extras, 3
     * pause menu, 4 sides, 5 quick levels, 6 info, 7 trophies, 8 stats, 9 and 10 item texts, 11
     * and 12 the two level lists.
     */
    public static final int[][] itemIdGroups = new int[][]{MenuData.mainMenuIds, MenuData.settingsIds, MenuData.extrasIds, MenuData.pauseMenuIds, MenuData.sideIds, MenuData.quickLevelIds, MenuData.infoIds, MenuData.trophyIds, MenuData.statIds, MenuData.itemIds, MenuData.itemIdsExtra, MenuData.levelIds, MenuData.levelIdsExtra};
    /**
     * Wrapped line count of each entry as last measured by drawList, indexed like the group drawn.
     */
    public static int[] itemLineCounts = new int[20];
    /**
     * Pointer y at the previous drag event, or -1 when no drag is active. pointerDragged scrolls
     * by the difference and then stores the new y.
     */
    private static int dragStartY;

    /**
     * Must run once before any other method. It fixes the list sizes, loads the language table
     * from resource 0x10, builds menuPanel over the full screen from resource 0x11 and gives it
     * five fonts. The chained assignment sets pauseMenuSize and sizes labels to it in one step.
     */
    public static void init() {
        MenuData.menuSize = MenuData.mainMenuIds.length;
        MenuData.labels = new Text[MenuData.pauseMenuSize = MenuData.pauseMenuIds.length];
        MenuData.listSize = MenuData.settingsIds.length;
        MenuData.extrasSize = MenuData.extrasIds.length;
        MenuData.gridSize = MenuData.quickLevelIds.length;
        MenuData.textBuffer = new Text("");
        MenuData.needsRedraw = false;
        // languageCount is the language count that Gfx.loadLanguages reports for this data.
        byte[] bytes = Assets.loadData(0x10);
        MenuData.languageCount = Gfx.loadLanguages(bytes);
        (MenuData.menuPanel = new MenuView(GameState.width, GameState.height)).load(Assets.loadData(0x11));
        Object[] items;
        (items = new Object[0x5])[0x0] = GameState.fonts[0x4];
        items[0x2] = GameState.fonts[0x5];
        items[0x3] = GameState.fonts[0x4];
        items[0x4] = GameState.fonts[0x4];
        items[0x1] = GameState.fonts[0x4];
        MenuData.menuPanel.setFonts(items);
    }

    /**
     * Sets up the fields a screen needs, then stores its number in currentScreen; an unknown
     * number returns without changing anything. Callers are expected to call leaveScreen first.
     * Two cases redirect: screen 12 opens screen 9 when nothing is unlocked during a quick match,
     * and screen 18 opens screen 4 when the level has no message.
     */
    public static void setScreen(int screen) {
        // Every screen starts with no pending message and no active drag, so a drag begun on one
        // screen cannot scroll the next.
        MenuData.pendingMsgId = -0x1;
        MenuData.dragStartY = -0x1;
        switch (screen) {
            case 0x0: {
                Assets.loadMenuSprites();
                // The cursor starts on index 1, because index 0 is passed over whenever no saved
                // level exists.
                MenuData.cursor = 0x1;
                MenuData.currentScreen = screen;
                return;
            }
            case 0x1: {
                // Opens with the current language highlighted.
                MenuData.cursor = Gfx.getLanguage();
                MenuData.currentScreen = screen;
                return;
            }
            case 0x2: {
                // Prepares sprite 0x2e and resource 0x15 and restarts menuPanel before update
                // starts forwarding frames to it.
                Assets.sprites[0x2e].prepare();
                Gfx.loadResource(0x15);
                MenuData.menuPanel.reset();
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                return;
            }
            case 0x3: {
                // Measures the widest label in font 0 so that paint can size the box to fit.
                MenuData.labelWidth = 0x0;
                Gfx.setFont(GameState.fonts[0x0]);
                for (int i = 0x0; i < MenuData.settingsIds.length; ++i) {
                    MenuData.labels[i] = Gfx.getText(MenuData.settingsIds[i], MenuData.labels[i]);
                    int textWidth;
                    if ((textWidth = Gfx.stringWidth(MenuData.labels[i])) > MenuData.labelWidth) {
                        MenuData.labelWidth = textWidth;
                    }
                }
                // The second pass writes the pause menu labels. The slot at skipIndex keeps the
                // settings text from the first pass, but that slot is never drawn.
                for (int i = 0x0; i < MenuData.pauseMenuSize; ++i) {
                    if (i != MenuData.skipIndex) {
                        MenuData.labels[i] = Gfx.getText(MenuData.pauseMenuIds[i], MenuData.labels[i]);
                        int textWidth;
                        if ((textWidth = Gfx.stringWidth(MenuData.labels[i])) > MenuData.labelWidth) {
                            MenuData.labelWidth = textWidth;
                        }
                    }
                }
                // Adds 32 pixels so labels do not touch the box border: a widest label of 100
                // gives a box 132 wide.
                MenuData.labelWidth += 0x20;
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                return;
            }
            case 0x4: {
                Assets.sprites[0xb].setPalette(0x0);
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                MenuData.statScroll = 0x0;
                return;
            }
            case 0x5: {
                Assets.sprites[0xb].setPalette(0x0);
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                MenuData.statScroll = 0x0;
                return;
            }
            case 0x6: {
                // Screen 6 breaks out to the shared tail after the switch, which resets the
                // palette, the cursor and currentScreen.
                break;
            }
            case 0x7: {
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                return;
            }
            case 0x8: {
                MenuData.currentScreen = screen;
                return;
            }
            case 0x9: {
                Assets.sprites[0xb].setPalette(0x0);
                MenuData.subState = 0x0;
                // Column 0 offers one entry per quick level from 15 up to GameState.maxQuickLevel:
                // with maxQuickLevel 15 that is 1 entry, and with 17 it is 3.
                MenuData.gridSize = GameState.maxQuickLevel - 0xf + 0x1;
                MenuData.cursor = 0x0;
                MenuData.savedCursor = 0x0;
                MenuData.savedCursor2 = 0x0;
                MenuData.savedCursor3 = 0x1;
                MenuData.currentScreen = screen;
                return;
            }
            case 0xa: {
                // The preview below runs GameStats, so its fields are copied out first;
                // leaveScreen restores them when the screen closes.
                MenuData.savedPosX = GameStats.posX;
                MenuData.savedPosY = GameStats.posY;
                MenuData.savedSpeedX = GameStats.speedX;
                MenuData.savedSpeedY = GameStats.speedY;
                MenuData.savedPhase = GameStats.phase;
                MenuData.savedPosZ = GameStats.posZ;
                MenuData.savedSpeedZ = GameStats.speedZ;
                MenuData.savedSpin = GameStats.spin;
                MenuData.savedOwner = GameStats.owner;
                // Phase is zeroed before GameStats.reset; then the tick counter is cleared and the
                // preview gets a duration of 200 before it starts.
                GameStats.phase = 0x0;
                GameStats.reset();
                GameState.tick = 0x0;
                GameState.duration = 0xc8;
                GameState.startPreview();
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                return;
            }
            case 0xb: {
                Assets.sprites[0xb].setPalette(0x0);
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                return;
            }
            case 0xc: {
                Assets.sprites[0xb].setPalette(0x0);
                // Counts set bits of the unlock mask in two ranges: bits 0 to 14 are trophies and
                // bits 16 to 27 are items. For mask 0x00030005 that gives 2 trophies (bits 0 and
                // 2) and 2 items (bits 16 and 17).
                int mask = Campaign.getUnlocks();
                int trophyCount = 0x0;
                int itemCount = 0x0;
                if (mask != 0x0) {
                    for (int bit = 0x0; bit < 0xf; ++bit) {
                        if ((mask & 0x1 << bit) != 0x0) {
                            ++trophyCount;
                        }
                    }
                    for (int bit = 0x0; bit < 0xc; ++bit) {
                        if ((mask & 0x1 << bit + 0x10) != 0x0) {
                            ++itemCount;
                        }
                    }
                } else if (Campaign.quickMatch) {
                    setScreen(0x9);
                    return;
                }
                // Each heading is its text followed by the count in brackets, for example the
                // trophy text plus " (2)".
                MenuData.trophyHeading = Gfx.getText(0x195, MenuData.textBuffer).append(" (" + trophyCount + ")");
                MenuData.itemHeading = Gfx.getText(0x191, MenuData.textBuffer).append(" (" + itemCount + ")");
                MenuData.scrollOffset = 0x0;
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                MenuData.hasOverflow = false;
                MenuData.overflowAmount = 0x0;
                // measure item names that are too wide and have to scroll sideways
                for (int bit = 0x0; bit < 0xc; ++bit) {
                    if ((mask & 0x1 << bit + 0x10) != 0x0) {
                        Gfx.setFont(GameState.fonts[0x5]);
                        int w = Gfx.stringWidth(MenuData.textBuffer = Gfx.getText(MenuData.itemIds[bit], MenuData.textBuffer));
                        // The box is 170 pixels wide in portrait and 190 in landscape. A 210 pixel
                        // name in portrait sets hasOverflow and an overshoot of 40, and
                        // overflowAmount keeps the largest overshoot found.
                        int maxWidth = 0xaa;
                        if (GameState.height < GameState.width) {
                            maxWidth = 0xbe;
                        }
                        if (w > maxWidth) {
                            MenuData.hasOverflow = true;
                            if (MenuData.overflowAmount < w - maxWidth) {
                                MenuData.overflowAmount = w - maxWidth;
                            }
                        }
                    }
                }
                return;
            }
            case 0xd: {
                Assets.sprites[0xb].setPalette(0x0);
                MenuData.currentScreen = screen;
                MenuData.cursor = 0x0;
                return;
            }
            case 0xe: {
                MenuData.helpScroll = 0x0;
                MenuData.currentScreen = screen;
                return;
            }
            case 0xf: {
                Assets.sprites[0xb].setPalette(0x0);
                MenuData.cursor = 0x0;
                MenuData.currentScreen = screen;
                break;
            }
            case 0x10: {
                Assets.sprites[0xb].setPalette(0x0);
                MenuData.subState = 0x0;
                // Column 0 here holds the two bonusLevelIds entries.
                MenuData.gridSize = MenuData.bonusLevelIds.length;
                MenuData.cursor = 0x0;
                MenuData.savedCursor2 = 0x0;
                MenuData.savedCursor3 = 0x1;
                MenuData.currentScreen = screen;
                return;
            }
            case 0x11: {
                MenuData.helpScroll = 0x0;
                MenuData.currentScreen = screen;
                return;
            }
            case 0x12: {
                Assets.sprites[0xb].setPalette(0x0);
                // Only levels 7 and 14 have a message. Its text id is stored, it is wrapped once
                // to 200 pixels, and charPos starts at 0 so update can reveal it. Any other level
                // goes straight to screen 4.
                if (Campaign.level == 0x7) {
                    MenuData.pendingMsgId = 0x79;
                    Gfx.getText(0x79, MenuData.textBuffer);
                    Gfx.wrapText(MenuData.textBuffer, MenuData.lineOffsets, 0xc8, (short) 124);
                    MenuData.currentScreen = screen;
                    MenuData.charPos = 0x0;
                    return;
                }
                if (Campaign.level == 0xe) {
                    MenuData.pendingMsgId = 0x7a;
                    Gfx.getText(0x7a, MenuData.textBuffer);
                    Gfx.wrapText(MenuData.textBuffer, MenuData.lineOffsets, 0xc8, (short) 124);
                    MenuData.currentScreen = screen;
                    MenuData.charPos = 0x0;
                    return;
                }
                setScreen(0x4);
                return;
            }
            case 0x13: {
                MenuData.currentScreen = screen;
                // Wraps the text once so the table is ready before the first paint; paint wraps it
                // again every frame.
                Gfx.wrapText(MenuData.textBuffer = Gfx.getText(0x1e3, MenuData.textBuffer), MenuData.lineWidths, GameState.width - 0x5, (short) 124);
                return;
            }
            case 0x14: {
                MenuData.currentScreen = screen;
                return;
            }
            case 0x15: {
                MenuData.currentScreen = screen;
                Gfx.wrapText(MenuData.textBuffer = Gfx.getText(0x165, MenuData.textBuffer), MenuData.lineWidths, GameState.width - 0x5, (short) 124);
                return;
            }
            default: {
                // Unknown screen numbers are ignored, leaving currentScreen as it was.
                return;
            }
        }
        // Shared tail reached only by the cases that break instead of returning, which are screens
        // 6 and 15.
        Assets.sprites[0xb].setPalette(0x0);
        MenuData.cursor = 0x0;
        MenuData.currentScreen = screen;
    }

    /**
     * Undoes the setup of the screen being left, then sets currentScreen to -1 and the cursor to
     * 0. The caller must follow with setScreen or a state change, because no screen branch runs
     * while currentScreen is -1.
     */
    public static void leaveScreen() {
        switch (MenuData.currentScreen) {
            case 0x4:
            case 0x5: {
                // Leaving either statistics screen resets the match through Campaign.
                Campaign.resetMatch();
                break;
            }
            case 0xa: {
                // Ends the preview before restoring the GameStats fields that setScreen(10)
                // copied.
                GameState.endPreview(true);
                GameStats.posX = MenuData.savedPosX;
                GameStats.posY = MenuData.savedPosY;
                GameStats.speedX = MenuData.savedSpeedX;
                GameStats.speedY = MenuData.savedSpeedY;
                GameStats.phase = MenuData.savedPhase;
                GameStats.posZ = MenuData.savedPosZ;
                GameStats.speedZ = MenuData.savedSpeedZ;
                GameStats.spin = MenuData.savedSpin;
                GameStats.owner = MenuData.savedOwner;
                break;
            }
            case 0x12: {
                // Clears both break tables so a later message does not start from old offsets.
                for (int i = 0x0; i < 20; ++i) {
                    MenuData.lineOffsets[i] = MenuData.lineStarts[i] = 0x0;
                }
                break;
            }
            default: {
                break;
            }
        }
        MenuData.currentScreen = -1;
        MenuData.cursor = 0x0;
    }

    /**
     * Per-frame input handler for the current screen. Keys.isPressed masks act once per press, and
     * Keys.isHeld masks repeat every frame for scrolling. GameState.pointerFlags carries taps:
     * bits 0x1 and 0x40 act as select, 0x2 as back, 0x4 and 0x8 scroll or step, and 0x10 and 0x20
     * step sideways. Each branch clears pointerFlags when it acts on them; otherwise the same tap
     * would repeat on the next frame.
     */
    public static void update() {
        switch (MenuData.currentScreen) {
            case 0x0: {
                // Without a select key or tap, only the 0x80000 shortcut and cursor movement are
                // handled; the select path below acts on the id under the cursor.
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x41) == 0x0) {
                    if (Keys.isPressed(0x80000)) {
                        leaveScreen();
                        setScreen(0xd);
                        return;
                    }
                    if (Keys.isPressed(0x201)) {
                        // Wrap rule: with no saved level the lowest reachable index is 1,
                        // otherwise 0. Moving below it jumps to the last entry, menuSize - 1.
                        if ((GameState.savedLevel < 0 && --MenuData.cursor < 0x1) || (GameState.savedLevel >= 0 && --MenuData.cursor < 0x0)) {
                            MenuData.cursor = MenuData.menuSize - 0x1;
                        }
                        // When menuPanel is unavailable and the cursor lands on the 0x15d entry,
                        // it moves one more step in the same direction with the same wrap rule.
                        if (!MenuData.menuPanel.isAvailable() && MenuData.mainMenuIds[MenuData.cursor] == 0x15d && ((GameState.savedLevel < 0 && --MenuData.cursor < 0x1) || (GameState.savedLevel >= 0 && --MenuData.cursor < 0x0))) {
                            MenuData.cursor = MenuData.menuSize - 0x1;
                            return;
                        }
                    } else if (Keys.isPressed(0x8002)) {
                        // Moving forward from the last entry with no saved level passes over index
                        // 0: with 8 entries, cursor 7 becomes (7 + 2) % 8 = 1.
                        if (GameState.savedLevel < 0 && MenuData.cursor + 0x1 == MenuData.menuSize) {
                            MenuData.cursor = (MenuData.cursor + 0x2) % MenuData.menuSize;
                        } else {
                            MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.menuSize;
                        }
                        if (!MenuData.menuPanel.isAvailable() && MenuData.mainMenuIds[MenuData.cursor] == 0x15d) {
                            if (GameState.savedLevel < 0 && MenuData.cursor + 0x1 == MenuData.menuSize) {
                                MenuData.cursor = (MenuData.cursor + 0x2) % MenuData.menuSize;
                                return;
                            }
                            MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.menuSize;
                        }
                    }
                    return;
                }
                GameState.pointerFlags = 0x0;
                switch (MenuData.mainMenuIds[MenuData.cursor]) {
                    case 0x5: {
                        leaveScreen();
                        setScreen(0xd);
                        break;
                    }
                    case 0x15b: {
                        leaveScreen();
                        setScreen(0xf);
                        return;
                    }
                    case 0x15d: {
                        leaveScreen();
                        setScreen(0x2);
                        return;
                    }
                    case 0x15f: {
                        // Works only for a saved level in 0 to 14. It clears both match flags,
                        // loads the level's bank when getLevelData(level, 0x10) is not -1, and
                        // calls MenuScreen.open with the level's 0xa data before opening screen 8.
                        if (GameState.savedLevel >= 0x0 && GameState.savedLevel < 0xf) {
                            leaveScreen();
                            Campaign.quickMatch = false;
                            Campaign.bonusMatch = false;
                            int bank;
                            if ((bank = Campaign.getLevelData(Campaign.level = GameState.savedLevel, 0x10)) != -0x1) {
                                Gfx.loadResource(bank);
                            }
                            MenuScreen.open(Campaign.getLevelData(Campaign.level, 0xa), true);
                            setScreen(0x8);
                            return;
                        }
                        break;
                    }
                    case 0x160: {
                        leaveScreen();
                        setScreen(0x7);
                        return;
                    }
                    case 0x161: {
                        leaveScreen();
                        setScreen(0x11);
                        return;
                    }
                    case 0x162: {
                        leaveScreen();
                        setScreen(0xe);
                        return;
                    }
                    case 0x163: {
                        // Bit 0 is always set here; bit 1 is set only once a low progress flag
                        // exists.
                        MenuData.extrasFlags |= 0x1;
                        if ((GameState.progressFlags & 0xffff) != 0x0) {
                            MenuData.extrasFlags |= 0x2;
                        }
                        leaveScreen();
                        setScreen(0xb);
                        return;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 0x1: {
                // Select applies the highlighted language and stays on screen 1; back returns to
                // screen 7.
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x41) == 0x0) {
                    if (!Keys.isPressed(0x80040) && (GameState.pointerFlags & 0x2) == 0x0) {
                        if (Keys.isPressed(0x201)) {
                            if (--MenuData.cursor < 0x0) {
                                MenuData.cursor = MenuData.languageCount - 0x1;
                                return;
                            }
                        } else if (Keys.isPressed(0x8002)) {
                            MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.languageCount;
                        }
                        return;
                    }
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    setScreen(0x7);
                    return;
                }
                GameState.pointerFlags = 0x0;
                // Resets TextDraw.highlight and saves the settings so the language choice
                // persists.
                Gfx.setLanguage(MenuData.cursor);
                TextDraw.highlight = -0x1;
                GameState.language = MenuData.cursor;
                GameState.saveSettings();
                return;
            }
            case 0x2: {
                // Screen 2 belongs to menuPanel until isRunning turns false; then it returns to
                // screen 0.
                if (MenuData.menuPanel.isRunning()) {
                    MenuData.menuPanel.update();
                    return;
                }
                leaveScreen();
                setScreen(0x0);
                return;
            }
            case 0x3: {
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x41) == 0x0) {
                    if (!Keys.isPressed(0x80040) && (GameState.pointerFlags & 0x2) == 0x0) {
                        if (Keys.isPressed(0x201)) {
                            // Steps back modulo pauseMenuSize, and steps again if it lands on
                            // skipIndex. With 6 entries, skipIndex 1 and cursor 2, one press gives
                            // 1 and then 0.
                            if ((MenuData.cursor = (MenuData.cursor + MenuData.pauseMenuSize - 0x1) % MenuData.pauseMenuSize) == MenuData.skipIndex) {
                                MenuData.cursor = (MenuData.cursor + MenuData.pauseMenuSize - 0x1) % MenuData.pauseMenuSize;
                                return;
                            }
                        } else if (Keys.isPressed(0x8002) && (MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.pauseMenuSize) == MenuData.skipIndex) {
                            MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.pauseMenuSize;
                        }
                        return;
                    }
                    // Back leaves through a state change to 5 rather than another screen,
                    // restarting the music first when sound is on.
                    GameState.pointerFlags = 0x0;
                    if (GameState.soundOn) {
                        GameState.resumeCounter = 0x0;
                        Campaign.resumeMusic();
                    }
                    GameState.setState(0x5);
                    return;
                }
                GameState.pointerFlags = 0x0;
                switch (MenuData.pauseMenuIds[MenuData.cursor]) {
                    case 0x160: {
                        leaveScreen();
                        setScreen(0x7);
                        return;
                    }
                    case 0x161: {
                        leaveScreen();
                        setScreen(0x11);
                        return;
                    }
                    // The 0x164 entry makes the same state change as back, but without the music
                    // restart.
                    case 0x164: {
                        GameState.setState(0x5);
                        return;
                    }
                    case 0x165: {
                        leaveScreen();
                        setScreen(0x15);
                        return;
                    }
                    case 0x166: {
                        leaveScreen();
                        setScreen(0x13);
                        break;
                    }
                    case 0x167: {
                        leaveScreen();
                        setScreen(0xa);
                        return;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 0x4: {
                // What screen 4 offers depends on the unlock mask. With unlocks, select or 0x80000
                // moves to state 11 (0xb) and only scrolling is left here. Without unlocks, select
                // may start the saved level and back returns to screen 0.
                int mask = Campaign.getUnlocks();
                if (mask != 0x0) {
                    if (Keys.isPressed(0x1030) || Keys.isPressed(0x80000) || (GameState.pointerFlags & 0x1) != 0x0) {
                        GameState.pointerFlags = 0x0;
                        GameState.setState(0xb);
                        return;
                    }
                    // Scrolling uses isHeld, so it repeats every frame in 10 pixel steps. It
                    // scrolls down only while contentHeight - statScroll + 30 exceeds the screen
                    // height: with contentHeight 400 and height 320 it stops at statScroll 110.
                    if (!Keys.isHeld(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                        if (Keys.isHeld(0x201) || (GameState.pointerFlags & 0x4) != 0x0) {
                            GameState.pointerFlags = 0x0;
                            if (MenuData.statScroll > 0x0) {
                                MenuData.statScroll -= 0xa;
                                return;
                            }
                        }
                    } else {
                        GameState.pointerFlags = 0x0;
                        if (MenuData.contentHeight - MenuData.statScroll + 0x1e > GameState.height) {
                            MenuData.statScroll += 0xa;
                            return;
                        }
                    }
                } else if (!Keys.isHeld(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                    if (!Keys.isHeld(0x201) && (GameState.pointerFlags & 0x4) == 0x0) {
                        if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x1) == 0x0) {
                            if (Keys.isPressed(0x80040) || (GameState.pointerFlags & 0x2) != 0x0) {
                                // Back switches to state 4 on screen 0 and, with sound on,
                                // restarts track 0x1c looping at volume 50.
                                GameState.pointerFlags = 0x0;
                                leaveScreen();
                                GameState.setState(0x4);
                                setScreen(0x0);
                                if (GameState.soundOn) {
                                    GameState.sound.setLoopCount(-0x1);
                                    GameState.sound.setVolume(0x32);
                                    GameState.sound.play(0x1c);
                                }
                            }
                        } else {
                            GameState.pointerFlags = 0x0;
                            // Offered only when a saved level exists, differs from the level just
                            // played and the match was not quick; paint uses the same test to show
                            // the 0x15f soft key. The level's bank is loaded, the music restarted
                            // and MenuScreen.open called with true.
                            if (GameState.savedLevel >= 0x0 && GameState.savedLevel != Campaign.level && !Campaign.quickMatch) {
                                leaveScreen();
                                Campaign.quickMatch = false;
                                int bank;
                                if ((bank = Campaign.getLevelData(Campaign.level = GameState.savedLevel, 0x10)) != -0x1) {
                                    Gfx.loadResource(bank);
                                }
                                if (GameState.soundOn) {
                                    GameState.sound.stop();
                                    GameState.sound.setLoopCount(-0x1);
                                    GameState.sound.setVolume(0x32);
                                    GameState.sound.play(0x1c);
                                }
                                MenuScreen.open(Campaign.getLevelData(Campaign.level, 0xa), true);
                                GameState.setState(0x4);
                                setScreen(0x8);
                                return;
                            }
                        }
                    } else {
                        GameState.pointerFlags = 0x0;
                        if (MenuData.statScroll > 0x0) {
                            MenuData.statScroll -= 0xa;
                            return;
                        }
                    }
                } else {
                    GameState.pointerFlags = 0x0;
                    if (MenuData.contentHeight - MenuData.statScroll + 0x1e > GameState.height) {
                        MenuData.statScroll += 0xa;
                        return;
                    }
                }
                return;
            }
            case 0x5: {
                // Select calls leaveScreen, which resets the match, and then hands over to state
                // 8. Back returns to screen 0 with the looping menu track.
                if (Keys.isPressed(0x1030) || (GameState.pointerFlags & 0x1) != 0x0) {
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    GameState.setState(0x8);
                } else if (Keys.isPressed(0x80040) || (GameState.pointerFlags & 0x2) != 0x0) {
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    GameState.setState(0x4);
                    setScreen(0x0);
                    if (GameState.soundOn) {
                        GameState.sound.setLoopCount(-0x1);
                        GameState.sound.setVolume(0x32);
                        GameState.sound.play(0x1c);
                    }
                } else if (!Keys.isHeld(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                    if (Keys.isHeld(0x201) || (GameState.pointerFlags & 0x4) != 0x0) {
                        GameState.pointerFlags = 0x0;
                        if (MenuData.statScroll > 0x0) {
                            MenuData.statScroll -= 0xa;
                        }
                    }
                } else {
                    GameState.pointerFlags = 0x0;
                    if (MenuData.contentHeight - MenuData.statScroll + 0x1e > GameState.height) {
                        MenuData.statScroll += 0xa;
                    }
                }
                return;
            }
            case 0x6: {
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x41) == 0x0) {
                    if (!Keys.isPressed(0x80040) && (GameState.pointerFlags & 0x2) == 0x0) {
                        if (Keys.isPressed(0x201)) {
                            // The list holds unlockedLevels + 1 entries for variant 0 and
                            // unlockedExtraLevels - 7 for variant 1, so stepping below 0 wraps to
                            // the last of those. With unlockedExtraLevels 10 the extra list has 3
                            // entries, and the cursor wraps to 2.
                            if (--MenuData.cursor < 0x0) {
                                if (MenuData.variant == 0x0) {
                                    MenuData.cursor = GameState.unlockedLevels;
                                    return;
                                }
                                if (MenuData.variant == 0x1) {
                                    MenuData.cursor = GameState.unlockedExtraLevels - 0x7 - 0x1;
                                    return;
                                }
                            }
                        } else if (Keys.isPressed(0x8002)) {
                            if (MenuData.variant == 0x0) {
                                MenuData.cursor = (MenuData.cursor + 0x1) % (GameState.unlockedLevels + 0x1);
                                return;
                            }
                            if (MenuData.variant == 0x1) {
                                MenuData.cursor = (MenuData.cursor + 0x1) % (GameState.unlockedExtraLevels - 0x7);
                            }
                        }
                        return;
                    }
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    setScreen(0xf);
                    return;
                }
                GameState.pointerFlags = 0x0;
                // Any pick clears both match flags and maps the id under the cursor to
                // Campaign.level.
                Campaign.quickMatch = false;
                Campaign.bonusMatch = false;
                if (MenuData.variant == 0x0) {
                    switch (MenuData.levelIds[MenuData.cursor]) {
                        case 0x16a: {
                            // Starting level 0 also rewinds the MenuScreen2 progress counters and
                            // raises the pending intro, hint and tip flags, saving them at once.
                            Campaign.level = 0x0;
                            MenuScreen2.savedScore = 0x0;
                            MenuScreen2.introPending = true;
                            MenuScreen2.lastScore = 0x0;
                            MenuScreen2.hintPending = true;
                            MenuScreen2.bestScore = 0x0;
                            MenuScreen2.tipPending = true;
                            GameState.saveSettings();
                            break;
                        }
                        case 0x16b: {
                            Campaign.level = 0x1;
                            break;
                        }
                        case 0x16c: {
                            Campaign.level = 0x2;
                            break;
                        }
                        case 0x16d: {
                            Campaign.level = 0x3;
                            break;
                        }
                        case 0x16e: {
                            Campaign.level = 0x4;
                            break;
                        }
                        case 0x16f: {
                            Campaign.level = 0x5;
                            break;
                        }
                        case 0x170: {
                            Campaign.level = 0x6;
                            break;
                        }
                        case 0x171: {
                            Campaign.level = 0x7;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else if (MenuData.variant == 0x1) {
                    switch (MenuData.levelIdsExtra[MenuData.cursor]) {
                        case 0x172: {
                            Campaign.level = 0x8;
                            break;
                        }
                        case 0x173: {
                            Campaign.level = 0x9;
                            break;
                        }
                        case 0x174: {
                            Campaign.level = 0xa;
                            break;
                        }
                        case 0x175: {
                            Campaign.level = 0xb;
                            break;
                        }
                        case 0x176: {
                            Campaign.level = 0xc;
                            break;
                        }
                        case 0x177: {
                            Campaign.level = 0xd;
                            break;
                        }
                        case 0x178: {
                            Campaign.level = 0xe;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                int bank;
                // The bank is loaded only when getLevelData reports one. MenuScreen.open gets
                // false here, while the saved-level paths pass true.
                if ((bank = Campaign.getLevelData(Campaign.level, 0x10)) != -0x1) {
                    Gfx.loadResource(bank);
                }
                MenuScreen.open(Campaign.getLevelData(Campaign.level, 0xa), false);
                setScreen(0x8);
                return;
            }
            case 0x7: {
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x41) == 0x0) {
                    if (!Keys.isPressed(0x80040) && (GameState.pointerFlags & 0x2) == 0x0) {
                        if (Keys.isPressed(0x201)) {
                            // In state 6 only the first two rows can be reached: stepping back
                            // from 0 wraps to 1, and landing on the 0x15c or 0x18f row steps
                            // again.
                            if (GameState.state == 0x6) {
                                if (--MenuData.cursor < 0x0) {
                                    MenuData.cursor = 0x1;
                                }
                                if ((MenuData.settingsIds[MenuData.cursor] == 0x15c || MenuData.settingsIds[MenuData.cursor] == 0x18f) && --MenuData.cursor < 0x0) {
                                    MenuData.cursor = 0x1;
                                    return;
                                }
                            } else if (--MenuData.cursor < 0x0) {
                                MenuData.cursor = 0x3;
                                return;
                            }
                        } else if (Keys.isPressed(0x8002)) {
                            // Forward in state 6 returns to 0 once the cursor reaches a row that
                            // is not shown: from 1 the next index is 2, which holds 0x15c, so the
                            // cursor becomes 0.
                            MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.listSize;
                            if (GameState.state == 0x6 && (MenuData.settingsIds[MenuData.cursor] == 0x15c || MenuData.settingsIds[MenuData.cursor] == 0x18f)) {
                                MenuData.cursor = 0x0;
                            }
                        }
                        return;
                    }
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    // Back returns to screen 3 in state 6 and to screen 0 otherwise.
                    if (GameState.state == 0x6) {
                        setScreen(0x3);
                        return;
                    }
                    setScreen(0x0);
                    return;
                }
                GameState.pointerFlags = 0x0;
                switch (MenuData.settingsIds[MenuData.cursor]) {
                    case 0x15c: {
                        leaveScreen();
                        setScreen(0x1);
                        return;
                    }
                    case 0x187: {
                        // Toggles vibration and saves it, gives a 100 vibration pulse when it is
                        // turned on, and clears key bits 0x3 so the press is not seen again.
                        GameState.vibrationOn = !GameState.vibrationOn;
                        GameState.saveSettings();
                        if (GameState.vibrationOn) {
                            GameState.sound.vibrate(0x64);
                        }
                        Keys.clear(0x3);
                        return;
                    }
                    case 0x189: {
                        // Turning sound on enables the player and starts a looping track at volume
                        // 50. In state 6 that is 0x1e or 0x1d depending on GameState.altMusic;
                        // otherwise it is 0x1c. Turning sound off stops the current sound.
                        if (GameState.soundOn = !GameState.soundOn) {
                            GameState.sound.setEnabled(GameState.soundOn);
                            if (GameState.state == 0x6) {
                                if (GameState.altMusic) {
                                    GameState.sound.setLoopCount(-0x1);
                                    GameState.sound.setVolume(0x32);
                                    GameState.sound.play(0x1e);
                                } else {
                                    GameState.sound.setLoopCount(-0x1);
                                    GameState.sound.setVolume(0x32);
                                    GameState.sound.play(0x1d);
                                }
                            } else {
                                GameState.sound.setLoopCount(-0x1);
                                GameState.sound.setVolume(0x32);
                                GameState.sound.play(0x1c);
                            }
                        } else {
                            GameState.sound.stop();
                        }
                        Keys.clear(0x3);
                        return;
                    }
                    case 0x18b: {
                        GameState.effectsOn = !GameState.effectsOn;
                        GameState.saveSettings();
                        // stop every queued entry that is still active
                        for (int slot = 0x0; slot < 0x8; ++slot) {
                            if (SoundQueue.entries[slot][0x0] == 0x1) {
                                SoundQueue.entries[slot][0x0] = 0x0;
                                SoundQueue.entries[slot][0x2] = 0x0;
                                switch (SoundQueue.entries[slot][0x1]) {
                                    case 0x1:
                                    case 0x2: {
                                        if (SoundQueue.entries[slot][0x7] != -0x1) {
                                            Campaign.stopChannel(Campaign.getChannel(SoundQueue.entries[slot][0x7]));
                                        }
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                        }
                        return;
                    }
                    case 0x18d: {
                        GameState.optionToggle = !GameState.optionToggle;
                        GameState.saveSettings();
                        return;
                    }
                    case 0x18f: {
                        // The reset confirmation opens only outside state 6.
                        if (GameState.state != 0x6) {
                            leaveScreen();
                            setScreen(0x14);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 0x8: {
                MenuScreen.update();
                return;
            }
            case 0x9: {
                // Screen 9 edits three columns in turn. The 0x201 and 0x8002 keys step only column
                // 0, and the 0x804 and 0x2008 keys step only the side columns. Select moves to the
                // next column, and back moves to the previous one.
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x1) == 0x0) {
                    if (!Keys.isPressed(0x80040) && (GameState.pointerFlags & 0x2) == 0x0) {
                        if (!Keys.isPressed(0x201) && (GameState.pointerFlags & 0x4) == 0x0) {
                            if (!Keys.isPressed(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                                if (!Keys.isPressed(0x804) && (GameState.pointerFlags & 0x10) == 0x0) {
                                    if (Keys.isPressed(0x2008) || (GameState.pointerFlags & 0x20) != 0x0) {
                                        GameState.pointerFlags = 0x0;
                                        if (MenuData.subState != 0x0) {
                                            MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.gridSize;
                                        }
                                    }
                                } else {
                                    GameState.pointerFlags = 0x0;
                                    if (MenuData.subState != 0x0 && --MenuData.cursor < 0x0) {
                                        MenuData.cursor = MenuData.gridSize - 0x1;
                                    }
                                }
                            } else {
                                GameState.pointerFlags = 0x0;
                                if (MenuData.subState == 0x0) {
                                    MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.gridSize;
                                }
                            }
                        } else {
                            GameState.pointerFlags = 0x0;
                            if (MenuData.subState == 0x0 && --MenuData.cursor < 0x0) {
                                MenuData.cursor = MenuData.gridSize - 0x1;
                            }
                        }
                    } else {
                        GameState.pointerFlags = 0x0;
                        // Back from column 1 restores column 0's cursor and count, and back from
                        // column 2 restores column 1's cursor. Back from column 0 leaves for
                        // screen 15.
                        switch (MenuData.subState) {
                            case 0x0: {
                                leaveScreen();
                                setScreen(0xf);
                                break;
                            }
                            case 0x1: {
                                MenuData.cursor = MenuData.savedCursor;
                                MenuData.gridSize = GameState.maxQuickLevel - 0xf + 0x1;
                                --MenuData.subState;
                                break;
                            }
                            case 0x2: {
                                MenuData.cursor = MenuData.savedCursor2;
                                --MenuData.subState;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                } else {
                    GameState.pointerFlags = 0x0;
                    switch (MenuData.subState) {
                        case 0x0: {
                            // Column 0 picks a quick level: cursor 0 gives level 15 and cursor 2
                            // gives level 17. The count then switches to the slot list, and the
                            // cursor to column 1's saved value.
                            Campaign.level = MenuData.cursor + 0xf;
                            MenuData.gridSize = MenuData.sideIds.length;
                            ++MenuData.subState;
                            MenuData.cursor = MenuData.savedCursor2;
                            break;
                        }
                        case 0x1: {
                            Campaign.playerTeam = MenuData.cursor;
                            ++MenuData.subState;
                            MenuData.cursor = MenuData.savedCursor3;
                            break;
                        }
                        case 0x2: {
                            // The last pick stores the opponent, marks a quick match and hands
                            // over to state 8.
                            Campaign.opponentTeam = MenuData.cursor;
                            Campaign.quickMatch = true;
                            Campaign.bonusMatch = false;
                            MenuScreen2.quickHintPending = true;
                            GameState.setState(0x8);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
                // Saves the cursor into the slot of whichever column is now active, so paint
                // always shows each column's latest choice.
                switch (MenuData.subState) {
                    case 0x0: {
                        MenuData.savedCursor = MenuData.cursor;
                        return;
                    }
                    case 0x1: {
                        MenuData.savedCursor2 = MenuData.cursor;
                        return;
                    }
                    case 0x2: {
                        MenuData.savedCursor3 = MenuData.cursor;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 0xa: {
                // Back returns to screen 3 unless a select key is also pressed in the same frame.
                // The preview updates below run on every frame this branch is reached.
                if (!Keys.isPressed(0x1030) && Keys.isPressed(0x80040)) {
                    leaveScreen();
                    setScreen(0x3);
                }
                GameStats.update();
                Effects.update();
                Effects.animate();
                TextDraw.update();
                return;
            }
            case 0xb: {
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x41) == 0x0) {
                    if (!Keys.isPressed(0x80040) && (GameState.pointerFlags & 0x2) == 0x0) {
                        if (Keys.isPressed(0x201)) {
                            if (--MenuData.cursor < 0x0) {
                                MenuData.cursor = MenuData.extrasSize - 0x1;
                                return;
                            }
                        } else if (Keys.isPressed(0x8002)) {
                            MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.extrasSize;
                        }
                        return;
                    }
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    setScreen(0x0);
                    return;
                }
                GameState.pointerFlags = 0x0;
                switch (MenuData.extrasIds[MenuData.cursor]) {
                    case 0x191: {
                        // Each entry acts only when its extrasFlags bit is set. Both open the extras
                        // viewer through MenuScreen2.initSelection and state 9; they differ in MenuScreen2.paused and
                        // in the screenState stored afterwards.
                        if ((MenuData.extrasFlags & 0x1) != 0x0) {
                            MenuScreen2.paused = true;
                            MenuScreen2.initSelection();
                            GameState.setState(0x9);
                            MenuScreen2.screenState = 0x2;
                            return;
                        }
                        break;
                    }
                    case 0x192: {
                        if ((MenuData.extrasFlags & 0x2) != 0x0) {
                            MenuScreen2.paused = false;
                            MenuScreen2.initSelection();
                            GameState.setState(0x9);
                            MenuScreen2.screenState = 0x0;
                            return;
                        }
                        break;
                    }
                    case 0x193: {
                        leaveScreen();
                        setScreen(0x10);
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 0xc: {
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x41) == 0x0) {
                    if (!Keys.isHeld(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                        if (!Keys.isHeld(0x201) && (GameState.pointerFlags & 0x4) == 0x0) {
                            if (Keys.isPressed(0x80040) || (GameState.pointerFlags & 0x2) != 0x0) {
                                GameState.pointerFlags = 0x0;
                                leaveScreen();
                                GameState.setState(0x4);
                                setScreen(0x0);
                                if (GameState.soundOn) {
                                    GameState.sound.setLoopCount(-0x1);
                                    GameState.sound.setVolume(0x32);
                                    GameState.sound.play(0x1c);
                                }
                            }
                        } else {
                            GameState.pointerFlags = 0x0;
                            if (MenuData.scrollOffset > 0x0) {
                                MenuData.scrollOffset -= 0xa;
                            }
                        }
                    } else {
                        GameState.pointerFlags = 0x0;
                        // Scrolls down in 10 pixel steps while content remains below the screen
                        // edge. Unlike screens 4 and 5, there is no 30 pixel margin here.
                        if (MenuData.contentHeight - MenuData.scrollOffset > GameState.height) {
                            MenuData.scrollOffset += 0xa;
                        }
                    }
                } else {
                    GameState.pointerFlags = 0x0;
                    // Same test and start sequence as the saved-level path of screen 4.
                    if (GameState.savedLevel >= 0x0 && GameState.savedLevel != Campaign.level && !Campaign.quickMatch) {
                        leaveScreen();
                        Campaign.quickMatch = false;
                        int bank;
                        if ((bank = Campaign.getLevelData(Campaign.level = GameState.savedLevel, 0x10)) != -0x1) {
                            Gfx.loadResource(bank);
                        }
                        if (GameState.soundOn) {
                            GameState.sound.stop();
                            GameState.sound.setLoopCount(-0x1);
                            GameState.sound.setVolume(0x32);
                            GameState.sound.play(0x1c);
                        }
                        MenuScreen.open(Campaign.getLevelData(Campaign.level, 0xa), true);
                        GameState.setState(0x4);
                        setScreen(0x8);
                    }
                }
                // scroll over-wide item names back and forth
                if (MenuData.hasOverflow) {
                    // Counts down one pixel per frame from the measured overshoot to -14, then
                    // restarts at 30. paint treats negative values as a shift of 0, so the name
                    // rests for about 14 frames; with an overshoot of 40, the first pass lasts 54
                    // frames.
                    if (MenuData.overflowAmount > -0xe) {
                        --MenuData.overflowAmount;
                        return;
                    }
                    MenuData.overflowAmount = 0x1e;
                }
                return;
            }
            case 0xd: {
                // Key 0x20 or pointer bit 0x1 saves the settings and then calls SDKMIDlet.stopLoop();
                // back returns to screen 0.
                if (!Keys.isPressed(0x20) && (GameState.pointerFlags & 0x1) == 0x0) {
                    if (!Keys.isPressed(0x80040) && (GameState.pointerFlags & 0x2) == 0x0) {
                        break;
                    }
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    setScreen(0x0);
                    return;
                }
                GameState.pointerFlags = 0x0;
                GameState.saveSettings();
                SDKMIDlet.stopLoop();
                return;
            }
            case 0xe:
            case 0x11: {
                // Text pages scroll while a direction is held and close on a held back key. They
                // scroll down while contentHeight - helpScroll exceeds height - 55: with
                // contentHeight 600 and height 320, the page stops at helpScroll 340.
                if (!Keys.isHeld(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                    if (!Keys.isHeld(0x201) && (GameState.pointerFlags & 0x4) == 0x0) {
                        if (Keys.isHeld(0x80040) || (GameState.pointerFlags & 0x2) != 0x0) {
                            GameState.pointerFlags = 0x0;
                            leaveScreen();
                            if (GameState.state == 0x6) {
                                setScreen(0x3);
                                return;
                            }
                            setScreen(0x0);
                        }
                    } else {
                        GameState.pointerFlags = 0x0;
                        if (MenuData.helpScroll > 0x0) {
                            MenuData.helpScroll -= 0xa;
                            return;
                        }
                    }
                } else {
                    GameState.pointerFlags = 0x0;
                    if (MenuData.contentHeight - MenuData.helpScroll > GameState.height - 0x28 - 0xf) {
                        MenuData.helpScroll += 0xa;
                        return;
                    }
                }
                return;
            }
            case 0xf: {
                if (!Keys.isPressed(0x1030) && (GameState.pointerFlags & 0x41) == 0x0) {
                    // Screen 15 moves sideways with 0x804 and 0x2008, wrapping over the three
                    // badges and passing over the 0x182 badge while it is locked.
                    if (Keys.isPressed(0x804)) {
                        if (--MenuData.cursor < 0x0) {
                            MenuData.cursor = MenuData.playMenuIds.length - 0x1;
                        }
                        if (GameState.unlockedExtraLevels < 0x0 && MenuData.playMenuIds[MenuData.cursor] == 0x182 && --MenuData.cursor < 0x0) {
                            MenuData.cursor = MenuData.playMenuIds.length - 0x1;
                            return;
                        }
                    } else if (Keys.isPressed(0x2008)) {
                        MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.playMenuIds.length;
                        if (GameState.unlockedExtraLevels < 0x0 && MenuData.playMenuIds[MenuData.cursor] == 0x182) {
                            MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.playMenuIds.length;
                            return;
                        }
                    } else if (Keys.isPressed(0x80040) || (GameState.pointerFlags & 0x2) != 0x0) {
                        GameState.pointerFlags = 0x0;
                        // Back switches state and sets currentScreen directly, so none of
                        // setScreen(0)'s preparation runs and the cursor keeps its value.
                        GameState.setState(0x4);
                        MenuData.currentScreen = 0x0;
                    }
                    return;
                }
                GameState.pointerFlags = 0x0;
                switch (MenuData.playMenuIds[MenuData.cursor]) {
                    case 0x15e: {
                        // variant is stored before the screen change, because screen 6 reads it
                        // whenever it updates and paints.
                        MenuData.variant = 0x2;
                        leaveScreen();
                        setScreen(0x9);
                        break;
                    }
                    case 0x181: {
                        MenuData.variant = 0x0;
                        leaveScreen();
                        setScreen(0x6);
                        return;
                    }
                    case 0x182: {
                        MenuData.variant = 0x1;
                        leaveScreen();
                        setScreen(0x6);
                        return;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 0x10: {
                // Screen 16 reads keys only, with no pointer bits. Column 0 picks level 20 or 19
                // and then moves to the side column.
                if (Keys.isPressed(0x1030)) {
                    switch (MenuData.subState) {
                        case 0x0: {
                            Campaign.level = 0x14;
                            if (MenuData.cursor == 0x0) {
                                Campaign.level = 0x14;
                            }
                            if (MenuData.cursor == 0x1) {
                                Campaign.level = 0x13;
                            }
                            MenuData.gridSize = MenuData.sideIds.length;
                            ++MenuData.subState;
                            MenuData.cursor = MenuData.savedCursor2;
                            break;
                        }
                        case 0x1: {
                            // The opponent is always the other slot: player 0 gives opponent 1,
                            // and any other pick gives opponent 0. The match is marked quick and
                            // bonus, the bank is loaded, and Scenario is reset, loaded and started
                            // for the level before state 8.
                            Campaign.opponentTeam = (Campaign.playerTeam = MenuData.cursor) == 0x0 ? 0x1 : 0x0;
                            Campaign.quickMatch = true;
                            Campaign.bonusMatch = true;
                            int bank;
                            if ((bank = Campaign.getLevelData(Campaign.level, 0x10)) != -0x1) {
                                Gfx.loadResource(bank);
                            }
                            Scenario.reset();
                            Scenario.load(Campaign.level);
                            Scenario.start(Campaign.level);
                            GameState.setState(0x8);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else if (Keys.isPressed(0x80040)) {
                    switch (MenuData.subState) {
                        case 0x0: {
                            leaveScreen();
                            setScreen(0xb);
                            break;
                        }
                        case 0x1: {
                            MenuData.cursor = MenuData.savedCursor;
                            MenuData.gridSize = MenuData.bonusLevelIds.length;
                            --MenuData.subState;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else if (Keys.isPressed(0x201)) {
                    if (MenuData.subState == 0x0 && --MenuData.cursor < 0x0) {
                        MenuData.cursor = MenuData.gridSize - 0x1;
                    }
                } else if (Keys.isPressed(0x8002)) {
                    if (MenuData.subState == 0x0) {
                        MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.gridSize;
                    }
                } else if (Keys.isPressed(0x804)) {
                    if (MenuData.subState != 0x0 && --MenuData.cursor < 0x0) {
                        MenuData.cursor = MenuData.gridSize - 0x1;
                    }
                } else if (Keys.isPressed(0x2008) && MenuData.subState != 0x0) {
                    MenuData.cursor = (MenuData.cursor + 0x1) % MenuData.gridSize;
                }
                switch (MenuData.subState) {
                    case 0x0: {
                        MenuData.savedCursor = MenuData.cursor;
                        return;
                    }
                    case 0x1: {
                        MenuData.savedCursor2 = MenuData.cursor;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            case 0x12: {
                // With no pending message, or on select, the screen leaves for screen 4 and clears
                // GameState.savedLevel.
                if (MenuData.pendingMsgId == -0x1 || Keys.isPressed(0x1030) || (GameState.pointerFlags & 0x1) != 0x0) {
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    setScreen(0x4);
                    GameState.savedLevel = -0x1;
                }
                Gfx.getText(MenuData.pendingMsgId, MenuData.textBuffer);
                // reveal the message one character at a time, skipping spaces
                if (MenuData.charPos < MenuData.textBuffer.length()) {
                    ++MenuData.charPos;
                    while (MenuData.textBuffer.charAt(MenuData.charPos) == ' ') {
                        ++MenuData.charPos;
                    }
                }
                // Rebuilds lineStarts from the break offsets already passed. With lineOffsets {3,
                // 10, 25, 40} and charPos 18, the loop copies 10 into lineStarts[1] and sets
                // lineStarts[0] to 1, stops at 25, and ends the table with 18 in lineStarts[2].
                MenuData.lineStarts[0x0] = 0x0;
                int line;
                for (line = 0x1; MenuData.charPos > MenuData.lineOffsets[line] && line < MenuData.lineOffsets[0x0] + 0x1; ++line) {
                    MenuData.lineStarts[0x0] = (short) line;
                    MenuData.lineStarts[line] = MenuData.lineOffsets[line];
                }
                MenuData.lineStarts[line] = MenuData.charPos;
                return;
            }
            case 0x13: {
                // Key 0x20 or bit 0x1 switches to state 4; back returns to screen 3.
                if (!Keys.isPressed(0x20) && (GameState.pointerFlags & 0x1) == 0x0) {
                    if (Keys.isPressed(0x80040) || (GameState.pointerFlags & 0x2) != 0x0) {
                        GameState.pointerFlags = 0x0;
                        leaveScreen();
                        setScreen(0x3);
                    }
                    return;
                }
                GameState.pointerFlags = 0x0;
                GameState.setState(0x4);
                return;
            }
            case 0x14: {
                if (!Keys.isPressed(0x20) && (GameState.pointerFlags & 0x1) == 0x0) {
                    if (!Keys.isPressed(0x80040) && (GameState.pointerFlags & 0x2) == 0x0) {
                        break;
                    }
                    GameState.pointerFlags = 0x0;
                    leaveScreen();
                    setScreen(0x7);
                    return;
                }
                GameState.pointerFlags = 0x0;
                // On confirm, sets unlockedLevels to 0, unlockedExtraLevels to -1, maxQuickLevel
                // to 15 and savedLevel to -1, and zeroes the MenuScreen2 counters. extrasFlags drops
                // to 0, so both extras entries stay disabled until screen 11 is opened again from
                // screen 0. The result is saved before returning to screen 7.
                GameState.unlockedLevels = 0x0;
                GameState.unlockedExtraLevels = -0x1;
                GameState.maxQuickLevel = 0xf;
                GameState.savedLevel = -0x1;
                GameState.progressFlags = 0x0;
                MenuData.extrasFlags = 0x0;
                MenuScreen2.savedScore = 0x0;
                MenuScreen2.bestScore = 0x0;
                MenuScreen2.lastScore = 0x0;
                MenuScreen2.tapCount = 0x0;
                MenuScreen2.leftCount = 0x0;
                MenuScreen2.rightCount = 0x0;
                MenuScreen2.pressCount = 0x0;
                MenuScreen2.shakeCount = 0x0;
                MenuScreen2.introPending = true;
                MenuScreen2.holdCount = 0x0;
                MenuScreen2.gameOver = false;
                MenuScreen2.swipeCount = 0x0;
                MenuScreen2.jumpCount = 0x0;
                MenuScreen2.quickHintPending = true;
                MenuScreen2.tipPending = true;
                MenuScreen2.hintPending = true;
                GameState.saveSettings();
                leaveScreen();
                setScreen(0x7);
                return;
            }
            case 0x15: {
                if (!Keys.isPressed(0x20) && (GameState.pointerFlags & 0x1) == 0x0) {
                    if (Keys.isPressed(0x80040) || (GameState.pointerFlags & 0x2) != 0x0) {
                        GameState.pointerFlags = 0x0;
                        leaveScreen();
                        setScreen(0x3);
                    }
                    return;
                }
                GameState.pointerFlags = 0x0;
                // Confirm resets the match and hands over to state 8; back returns to screen 3.
                Campaign.resetMatch();
                GameState.setState(0x8);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Draws the current screen. Several painters also write fields that update depends on:
     * contentHeight on the scrolling screens, lineWidths, barGrowth in paintStats and
     * Campaign.homeTeam on screen 0. At least one paint must therefore happen before the scroll
     * limits mean anything.
     */
    public static void paint(Graphics g) {
        switch (MenuData.currentScreen) {
            case 0x0: {
                // Bits of enabledMask follow mainMenuIds indices. Bit 0 is cleared when there is
                // no saved level, and bit 2 (the 0x15d entry) when menuPanel is unavailable.
                // drawList leaves disabled entries out on screen 0, so the remaining entries close
                // up.
                int enabledMask = -1;
                if (GameState.savedLevel < 0x0) {
                    enabledMask = -2;
                }
                if (!MenuData.menuPanel.isAvailable()) {
                    enabledMask &= ~0x4;
                }
                // maxItems 16 makes drawList restart at the first entry. Fonts 1, 0 and 0 mark
                // only the cursor row.
                drawList(true, true, (byte) 17, (short) 0, GameState.menuTop, 0x0, -0x1, enabledMask, 0x1, 0x0, 0x0, 0x10);
                TextDraw.drawSoftKey(Gfx.getText(0x8, MenuData.textBuffer), true, 0x4, false);
                // Painting screen 0 also sets Campaign.homeTeam to 0, which decides the row order
                // in paintStats later.
                Campaign.homeTeam = 0x0;
                return;
            }
            case 0x1: {
                if (GameState.state != 0x6) {
                    drawBackground(true);
                    drawFlag(true);
                } else {
                    // In state 6 a dark box is centred behind the list. It is (2 * 4 + 1) = 9 font
                    // heights tall for the four settings ids and labelWidth wide.
                    Draw.fillBackground(0x0, 0x0, GameState.width, GameState.height);
                    int count = MenuData.settingsIds.length;
                    int boxHeight = ((count << 0x1) + 0x1) * Gfx.fontHeight();
                    int boxX = GameState.width - MenuData.labelWidth >> 1;
                    int boxY = GameState.height - boxHeight >> 1;
                    g.setColor(0x200000);
                    g.fillRect(boxX, boxY, MenuData.labelWidth, boxHeight);
                    g.setColor(0xa00000);
                    g.drawRect(boxX, boxY, MenuData.labelWidth, boxHeight);
                }
                Gfx.setFont(GameState.fonts[0x0]);
                int lineHeight = Gfx.fontHeight() + 0x5;
                // Centres the language list: with height 320, line height 20 and 4 languages, the
                // first row is at 160 - 40 = 120.
                int y = (GameState.height >> 0x1) - (lineHeight * MenuData.languageCount >> 0x1);
                for (int i = 0x0; i < MenuData.languageCount; ++i) {
                    Gfx.getLanguageName(i, 0x0, MenuData.textBuffer);
                    if (i == MenuData.cursor) {
                        Gfx.setFont(GameState.fonts[0x1]);
                        Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, y, 0x11);
                        Gfx.setFont(GameState.fonts[0x0]);
                    } else {
                        Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, y, 0x1);
                    }
                    y += lineHeight;
                }
                if (GameState.state != 0x6) {
                    TextDraw.drawSoftKey(Gfx.getText(0x8, MenuData.textBuffer), true, 0x4, false);
                    TextDraw.drawSoftKey(Gfx.getText(0x6, MenuData.textBuffer), false, 0x4, false);
                    return;
                }
                // In state 6 the soft keys are drawn from GameState.softKeyText with the last flag
                // set, instead of from the shared buffer.
                TextDraw.drawSoftKey(Gfx.getText(0x8, GameState.softKeyText), true, 0x4, true);
                TextDraw.drawSoftKey(Gfx.getText(0x6, GameState.softKeyText), false, 0x4, true);
                return;
            }
            case 0x2: {
                MenuData.menuPanel.paint(g);
                return;
            }
            case 0x3: {
                clear(g);
                // Leaves room for one row fewer than pauseMenuSize, because the skipIndex row is not
                // drawn: with 6 entries and font height 14 the box is 5 + 5 * 24 = 125 pixels.
                int boxHeight = 0x5 + (MenuData.pauseMenuSize - 0x1) * (Gfx.fontHeight() + 0xa);
                int boxX = GameState.width - MenuData.labelWidth >> 1;
                int y = GameState.height - boxHeight >> 1;
                g.setColor(0x200000);
                g.fillRect(boxX, y, MenuData.labelWidth, boxHeight);
                g.setColor(0xa00000);
                g.drawRect(boxX, y, MenuData.labelWidth, boxHeight);
                int centerX = GameState.width >> 0x1;
                y += 0x5;
                for (int i = 0x0; i < MenuData.pauseMenuSize; ++i) {
                    if (i != MenuData.skipIndex) {
                        // Here the cursor row uses font 0 and the other rows use font 1.
                        if (i == MenuData.cursor) {
                            Gfx.setFont(GameState.fonts[0x0]);
                        } else {
                            Gfx.setFont(GameState.fonts[0x1]);
                        }
                        Gfx.drawText(MenuData.labels[i], centerX, y, 0x1);
                        y += Gfx.fontHeight() + 0xa;
                    }
                }
                TextDraw.drawSoftKey(Gfx.getText(0x8, GameState.softKeyText), true, 0x4, true);
                TextDraw.drawSoftKey(Gfx.getText(0x6, GameState.softKeyText), false, 0x4, true);
                MenuData.textBuffer = Gfx.getText(0x1e4, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, GameState.height >> 0x3, 0x1);
                return;
            }
            case 0x4: {
                paintStats(g);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(0x168, MenuData.textBuffer), GameState.width >> 0x1, 0x1b, 0x1);
                int mask = Campaign.getUnlocks();
                // With unlocks, only the 0x7 soft key is shown. Otherwise the 0x15f key appears
                // under the same test that update uses, next to the 0x5 key.
                if (mask != 0x0) {
                    TextDraw.drawSoftKey(Gfx.getText(0x7, MenuData.textBuffer), true, 0x4, false);
                    return;
                }
                if (GameState.savedLevel >= 0x0 && GameState.savedLevel != Campaign.level && !Campaign.quickMatch) {
                    TextDraw.drawSoftKey(Gfx.getText(0x15f, MenuData.textBuffer), true, 0x4, false);
                }
                TextDraw.drawSoftKey(Gfx.getText(0x5, MenuData.textBuffer), false, 0x4, false);
                return;
            }
            case 0x5: {
                paintStats(g);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(0x169, MenuData.textBuffer), GameState.width >> 0x1, 0x1b, 0x1);
                TextDraw.drawSoftKey(Gfx.getText(0x165, MenuData.textBuffer), true, 0x4, false);
                TextDraw.drawSoftKey(Gfx.getText(0x5, MenuData.textBuffer), false, 0x4, false);
                return;
            }
            case 0x6: {
                int titleId = 0x181;
                int panelFrame = 0x0;
                int iconFrame = 0x1;
                int stripFrame = 0x2;
                final Sprite icons = Assets.sprites[0x2a];
                final Sprite panels = Assets.sprites[0x28];
                final Sprite badge = Assets.sprites[0x2b];
                drawBackground(false);
                Draw.fillBackground(0x0, 0x0, GameState.width, GameState.height);
                // Variant 1 swaps the panel frame, title, icon, strip frame and badge palette;
                // variant 0 repeats the defaults.
                if (MenuData.variant == 0x0) {
                    panelFrame = 0x0;
                    titleId = 0x181;
                    iconFrame = 0x1;
                    stripFrame = 0x2;
                    badge.setPalette(0x0);
                } else if (MenuData.variant == 0x1) {
                    panelFrame = 0x4;
                    titleId = 0x182;
                    iconFrame = 0x8;
                    stripFrame = 0x7;
                    badge.setPalette(0x2);
                }
                panels.setPalette(0x0);
                int[] panelBounds = panels.getFrameBounds(panelFrame, 0x0, 0x0, 0x0);
                panels.drawFrame(panelFrame, 0x7, GameState.height - 0x1e - panelBounds[0x3], 0x0);
                drawStrip(0x41, 0x10, 0x0, GameState.height - 0x1e, stripFrame);
                final int[] badgeBounds = badge.getFrameBounds(0x0, 0x0, 0x0, 0x0);
                badge.drawFrame(0x0, GameState.width - 0x14 - badgeBounds[0x2] - 0xa0, GameState.menuTop - 0xf - badgeBounds[0x3], 0x0);
                icons.drawFrame(iconFrame, GameState.width - 0x14 - (badgeBounds[0x2] >> 0x1) - 0xa0, GameState.menuTop - 0xf - (badgeBounds[0x3] >> 0x1), 0x0);
                MenuData.textBuffer = Gfx.getText(titleId, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                Gfx.drawText(MenuData.textBuffer, GameState.width - 0x14 - 0xa0 + (badgeBounds[0x2] >> 0x1), GameState.menuTop - 0x32, 0x4);
                drawStrip(0x28 + badgeBounds[0x2], 0x10, GameState.width - 0x28 - badgeBounds[0x2], GameState.menuTop - 0xa, stripFrame);
                if (MenuData.variant == 0x0) {
                    // maxItems is the number of unlocked entries. drawList widens the count to the
                    // whole list for these groups and uses this value to draw locked names in the
                    // near font. Variant 1 highlights the cursor with font 2.
                    drawList(false, false, (byte) 20, (short) 100, GameState.menuTop - 0xa, 0xb, -0x1, -0x1, 0x1, 0x3, 0x0, GameState.unlockedLevels + 0x1);
                } else if (MenuData.variant == 0x1) {
                    drawList(false, false, (byte) 20, (short) 100, GameState.menuTop - 0xa, 0xc, -0x1, -0x1, 0x2, 0x3, 0x0, GameState.unlockedExtraLevels - 0x7);
                }
                TextDraw.drawSoftKey(Gfx.getText(0x8, MenuData.textBuffer), true, 0x4, false);
                TextDraw.drawSoftKey(Gfx.getText(0x6, MenuData.textBuffer), false, 0x4, false);
                return;
            }
            case 0x7: {
                // Outside state 6, rows are right-aligned (anchor 0x18) 15 pixels from the edge,
                // start at mid-height and are spaced font height + 5. In state 6 they are centred
                // in a box, spaced font height + 10, and only the first two rows are drawn.
                int y = GameState.height >> 0x1;
                int x = GameState.width - 0xf;
                int anchor = 0x18;
                if (GameState.state != 0x6) {
                    drawBackground(true);
                    drawFlag(true);
                } else {
                    clear(g);
                    final int boxHeight = 0x5 + (MenuData.settingsIds.length - 0x2) * (Gfx.fontHeight() + 0xa);
                    final int boxX = GameState.width - MenuData.labelWidth >> 1;
                    y = GameState.height - boxHeight >> 1;
                    anchor = 0x1;
                    g.setColor(0x200000);
                    g.fillRect(boxX, y, MenuData.labelWidth, boxHeight);
                    g.setColor(0xa00000);
                    g.drawRect(boxX, y, MenuData.labelWidth, boxHeight);
                    x = GameState.width >> 0x1;
                    y += 0x5;
                }
                if (MenuData.cursor == 0x0) {
                    Gfx.setFont(GameState.fonts[0x1]);
                } else {
                    Gfx.setFont(GameState.fonts[0x0]);
                }
                // The sound and vibration rows show their own id when the setting is on and the
                // following id when it is off.
                if (GameState.soundOn) {
                    Gfx.getText(MenuData.settingsIds[0x0], MenuData.textBuffer);
                } else {
                    Gfx.getText(MenuData.settingsIds[0x0] + 0x1, MenuData.textBuffer);
                }
                Gfx.drawText(MenuData.textBuffer, x, y, anchor);
                int y2;
                if (GameState.state == 0x6) {
                    y2 = y + (0xa + Gfx.fontHeight());
                } else {
                    y2 = y + (0x5 + Gfx.fontHeight());
                }
                if (MenuData.cursor == 0x1) {
                    Gfx.setFont(GameState.fonts[0x1]);
                } else {
                    Gfx.setFont(GameState.fonts[0x0]);
                }
                if (GameState.vibrationOn) {
                    Gfx.getText(MenuData.settingsIds[0x1], MenuData.textBuffer);
                } else {
                    Gfx.getText(MenuData.settingsIds[0x1] + 0x1, MenuData.textBuffer);
                }
                Gfx.drawText(MenuData.textBuffer, x, y2, anchor);
                int y3;
                if (GameState.state == 0x6) {
                    y3 = y2 + (0xa + Gfx.fontHeight());
                } else {
                    y3 = y2 + (0x5 + Gfx.fontHeight());
                }
                if (GameState.state != 0x6) {
                    if (MenuData.cursor == 0x2) {
                        Gfx.setFont(GameState.fonts[0x1]);
                    } else {
                        Gfx.setFont(GameState.fonts[0x0]);
                    }
                    Gfx.getText(MenuData.settingsIds[0x2], MenuData.textBuffer);
                    Gfx.drawText(MenuData.textBuffer, x, y3, anchor);
                    if (GameState.state == 0x6) {
                        y3 += 0xa + Gfx.fontHeight();
                    } else {
                        y3 += 0x5 + Gfx.fontHeight();
                    }
                }
                if (GameState.state != 0x6) {
                    if (MenuData.cursor == 0x3) {
                        Gfx.setFont(GameState.fonts[0x1]);
                    } else {
                        Gfx.setFont(GameState.fonts[0x0]);
                    }
                    Gfx.getText(MenuData.settingsIds[0x3], MenuData.textBuffer);
                    Gfx.drawText(MenuData.textBuffer, x, y3, anchor);
                }
                if (GameState.state != 0x6) {
                    TextDraw.drawSoftKey(Gfx.getText(0x8, MenuData.textBuffer), true, 0x4, false);
                    TextDraw.drawSoftKey(Gfx.getText(0x6, MenuData.textBuffer), false, 0x4, false);
                } else {
                    if (MenuData.cursor != 0x3) {
                        TextDraw.drawSoftKey(Gfx.getText(0x8, GameState.softKeyText), true, 0x4, true);
                    }
                    TextDraw.drawSoftKey(Gfx.getText(0x6, GameState.softKeyText), false, 0x4, true);
                }
                // The title sits at a quarter of the height outside state 6 and at an eighth
                // inside it.
                if (GameState.state != 0x6) {
                    MenuData.textBuffer = Gfx.getText(0x160, MenuData.textBuffer);
                    Gfx.setFont(GameState.fonts[0x7]);
                    Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, GameState.height >> 0x2, 0x1);
                    return;
                }
                MenuData.textBuffer = Gfx.getText(0x160, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, GameState.height >> 0x3, 0x1);
                return;
            }
            case 0x8: {
                final Sprite sprite = Assets.sprites[0x2e];
                sprite.drawFrame(0x0, 0x0, 0x0, 0x0);
                MenuScreen.render(g);
                return;
            }
            case 0x9: {
                final Sprite badge = Assets.sprites[0x2b];
                final Sprite icons = Assets.sprites[0x2a];
                final Sprite backdrop = Assets.sprites[0x2e];
                final Sprite arrows = Assets.sprites[0xb];
                resetArrowIcons();
                backdrop.drawFrame(0x0, 0x0, 0x0, 0x0);
                TextDraw.drawSoftKey(Gfx.getText(0x8, MenuData.textBuffer), true, 0x4, false);
                TextDraw.drawSoftKey(Gfx.getText(0x6, MenuData.textBuffer), false, 0x4, false);
                badge.setPalette(0x4);
                badge.drawFrame(0x0, 0xf, 0xf, 0x0);
                icons.drawFrame(0x1f, 0x25, 0x25, 0x0);
                MenuData.textBuffer = Gfx.getText(0x15e, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                Gfx.drawText(MenuData.textBuffer, (GameState.width >> 0x1) + 0x16, 0x1e, 0x11);
                int clipX = 0x0;
                int clipY = 0x0;
                int clipW = 0x0;
                int clipH = 0x0;
                // Fills the active column's area with Draw.fillBackground under a temporary clip.
                // Column 0 is the right half of the 80 pixels above mid-height; columns 1 and 2
                // are the left and right halves of the 77 pixels below it. The clip is reset
                // before the strips are drawn.
                switch (MenuData.subState) {
                    case 0x0: {
                        clipX = GameState.width >> 0x1;
                        clipY = (GameState.height >> 0x1) - 0x50;
                        clipW = GameState.width >> 0x1;
                        clipH = 0x50;
                        break;
                    }
                    case 0x1: {
                        clipX = 0x0;
                        clipY = GameState.height >> 0x1;
                        clipW = GameState.width >> 0x1;
                        clipH = 0x4d;
                        break;
                    }
                    case 0x2: {
                        clipX = GameState.width >> 0x1;
                        clipY = GameState.height >> 0x1;
                        clipW = GameState.width >> 0x1;
                        clipH = 0x4d;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // highlight the section being edited
                g.setClip(clipX, clipY, clipW, clipH);
                Draw.fillBackground(clipX, clipY, clipW, clipH);
                g.setClip(0x0, 0x0, GameState.width, GameState.height);
                drawStrip((GameState.width >> 0x1) + 0x28, 0x10, (GameState.width >> 0x1) - 0x28, (GameState.height >> 0x1) - 0x50, 0x2);
                drawStrip(GameState.width, 0x10, 0x0, GameState.height >> 0x1, 0x2);
                drawStrip(GameState.width, 0x10, 0x0, (GameState.height >> 0x1) + 0x50 - 0x4, 0x2);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(0x186, MenuData.textBuffer), (GameState.width >> 0x1) - 0x14, (GameState.height >> 0x1) - 0x37 + 0xa, 0x8);
                // arrowIcons is shared, so it is refilled before each arrow group: only the
                // active column gets the held-key frames.
                if (MenuData.subState == 0x0) {
                    updateArrowIcons();
                } else {
                    resetArrowIcons();
                }
                arrows.drawFrame(MenuData.arrowIcons[0x0], (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) - 0x37, 0x0);
                arrows.drawFrame(MenuData.arrowIcons[0x1], (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) - 0x12, 0x0);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(MenuData.quickLevelIds[MenuData.savedCursor], MenuData.textBuffer), (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) - 0x37 + 0xa, 0x1);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(0x184, MenuData.textBuffer), (GameState.width >> 0x1) - 0x37, (GameState.height >> 0x1) + 0x5, 0x1);
                // The side column shows sideIcons[savedCursor2] as its icon and
                // sideIds[savedCursor2] as its label; column 2 further down does the same with
                // savedCursor3.
                icons.drawFrame(MenuData.sideIcons[MenuData.savedCursor2], (GameState.width >> 0x1) - 0x37, (GameState.height >> 0x1) + 0x32 - 0xa, 0x0);
                if (MenuData.subState == 0x1) {
                    updateArrowIcons();
                } else {
                    resetArrowIcons();
                }
                arrows.drawFrame(MenuData.arrowIcons[0x2], (GameState.width >> 0x1) - 0x37 - 0x16, (GameState.height >> 0x1) + 0x32 - 0x7, 0x0);
                arrows.drawFrame(MenuData.arrowIcons[0x3], (GameState.width >> 0x1) - 0x37 + 0x16, (GameState.height >> 0x1) + 0x32 - 0x7, 0x0);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(MenuData.sideIds[MenuData.savedCursor2], MenuData.textBuffer), (GameState.width >> 0x1) - 0x37, (GameState.height >> 0x1) + 0x4b, 0x21);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(0x185, MenuData.textBuffer), (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) + 0x5, 0x1);
                icons.drawFrame(MenuData.sideIcons[MenuData.savedCursor3], (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) + 0x32 - 0xa, 0x0);
                if (MenuData.subState == 0x2) {
                    updateArrowIcons();
                } else {
                    resetArrowIcons();
                }
                arrows.drawFrame(MenuData.arrowIcons[0x2], (GameState.width >> 0x1) + 0x37 - 0x16, (GameState.height >> 0x1) + 0x32 - 0x7, 0x0);
                arrows.drawFrame(MenuData.arrowIcons[0x3], (GameState.width >> 0x1) + 0x37 + 0x16, (GameState.height >> 0x1) + 0x32 - 0x7, 0x0);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(MenuData.sideIds[MenuData.savedCursor3], MenuData.textBuffer), (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) + 0x4b, 0x21);
                return;
            }
            case 0xa: {
                final Sprite icons = Assets.sprites[0x2a];
                final Sprite tiles = Assets.sprites[0xb];
                // Fills the bottom 140 pixels with tiles every 18 pixels across and 44 pixels
                // down, starting 23 pixels below the panel top.
                int fullWidth = GameState.width;
                int top = GameState.height - 0x8c;
                for (int tileX = 0x0; tileX < GameState.width; tileX += 0x12) {
                    for (int tileY = top + 0x17; tileY < GameState.height; tileY += 0x2c) {
                        tiles.drawFrame(0x53, tileX, tileY, 0x0);
                    }
                }
                // frame corners, then the four clipped edges
                icons.drawFrame(0x21, 0x0, GameState.height - 0xc, 0x0);
                icons.drawFrame(0x22, 0x0, top, 0x0);
                icons.drawFrame(0x23, GameState.width - 0xa, top, 0x0);
                icons.drawFrame(0x24, GameState.width - 0xa, GameState.height - 0xc, 0x0);
                // Each edge is drawn in 8 pixel steps under a clip that covers only the gap
                // between corners, so partial edge tiles cannot overdraw the corner pieces. The
                // clip is reset afterwards.
                g.setClip(0x0, top + 0xb, 0xa, GameState.height - 0xc - top - 0xb);
                for (int edgeY = top + 0xb; edgeY < GameState.height - 0xa; edgeY += 0x8) {
                    icons.drawFrame(0x26, 0x0, edgeY, 0x0);
                }
                g.setClip(fullWidth - 0xa, top + 0xb, 0xa, GameState.height - 0xc - top - 0xb);
                for (int edgeY = top + 0xb; edgeY < GameState.height - 0xa; edgeY += 0x8) {
                    icons.drawFrame(0x26, GameState.width - 0x1, edgeY, 0x1);
                }
                g.setClip(0xb, top, fullWidth - 0x16, 0x8);
                for (int edgeX = 0xb; edgeX < GameState.width - 0xa; edgeX += 0x8) {
                    icons.drawFrame(0x25, edgeX, top + 0x4, 0x2);
                }
                g.setClip(0xb, GameState.height - 0x8, fullWidth - 0x16, 0x8);
                for (int edgeX = 0xb; edgeX < GameState.width - 0xa; edgeX += 0x8) {
                    icons.drawFrame(0x25, edgeX, GameState.height - 0x7, 0x0);
                }
                g.setClip(0x0, 0x0, GameState.width, GameState.height);
                TextDraw.drawSoftKey(MenuData.textBuffer = Gfx.getText(0x6, MenuData.textBuffer), false, 0x4, true);
                TextDraw.paint(g);
                return;
            }
            case 0xb: {
                drawBackground(true);
                drawFlag(true);
                Gfx.setFont(GameState.fonts[0x7]);
                final Sprite marks = Assets.sprites[0x2d];
                int y = (GameState.height >> 0x1) + Gfx.fontHeight();
                // Draws frame 0xe beside every extras entry. The cursor entry also gets frame 0xf
                // when its extrasFlags bit is set.
                for (int i = 0x0; i < MenuData.itemIdGroups[0x2].length; ++i) {
                    int x = GameState.width - 0x28 + 0x8;
                    if (i == MenuData.cursor) {
                        if (i != MenuData.itemIdGroups[0x2].length - 0x1) {
                            Gfx.setFont(GameState.fonts[0x7]);
                        }
                        if ((MenuData.extrasFlags & 1 << i) != 0x0) {
                            marks.drawFrame(0xf, x, y + (Gfx.fontHeight() >> 0x1), 0x0);
                        }
                    } else {
                        Gfx.setFont(GameState.fonts[0x7]);
                    }
                    marks.drawFrame(0xe, x, y + (Gfx.fontHeight() >> 0x1), 0x0);
                    y += Gfx.fontHeight() + 0x5;
                }
                // Right-aligned 40 pixels from the edge, with extrasFlags as the enabled mask so
                // disabled entries get drawList's marker. The cursor row uses font 8 and the rest
                // font 7.
                drawList(false, false, (byte) 24, (short) 40, (GameState.height >> 0x1) + Gfx.fontHeight(), 0x2, -0x1, MenuData.extrasFlags, 0x8, 0x7, 0x7, 0x10);
                // The select soft key appears only for an enabled entry, matching what update and
                // pointerPressed accept.
                if ((MenuData.extrasFlags & 1 << MenuData.cursor) != 0x0) {
                    TextDraw.drawSoftKey(Gfx.getText(0x8, MenuData.textBuffer), true, 0x4, false);
                }
                TextDraw.drawSoftKey(Gfx.getText(0x6, MenuData.textBuffer), false, 0x4, false);
                Gfx.setFont(GameState.fonts[0x7]);
                drawStrip((GameState.width >> 0x1) - 0x14, 0x10, GameState.width >> 0x1, (GameState.height >> 0x1) + Gfx.fontHeight() - 0x5, 0x2);
                drawStrip((GameState.width >> 0x1) - 0x14, 0x10, GameState.width >> 0x1, (GameState.height >> 0x1) + (Gfx.fontHeight() + 0x5) * (MenuData.itemIdGroups[0x2].length + 0x1), 0x2);
                MenuData.textBuffer = Gfx.getText(0x163, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, GameState.height >> 0x2, 0x1);
                return;
            }
            case 0xc: {
                final Sprite icons = Assets.sprites[0x2a];
                final Sprite arrows = Assets.sprites[0xb];
                int mask;
                if ((mask = Campaign.getUnlocks()) != 0x0) {
                    Gfx.setFont(GameState.fonts[0x1]);
                    int y;
                    // y lays out the content top to bottom before scrollOffset is subtracted, so
                    // it ends as the unscrolled content height stored in contentHeight.
                    if ((MenuData.lineWidths = Gfx.wrapText(MenuData.trophyHeading, MenuData.lineWidths, GameState.width, (short) 124))[0x0] > 0x0) {
                        Gfx.drawWrapped(MenuData.trophyHeading, MenuData.lineWidths, 0x1, MenuData.lineWidths[0x0], GameState.width >> 0x1, 0x14 - MenuData.scrollOffset, 0x11);
                        y = 0x14 + Gfx.fontHeight() * MenuData.lineWidths[0x0];
                    } else {
                        Gfx.drawText(MenuData.trophyHeading, GameState.width >> 0x1, 0x14 - MenuData.scrollOffset, 0x11);
                        y = 0x14 + Gfx.fontHeight();
                    }
                    drawStrip(Gfx.stringWidth(MenuData.trophyHeading), 0x10, (GameState.width >> 0x1) - (Gfx.stringWidth(MenuData.trophyHeading) >> 0x1), y - MenuData.scrollOffset, 0x2);
                    y += 0xa;
                    Gfx.setFont(GameState.fonts[0x4]);
                    // Trophy texts start at id 0x1cd, but textIndex does not advance after bits 7,
                    // 13 and 14. Bit 8 therefore reuses bit 7's text 0x1d4, and bit 14 reuses bit
                    // 13's text 0x1d9.
                    int textIndex = 0x0;
                    for (int bit = 0x0; bit < 0xf; ++bit) {
                        if ((mask & 0x1 << bit) != 0x0) {
                            if ((MenuData.lineWidths = Gfx.wrapText(MenuData.textBuffer = Gfx.getText(textIndex + 0x1cd, MenuData.textBuffer), MenuData.lineWidths, GameState.width, (short) 124))[0x0] > 0x1) {
                                Gfx.drawWrapped(MenuData.textBuffer, MenuData.lineWidths, 0x1, MenuData.lineWidths[0x0], GameState.width >> 0x1, y - MenuData.scrollOffset, 0x11);
                            } else {
                                Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, y - MenuData.scrollOffset, 0x11);
                            }
                            // The trophy icon sits 10 pixels below its text, and the next entry
                            // starts 10 pixels below the icon.
                            int iconY = y + (Gfx.fontHeight() * MenuData.lineWidths[0x0] + 0xa);
                            icons.drawFrame(0x1f, GameState.width >> 0x1, iconY - MenuData.scrollOffset, 0x0);
                            y = iconY + (icons.getFrameBounds(0x1f, 0x0, 0x0, 0x0)[0x3] + 0xa);
                        }
                        if (bit != 0x7 && bit != 0xd && bit != 0xe) {
                            ++textIndex;
                        }
                    }
                    // The item part appears only when some bit at or above 16 is set.
                    if (mask >> 0x10 != 0x0) {
                        Gfx.setFont(GameState.fonts[0x1]);
                        int labelY = y + Gfx.fontHeight() + Gfx.fontHeight();
                        Gfx.drawText(MenuData.itemHeading, GameState.width >> 0x1, labelY - MenuData.scrollOffset, 0x11);
                        y = labelY + Gfx.fontHeight();
                        drawStrip(Gfx.stringWidth(MenuData.itemHeading), 0x10, (GameState.width >> 0x1) - (Gfx.stringWidth(MenuData.itemHeading) >> 0x1), y - MenuData.scrollOffset, 0x2);
                        y += 0x1e;
                        Gfx.setFont(GameState.fonts[0x4]);
                        Text description = new Text();
                        final short[] descLines = new short[128];
                        int rowHeight = Gfx.fontHeight() * 0x5 + 0x14;
                        for (int item = 0x0; item <= 0xc; ++item) {
                            if ((mask & 0x1 << item + 0x10) != 0x0) {
                                MenuScreen2.drawFrame(g, true, y - MenuData.scrollOffset - 0xa, rowHeight);
                                icons.drawFrame(0x3, 0xf, y - MenuData.scrollOffset + 0xf, 0x0);
                                Gfx.setFont(GameState.fonts[0x5]);
                                int nameWidth = Gfx.stringWidth(MenuData.textBuffer = Gfx.getText(MenuData.itemIds[item], MenuData.textBuffer));
                                int maxWidth = 0xaa;
                                if (GameState.height < GameState.width) {
                                    maxWidth = 0xbe;
                                }
                                // Names wider than maxWidth are clipped to a maxWidth box starting
                                // at x 35. With a positive shift the name is drawn shifted right
                                // by that amount. With no shift it is shifted left by half the
                                // difference between name width and box width.
                                if (nameWidth > maxWidth) {
                                    g.setClip(0x23, y - MenuData.scrollOffset, maxWidth, Gfx.fontHeight());
                                    int shift = 0x0;
                                    if (MenuData.overflowAmount >= 0x0) {
                                        shift = MenuData.overflowAmount;
                                    }
                                    if (nameWidth >> 0x1 > (maxWidth >> 0x1) + shift) {
                                        if (shift == 0x0) {
                                            Gfx.drawText(MenuData.textBuffer, (GameState.width >> 0x1) - ((nameWidth >> 0x1) - (maxWidth >> 0x1)), y - MenuData.scrollOffset, 0x11);
                                        } else {
                                            Gfx.drawText(MenuData.textBuffer, (GameState.width >> 0x1) + shift, y - MenuData.scrollOffset, 0x11);
                                        }
                                    } else {
                                        Gfx.drawText(MenuData.textBuffer, (GameState.width >> 0x1) + shift, y - MenuData.scrollOffset, 0x11);
                                    }
                                    // Restores the clip to the band between the two 20 pixel black
                                    // bars rather than the full screen.
                                    g.setClip(0x0, 0x14, GameState.width, GameState.height - 0x28);
                                } else {
                                    Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, y - MenuData.scrollOffset, 0x11);
                                }
                                Gfx.setFont(GameState.fonts[0x4]);
                                int wrapWidth;
                                // Descriptions wrap at 190 pixels in portrait and at width - 100
                                // in landscape. Portrait rows get 20 extra pixels of spacing, and
                                // the last item adds no spacing.
                                if (GameState.height > GameState.width) {
                                    wrapWidth = 0xbe;
                                } else {
                                    wrapWidth = GameState.width - 0x50 - 0x14;
                                }
                                Gfx.wrapText(description = Gfx.getText(MenuData.itemIdsExtra[item], description), descLines, wrapWidth, (short) 124);
                                Gfx.drawWrapped(description, descLines, 0x1, descLines[0x0], 0x23, y - MenuData.scrollOffset + Gfx.fontHeight(), 0x14);
                                Gfx.setFont(GameState.fonts[0x0]);
                                if (item != 0xc) {
                                    if (GameState.height > GameState.width) {
                                        y += rowHeight + 0x14;
                                    } else {
                                        y += rowHeight;
                                    }
                                }
                            }
                        }
                    }
                    MenuData.contentHeight = y;
                    g.setClip(0x0, 0x0, GameState.width, GameState.height);
                    // Black bars at the top and bottom cover content scrolled under them; the soft
                    // keys and scroll arrows are then drawn on top.
                    g.setColor(0x0);
                    g.fillRect(0x0, 0x0, GameState.width, 0x14);
                    g.fillRect(0x0, GameState.height - 0x14, GameState.width, 0x14);
                    if (GameState.savedLevel >= 0x0 && GameState.savedLevel != Campaign.level && !Campaign.quickMatch) {
                        TextDraw.drawSoftKey(Gfx.getText(0x15f, MenuData.textBuffer), true, 0x4, false);
                    }
                    TextDraw.drawSoftKey(Gfx.getText(0x5, MenuData.textBuffer), false, 0x4, false);
                    // Arrows show where more content lies. They switch to frames 0x5d or 0x5c
                    // while the matching scroll input is held.
                    if (MenuData.contentHeight - MenuData.scrollOffset > GameState.height) {
                        int frame;
                        if (!Keys.isHeld(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                            frame = 0xe;
                        } else {
                            frame = 0x5d;
                        }
                        arrows.drawFrame(frame, GameState.width >> 0x1, GameState.height - 0xa, 0x0);
                    }
                    if (MenuData.scrollOffset > 0x0) {
                        int frame;
                        if (!Keys.isHeld(0x201) && (GameState.pointerFlags & 0x4) == 0x0) {
                            frame = 0xd;
                        } else {
                            frame = 0x5c;
                        }
                        arrows.drawFrame(frame, GameState.width >> 0x1, 0xa, 0x0);
                    }
                }
                return;
            }
            case 0xd: {
                drawBackground(true);
                drawFlag(true);
                MenuData.textBuffer = Gfx.getText(0x12, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x0]);
                Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, GameState.height >> 0x1, 0x1);
                TextDraw.drawSoftKey(Gfx.getText(0xf, MenuData.textBuffer), true, 0x4, false);
                TextDraw.drawSoftKey(Gfx.getText(0x10, MenuData.textBuffer), false, 0x4, false);
                return;
            }
            case 0xe: {
                paintTextPage(g, 0x15a, 0x162, true);
                return;
            }
            case 0xf: {
                int titleId = 0x15e;
                drawBackground(false);
                Draw.fillBackground(0x0, 0x0, GameState.width, GameState.height);
                TextDraw.drawSoftKey(Gfx.getText(0x6, GameState.softKeyText), false, 0x4, false);
                TextDraw.drawSoftKey(Gfx.getText(0x8, MenuData.textBuffer), true, 0x4, false);
                final Sprite badge = Assets.sprites[0x2b];
                final Sprite icons = Assets.sprites[0x2a];
                final Sprite marks = Assets.sprites[0x2d];
                drawStrip(0x50, 0x10, (GameState.width >> 0x1) - 0x28, (GameState.height >> 0x1) - 0x28, 0x2);
                drawStrip(GameState.width - 0x28, 0x10, 0x14, (GameState.height >> 0x1) + 0x32, 0x2);
                int firstIcon;
                // The cursor's badge gets its own palette and icon, and the title follows the
                // cursor: 0x181 for 0, 0x182 for 1, and the 0x15e default for 2.
                if (MenuData.cursor != 0x0) {
                    badge.setPalette(0x1);
                    firstIcon = 0x17;
                } else {
                    badge.setPalette(0x0);
                    titleId = 0x181;
                    firstIcon = 0x1;
                }
                badge.drawFrame(0x0, (GameState.width >> 0x1) - 0x2c - 0x16 - 0x5, (GameState.height >> 0x1) - 0x14, 0x0);
                icons.drawFrame(firstIcon, (GameState.width >> 0x1) - 0x2c - 0x5, (GameState.height >> 0x1) - 0x14 + 0x16, 0x0);
                int secondIcon;
                if (MenuData.cursor != 0x1) {
                    badge.setPalette(0x3);
                    secondIcon = 0x1b;
                } else {
                    badge.setPalette(0x2);
                    titleId = 0x182;
                    secondIcon = 0x8;
                }
                badge.drawFrame(0x0, (GameState.width >> 0x1) - 0x16, (GameState.height >> 0x1) - 0x14, 0x0);
                icons.drawFrame(secondIcon, GameState.width >> 0x1, (GameState.height >> 0x1) - 0x14 + 0x16, 0x0);
                // The middle badge carries a mark while GameState.unlockedExtraLevels is negative.
                if (GameState.unlockedExtraLevels < 0x0) {
                    marks.drawFrame(0xd, (GameState.width >> 0x1) + 0x16, (GameState.height >> 0x1) - 0x14 + 0x2c, 0x0);
                }
                int thirdIcon;
                if (MenuData.cursor != 0x2) {
                    badge.setPalette(0x5);
                    thirdIcon = 0x20;
                } else {
                    badge.setPalette(0x4);
                    thirdIcon = 0x1f;
                }
                badge.drawFrame(0x0, (GameState.width >> 0x1) + 0x16 + 0x5, (GameState.height >> 0x1) - 0x14, 0x0);
                icons.drawFrame(thirdIcon, (GameState.width >> 0x1) + 0x2c + 0x5, (GameState.height >> 0x1) - 0x14 + 0x16, 0x0);
                badge.setPalette(0x0);
                MenuData.textBuffer = Gfx.getText(titleId, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, (GameState.height >> 0x1) - 0x14 - 0x32, 0x1);
                MenuData.textBuffer = Gfx.getText(0x15b, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, 0x18, 0x1);
                return;
            }
            case 0x10: {
                final Sprite badge = Assets.sprites[0x2b];
                final Sprite icons = Assets.sprites[0x2a];
                final Sprite backdrop = Assets.sprites[0x2e];
                final Sprite arrows = Assets.sprites[0xb];
                resetArrowIcons();
                backdrop.drawFrame(0x0, 0x0, 0x0, 0x0);
                TextDraw.drawSoftKey(Gfx.getText(0x8, MenuData.textBuffer), true, 0x4, false);
                TextDraw.drawSoftKey(Gfx.getText(0x6, MenuData.textBuffer), false, 0x4, false);
                badge.setPalette(0x4);
                badge.drawFrame(0x0, 0xf, 0xf, 0x0);
                icons.drawFrame(0x1f, 0x25, 0x25, 0x0);
                MenuData.textBuffer = Gfx.getText(0x193, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x0]);
                Gfx.drawText(MenuData.textBuffer, (GameState.width >> 0x1) + 0x16, 0x1e, 0x11);
                int clipX = 0x0;
                int clipY = 0x0;
                int clipW = 0x0;
                int clipH = 0x0;
                // Screen 16 has only two columns, and the highlight for column 1 is 65 pixels tall
                // here.
                switch (MenuData.subState) {
                    case 0x0: {
                        clipX = GameState.width >> 0x1;
                        clipY = (GameState.height >> 0x1) - 0x50;
                        clipW = GameState.width >> 0x1;
                        clipH = 0x50;
                        break;
                    }
                    case 0x1: {
                        clipX = 0x0;
                        clipY = GameState.height >> 0x1;
                        clipW = GameState.width >> 0x1;
                        clipH = 0x41;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                g.setClip(clipX, clipY, clipW, clipH);
                Draw.fillBackground(clipX, clipY, clipW, clipH);
                g.setClip(0x0, 0x0, GameState.width, GameState.height);
                drawStrip((GameState.width >> 0x1) + 0x28, 0x10, (GameState.width >> 0x1) - 0x28, (GameState.height >> 0x1) - 0x50, 0x2);
                drawStrip(GameState.width, 0x10, 0x0, GameState.height >> 0x1, 0x2);
                drawStrip(GameState.width, 0x10, 0x0, (GameState.height >> 0x1) + 0x50 - 0x4, 0x2);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(0x186, MenuData.textBuffer), (GameState.width >> 0x1) - 0x14, (GameState.height >> 0x1) - 0x37 + 0xa, 0x8);
                if (MenuData.subState == 0x0) {
                    updateArrowIcons();
                } else {
                    resetArrowIcons();
                }
                arrows.drawFrame(MenuData.arrowIcons[0x0], (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) - 0x37 + 0xa, 0x0);
                arrows.drawFrame(MenuData.arrowIcons[0x1], (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) - 0x12 - 0xa, 0x0);
                Gfx.setFont(GameState.fonts[0x0]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(MenuData.bonusLevelIds[MenuData.savedCursor], MenuData.textBuffer), (GameState.width >> 0x1) + 0x37, (GameState.height >> 0x1) - 0x37 + 0xa, 0x1);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(0x184, MenuData.textBuffer), (GameState.width >> 0x1) - 0x37, (GameState.height >> 0x1) + 0x5, 0x1);
                icons.drawFrame(MenuData.sideIcons[MenuData.savedCursor2], (GameState.width >> 0x1) - 0x37, (GameState.height >> 0x1) + 0x32 - 0xa, 0x0);
                if (MenuData.subState == 0x1) {
                    updateArrowIcons();
                } else {
                    resetArrowIcons();
                }
                arrows.drawFrame(MenuData.arrowIcons[0x2], (GameState.width >> 0x1) - 0x37 - 0x16, (GameState.height >> 0x1) + 0x32 - 0x7, 0x0);
                arrows.drawFrame(MenuData.arrowIcons[0x3], (GameState.width >> 0x1) - 0x37 + 0x16, (GameState.height >> 0x1) + 0x32 - 0x7, 0x0);
                Gfx.setFont(GameState.fonts[0x4]);
                Gfx.drawText(MenuData.textBuffer = Gfx.getText(MenuData.sideIds[MenuData.savedCursor2], MenuData.textBuffer), (GameState.width >> 0x1) - 0x37, (GameState.height >> 0x1) + 0x4b, 0x21);
                return;
            }
            case 0x11: {
                paintTextPage(g, 0x159, 0x161, false);
                return;
            }
            case 0x12: {
                drawBackground(true);
                drawFlag(true);
                Gfx.getText(MenuData.pendingMsgId, MenuData.textBuffer);
                // Draws from lineStarts, the partial table that update rebuilds each frame.
                Gfx.drawWrapped(MenuData.textBuffer, MenuData.lineStarts, 0x1, MenuData.lineStarts[0x0], GameState.width >> 0x1, GameState.height >> 0x1, 0x3);
                TextDraw.drawSoftKey(Gfx.getText(0x7, MenuData.textBuffer), true, 0x4, false);
                return;
            }
            case 0x13: {
                clear(g);
                MenuData.textBuffer = Gfx.getText(0x1e3, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                // The text is wrapped again on every frame before it is drawn.
                Gfx.wrapText(MenuData.textBuffer, MenuData.lineWidths, GameState.width - 0x5, (short) 124);
                Gfx.drawWrapped(MenuData.textBuffer, MenuData.lineWidths, 0x1, MenuData.lineWidths[0x0], GameState.width >> 0x1, GameState.height >> 0x1, 0x3);
                TextDraw.drawSoftKey(Gfx.getText(0xf, MenuData.textBuffer), true, 0x4, true);
                TextDraw.drawSoftKey(Gfx.getText(0x10, MenuData.textBuffer), false, 0x4, true);
                return;
            }
            case 0x14: {
                drawBackground(true);
                drawFlag(true);
                MenuData.textBuffer = Gfx.getText(0x190, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x4]);
                MenuData.lineWidths = Gfx.wrapText(MenuData.textBuffer, MenuData.lineWidths, GameState.width, (short) 124);
                Gfx.drawWrapped(MenuData.textBuffer, MenuData.lineWidths, 0x1, MenuData.lineWidths[0x0], GameState.width >> 0x1, GameState.height >> 0x1, 0x3);
                TextDraw.drawSoftKey(Gfx.getText(0xf, MenuData.textBuffer), true, 0x4, false);
                TextDraw.drawSoftKey(Gfx.getText(0x10, MenuData.textBuffer), false, 0x4, false);
                return;
            }
            case 0x15: {
                clear(g);
                MenuData.textBuffer = Gfx.getText(0x165, MenuData.textBuffer);
                Gfx.setFont(GameState.fonts[0x7]);
                Gfx.wrapText(MenuData.textBuffer, MenuData.lineWidths, GameState.width - 0x5, (short) 124);
                Gfx.drawWrapped(MenuData.textBuffer, MenuData.lineWidths, 0x1, MenuData.lineWidths[0x0], GameState.width >> 0x1, GameState.height >> 0x1, 0x3);
                TextDraw.drawSoftKey(Gfx.getText(0xf, MenuData.textBuffer), true, 0x4, true);
                TextDraw.drawSoftKey(Gfx.getText(0x10, MenuData.textBuffer), false, 0x4, true);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Passes the current system time to Draw.update on each call, unless timerEnabled is false.
     */
    public static void tick() {
        if (!MenuData.timerEnabled) {
            return;
        }
        Draw.update(System.currentTimeMillis());
    }

    /**
     * Draws frame 0 of sprite 0x2e and, when asked, frame 16 of sprite 0x2d on top of it.
     */
    public static void drawBackground(boolean withOverlay) {
        Assets.sprites[0x2e].drawFrame(0x0, 0x0, 0x0, 0x0);
        if (withOverlay) {
            Assets.sprites[0x2d].drawFrame(0x10, 0x0, 0x0, 0x0);
        }
    }

    // draws the flag of the selected language
    public static void drawFlag(final boolean visible) {
        // Picks the frame from GameState.language: 1 gives frame 17, 3 gives frame 20, and every
        // other value gives frame 0. The flag is drawn at (58, 12).
        final Sprite sprite = Assets.sprites[0x2d];
        if (visible) {
            int frame = 0x0;
            if (GameState.language == 0x1) {
                frame = 0x11;
            }
            if (GameState.language == 0x3) {
                frame = 0x14;
            }
            if (GameState.language == 0x2) {
                frame = 0x0;
            }
            sprite.drawFrame(frame, 0x3a, 0xc, 0x0);
        }
    }

    // match statistics: one row per stat with a bar for each side
    private static void paintStats(Graphics g) {
        // Draws a title, two bars and two numbers per row, then both teams' badges, one marker for
        // each row a side leads, and the scroll arrows. Rows are laid out unscrolled in rowY and
        // shifted by statScroll only when drawn, so contentHeight receives the full unscrolled
        // height.
        final Sprite icons = Assets.sprites[0x2a];
        final Sprite badge = Assets.sprites[0x2b];
        final Sprite arrows = Assets.sprites[0xb];
        int secondLeads = 0x0;
        int firstLeads = 0x0;
        Gfx.setFont(GameState.fonts[0x4]);
        int lineHeight;
        int headerHeight = (lineHeight = Gfx.fontHeight()) + 0x5;
        final int[] badgeBounds = badge.getFrameBounds(0x0, 0x0, 0x0, 0x0);
        int rowY = headerHeight + badgeBounds[0x3];
        // barGrowth rises once per paint and caps every bar below, so the bars fill in over up to
        // 60 frames.
        if (MenuData.barGrowth < 0x3c) {
            ++MenuData.barGrowth;
        }
        // Clips the rows to the band starting at y 58 and ending above the soft key area, so
        // scrolled rows cannot cover the badges.
        g.setClip(0x0, 0x3a, GameState.width, GameState.height - 0x1e - 0x37 - 0x3);
        for (int row = 0x0; row < 0x5; ++row) {
            int first;
            int second;
            // Campaign.stats holds a pair per row at indices 2r and 2r + 1. homeTeam decides which
            // value counts as first, drawn lower with a blue bar, and which as second, drawn above
            // it with a red bar.
            if (Campaign.homeTeam == 0x1) {
                first = (row << 0x1);
                second = (row << 0x1) + 0x1;
            } else {
                first = (row << 0x1) + 0x1;
                second = (row << 0x1);
            }
            Gfx.drawText(MenuData.textBuffer = Gfx.getText(MenuData.infoIds[row], MenuData.textBuffer), GameState.width >> 0x1, rowY - MenuData.statScroll, 0x11);
            final int valueY = rowY + lineHeight;
            int max;
            // max is the larger value of the pair, and the leading side's count rises for the
            // markers drawn later; equal values count for neither side.
            if (Campaign.stats[first] > Campaign.stats[second]) {
                max = Campaign.stats[first];
                ++firstLeads;
            } else {
                max = Campaign.stats[second];
                if (Campaign.stats[first] < Campaign.stats[second]) {
                    ++secondLeads;
                }
            }
            // Two zeros would divide by zero in the bar scaling, so max becomes 1 and both bars
            // stay empty.
            if (max == 0x0) {
                max = 0x1;
            }
            final int barY = valueY + 0x3 - MenuData.statScroll;
            g.setColor(0xff0000);
            g.drawRect(GameState.barX, barY, 0x3c, 0x7);
            // Bars are scaled so that the larger value fills all 60 pixels. Values 6 and 3 give 60
            // and 30; values 2 and 3 give 40 and 60 after integer division. The drawn fill is the
            // smaller of that length and barGrowth.
            int barLength = Campaign.stats[second] * 0x3c / max;
            if (MenuData.barGrowth < Campaign.stats[second] * 0x3c / max) {
                barLength = MenuData.barGrowth;
            }
            g.fillRect(GameState.barX, barY, barLength, 0x7);
            // A marker beside the leading bar goes left of the bars or right of the numbers,
            // depending on homeTeam.
            if (Campaign.stats[first] < Campaign.stats[second]) {
                if (Campaign.homeTeam == 0x0) {
                    arrows.drawFrame(0x4c, GameState.barX - 0xa, barY + 0x4, 0x0);
                } else {
                    arrows.drawFrame(0x4c, GameState.scoreX + 0x19, barY + 0x4, 0x0);
                }
            }
            Draw.drawNumber(Campaign.stats[second], GameState.scoreX, valueY - MenuData.statScroll, 0x0);
            int secondY;
            final int barY2 = (secondY = valueY + lineHeight) + 0x3 - MenuData.statScroll;
            g.setColor(0xff);
            g.drawRect(GameState.barX, barY2, 0x3c, 0x7);
            int barLength2 = Campaign.stats[first] * 0x3c / max;
            if (MenuData.barGrowth < Campaign.stats[first] * 0x3c / max) {
                barLength2 = MenuData.barGrowth;
            }
            g.fillRect(GameState.barX, barY2, barLength2, 0x7);
            if (Campaign.stats[first] > Campaign.stats[second]) {
                if (Campaign.homeTeam == 0x0) {
                    arrows.drawFrame(0x4c, GameState.scoreX + 0x19, barY2 + 0x4, 0x0);
                } else {
                    arrows.drawFrame(0x4c, GameState.barX - 0xa, barY2 + 0x4, 0x0);
                }
            }
            Draw.drawNumber(Campaign.stats[first], GameState.scoreX, secondY - MenuData.statScroll, 0x0);
            rowY = secondY + lineHeight;
        }
        g.setClip(0x0, 0x0, GameState.width, GameState.height);
        MenuData.contentHeight = rowY;
        drawStrip(GameState.width, 0x10, 0x0, 0x37, 0x2);
        if (Campaign.homeTeam == 0x0) {
            badge.setPalette(0x0);
        } else {
            badge.setPalette(0x2);
        }
        badge.drawFrame(0x0, 0xa, 0x5, 0x0);
        if (Campaign.homeTeam == 0x0) {
            icons.drawFrame(0x1, 0xa + (badgeBounds[0x2] >> 0x1), 0x5 + (badgeBounds[0x3] >> 0x1), 0x0);
        } else {
            icons.drawFrame(0x8, 0xa + (badgeBounds[0x2] >> 0x1), 0x5 + (badgeBounds[0x3] >> 0x1), 0x0);
        }
        if (Campaign.awayTeam == 0x0) {
            badge.setPalette(0x0);
        } else {
            badge.setPalette(0x2);
        }
        badge.drawFrame(0x0, GameState.width - 0xa - badgeBounds[0x2], 0x5, 0x0);
        if (Campaign.awayTeam == 0x1) {
            icons.drawFrame(0x8, GameState.width - 0xa - (badgeBounds[0x2] >> 0x1), 0x5 + (badgeBounds[0x3] >> 0x1), 0x0);
        } else {
            icons.drawFrame(0x1, GameState.width - 0xa - (badgeBounds[0x2] >> 0x1), 0x5 + (badgeBounds[0x3] >> 0x1), 0x0);
        }
        // One marker per led row is placed under a badge, stepping 12 pixels in from the screen
        // edge. The side is chosen from homeTeam and awayTeam.
        for (int i = 0x0; i < secondLeads; ++i) {
            if (Campaign.homeTeam != 0x0 && (Campaign.homeTeam != Campaign.awayTeam || Campaign.awayTeam != 0x0)) {
                arrows.drawFrame(0x4c, GameState.width - ((i + 0x1) * 0xc + 0xa), badgeBounds[0x3], 0x0);
            } else {
                arrows.drawFrame(0x4c, (i + 0x1) * 0xc + 0xa, badgeBounds[0x3], 0x0);
            }
        }
        for (int i = 0x0; i < firstLeads; ++i) {
            if ((Campaign.awayTeam == 0x1 && Campaign.homeTeam == 0x0) || (Campaign.homeTeam == Campaign.awayTeam && Campaign.homeTeam == 0x0)) {
                arrows.drawFrame(0x4c, GameState.width - ((i + 0x1) * 0xc + 0xa), badgeBounds[0x3], 0x0);
            } else {
                arrows.drawFrame(0x4c, (i + 0x1) * 0xc + 0xa, badgeBounds[0x3], 0x0);
            }
        }
        // The scroll arrows use the same 30 pixel margin as update's scroll test.
        if (MenuData.contentHeight - MenuData.statScroll + 0x1e > GameState.height) {
            int frame;
            if (!Keys.isHeld(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                frame = 0xe;
            } else {
                frame = 0x5d;
            }
            arrows.drawFrame(frame, GameState.width >> 0x1, GameState.height - 0xa, 0x0);
        }
        if (MenuData.statScroll > 0x0) {
            int frame;
            if (!Keys.isHeld(0x201) && (GameState.pointerFlags & 0x4) == 0x0) {
                frame = 0xd;
            } else {
                frame = 0x5c;
            }
            arrows.drawFrame(frame, GameState.width >> 0x1, 0x32, 0x0);
        }
    }

    // scrollable help/about page, optionally followed by the application version
    private static void paintTextPage(final Graphics g, final int textId, final int titleId, final boolean withVersion) {
        // Wraps the body at 200 pixels in portrait or 300 in landscape and draws it in the band
        // from y 40 to height - 20, shifted up by helpScroll. It then adds the title, borders,
        // scroll arrows and the back soft key. contentHeight becomes the wrapped line count times
        // the font height.
        final Text text = new Text();
        final Sprite sprite = Assets.sprites[0xb];
        final short[] lines = new short[128];
        int wrapWidth;
        if (GameState.height > GameState.width) {
            wrapWidth = 0xc8;
        } else {
            wrapWidth = 0x12c;
        }
        // In state 6 the page gets a black screen with a dark band, and plain lines instead of the
        // strips drawn later.
        if (GameState.state == 0x6) {
            g.setColor(0x0);
            g.fillRect(0x0, 0x0, GameState.width, GameState.height);
            g.setColor(0x200000);
            g.fillRect(0x0, 0x28, GameState.width, GameState.height - 40 - 20);
        }
        Gfx.setFont(GameState.fonts[0x4]);
        Text body = Gfx.getText(textId, text);
        if (withVersion) {
            String version;
            // The string from SDKMIDlet.getProperty is trimmed and appended; any exception is caught so the
            // page still draws.
            try {
                version = SDKMIDlet.getProperty("MIDlet-Version").trim();
            }
            catch (Exception ex) {
                version = "";
            }
            body = body.concat(version);
        }
        Gfx.wrapText(body, lines, wrapWidth, (short) 124);
        short lineCount = lines[0x0];
        g.setClip(0x0, 0x28, GameState.width, GameState.height - 40 - 20);
        Gfx.drawWrapped(body, lines, 0x1, lineCount, 0xa, 0x28 - MenuData.helpScroll, 0x14);
        g.setClip(0x0, 0x0, GameState.width, GameState.height);
        MenuData.contentHeight = lineCount * Gfx.fontHeight();
        MenuData.textBuffer = Gfx.getText(titleId, MenuData.textBuffer);
        Gfx.setFont(GameState.fonts[0x7]);
        Gfx.drawText(MenuData.textBuffer, GameState.width >> 0x1, 0x8, 0x11);
        if (GameState.state != 0x6) {
            drawStrip(GameState.width, 0x10, 0x0, 0x28, 0x2);
            drawStrip(GameState.width, 0x10, 0x0, GameState.height - 0x14, 0x2);
        }
        else {
            g.setColor(0xa00000);
            g.drawLine(0x0, 0x28, GameState.width, 0x28);
            g.drawLine(0x0, GameState.height - 0x14, GameState.width, GameState.height - 0x14);
        }
        if (MenuData.contentHeight - MenuData.helpScroll > GameState.height - 0xf - 0x14) {
            int downFrame;
            if (!Keys.isHeld(0x8002) && (GameState.pointerFlags & 0x8) == 0x0) {
                downFrame = 0xe;
            } else {
                downFrame = 0x5d;
            }
            // The arrows sit 20 pixels left of the centred title; the title's width is measured
            // from the title text held in textBuffer.
            sprite.drawFrame(downFrame, (GameState.width >> 0x1) - (Gfx.stringWidth(MenuData.textBuffer) >> 0x1) - 0x14, GameState.height - 0x14 + 0x4, 0x0);
        }
        if (MenuData.helpScroll > 0x0) {
            int upFrame;
            if (!Keys.isHeld(0x201) && (GameState.pointerFlags & 0x4) == 0x0) {
                upFrame = 0xd;
            } else {
                upFrame = 0x5c;
            }
            MenuData.textBuffer = Gfx.getText(titleId, MenuData.textBuffer);
            sprite.drawFrame(upFrame, (GameState.width >> 0x1) - (Gfx.stringWidth(MenuData.textBuffer) >> 0x1) - 0x14, 0x24, 0x0);
        }
        TextDraw.drawSoftKey(Gfx.getText(0x6, MenuData.textBuffer), false, 0x4, false);
    }

    // arrow frames, switched to their pressed look while a direction is held
    public static void updateArrowIcons() {
        // Starts from the idle frames 13 to 16 and swaps in the frames 92 to 95 for each direction
        // whose key is held or whose pointer bit is set.
        MenuData.arrowIcons[0x0] = 0xd;
        MenuData.arrowIcons[0x1] = 0xe;
        MenuData.arrowIcons[0x2] = 0xf;
        MenuData.arrowIcons[0x3] = 0x10;
        if (Keys.isHeld(0x201) || (GameState.pointerFlags & 0x4) != 0x0) {
            MenuData.arrowIcons[0x0] = 0x5c;
        }
        if (Keys.isHeld(0x8002) || (GameState.pointerFlags & 0x8) != 0x0) {
            MenuData.arrowIcons[0x1] = 0x5d;
        }
        if (Keys.isHeld(0x804) || (GameState.pointerFlags & 0x10) != 0x0) {
            MenuData.arrowIcons[0x2] = 0x5e;
        }
        if (Keys.isHeld(0x2008) || (GameState.pointerFlags & 0x20) != 0x0) {
            MenuData.arrowIcons[0x3] = 0x5f;
        }
    }

    /**
     * Puts all four arrows back to the idle frames 13 to 16; paint uses this for columns that are
     * not being edited.
     */
    private static void resetArrowIcons() {
        MenuData.arrowIcons[0x0] = 0xd;
        MenuData.arrowIcons[0x1] = 0xe;
        MenuData.arrowIcons[0x2] = 0xf;
        MenuData.arrowIcons[0x3] = 0x10;
    }

    // draws the labels of one id group as a list and returns the height used
    public static int drawList(final boolean withBackground, final boolean withFlag, final byte anchor, final short margin, final int top, final int group, final int visibleMask, final int enabledMask, final int selectedFont, final int nearFont, final int otherFont, int maxItems) {
        // Walks the group from firstItem and counts only entries whose bit is set in visibleMask,
        // stopping after maxItems of them. selectedFont marks the cursor, nearFont its two
        // neighbours and otherFont the rest. Each entry is wrapped, and its line count is kept in
        // itemLineCounts.
        final int length = MenuData.itemIdGroups[group].length;
        int y = top;
        int x = margin;
        int iconX = margin - 0x8;
        final int requested = maxItems;
        // The level lists always draw all 8 or 7 names. The caller's count is kept in requested,
        // to tell unlocked names from locked ones.
        if (group == 0xb) {
            maxItems = 0x8;
        }
        else if (group == 0xc) {
            maxItems = 0x7;
        }
        // Anchor 0x18 right-aligns at width - margin, 0x11 centres at width / 2 + margin, and any
        // other anchor starts at x = margin.
        if (anchor == 0x18) {
            x = GameState.width - margin;
        }
        else if (anchor == 0x11) {
            x = (GameState.width >> 0x1) + margin;
        }
        if (withBackground) {
            drawBackground(true);
        }
        if (withFlag) {
            drawFlag(true);
        }
        if (maxItems == 0x10) {
            MenuData.firstItem = 0x0;
        }
        final Sprite sprite = Assets.sprites[0x2d];
        int index = MenuData.firstItem;
        int shown = 0x0;
        for (; index < length && shown < maxItems; ++index) {
            if ((visibleMask & 0x1 << index) != 0x0) {
                ++shown;
                if (index == MenuData.cursor) {
                    Gfx.setFont(GameState.fonts[selectedFont]);
                }
                else if (index != MenuData.cursor - 0x1 && index != MenuData.cursor + 0x1) {
                    Gfx.setFont(GameState.fonts[otherFont]);
                }
                else {
                    Gfx.setFont(GameState.fonts[nearFont]);
                }
                Gfx.getText(MenuData.itemIdGroups[group][index], MenuData.textBuffer);
                int wrapWidth = GameState.width - margin;
                if (anchor == 0x11) {
                    // For centred text the wrap width is twice the distance to the right edge:
                    // width 240 and margin 0 give x 120 and a wrap width of 240.
                    wrapWidth = GameState.width - x << 0x1;
                }
                MenuData.lineWidths = Gfx.wrapText(MenuData.textBuffer, MenuData.lineWidths, wrapWidth, (short) 124);
                // Each drawn entry advances y by its line count times the font height, plus 5.
                final int step = Gfx.fontHeight() * MenuData.lineWidths[0x0] + 0x5;
                MenuData.itemLineCounts[index] = MenuData.lineWidths[0x0];
                // On screen 0, a disabled entry is skipped before y advances, so it takes no
                // space.
                if (MenuData.currentScreen == 0x0) {
                    if ((enabledMask & 0x1 << index) == 0x0) {
                        continue;
                    }
                    if (MenuData.lineWidths[0x0] > 0x1) {
                        Gfx.drawWrapped(MenuData.textBuffer, MenuData.lineWidths, 0x1, MenuData.lineWidths[0x0], x, y, anchor);
                    }
                    else {
                        Gfx.drawText(MenuData.textBuffer, x, y, anchor);
                    }
                }
                else {
                    if (group == 0xb || group == 0xc) {
                        if (index == MenuData.cursor) {
                            if (MenuData.lineWidths[0x0] > 0x1) {
                                Gfx.drawWrapped(MenuData.textBuffer, MenuData.lineWidths, 0x1, MenuData.lineWidths[0x0], x, y, anchor);
                            }
                            else {
                                Gfx.drawText(MenuData.textBuffer, x, y, anchor);
                            }
                        }
                        else {
                            // Unlocked names below requested use otherFont and locked names use
                            // nearFont, whatever their distance from the cursor.
                            if (index < requested) {
                                Gfx.setFont(GameState.fonts[otherFont]);
                            }
                            else {
                                Gfx.setFont(GameState.fonts[nearFont]);
                            }
                            Gfx.drawText(MenuData.textBuffer, x, y, anchor);
                        }
                        y += step;
                        continue;
                    }
                    if (MenuData.lineWidths[0x0] > 0x1) {
                        Gfx.drawWrapped(MenuData.textBuffer, MenuData.lineWidths, 0x1, MenuData.lineWidths[0x0], x, y, anchor);
                    }
                    else {
                        Gfx.drawText(MenuData.textBuffer, x, y, anchor);
                    }
                    // disabled entries get a marker next to their label
                    if ((enabledMask & 0x1 << index) == 0x0) {
                        // The marker goes 8 pixels left of a left-aligned label, 8 pixels right of
                        // a right-aligned one, and 16 pixels past the right edge of a centred
                        // label.
                        if (anchor == 0x14) {
                            iconX = x - 0x8;
                        }
                        else if (anchor == 0x18) {
                            iconX = x + 0x8;
                        }
                        else if (anchor == 0x11) {
                            iconX = x + (Gfx.stringWidth(MenuData.textBuffer) >> 0x1) + 0x10;
                        }
                        sprite.drawFrame(0xd, iconX, y + (Gfx.fontHeight() >> 0x1), 0x0);
                    }
                }
                y += step;
            }
        }
        // The returned height is the sum of all steps taken.
        return y - top;
    }

    // repeats one sprite frame horizontally over the given length
    public static void drawStrip(int length, int tileWidth, int x, int y, int frame) {
        // Draws the frame of sprite 0x2a every 16 pixels from x while a whole tile fits before x +
        // length, then one last tile ending exactly at x + length. For length 40 at x 0, tiles go
        // at 0 and 16, and the last one at 24 overlaps the second.
        final Sprite sprite = Assets.sprites[0x2a];
        for (int tileX = x; tileX + 0x10 < length + x; tileX += 0x10) {
            sprite.drawFrame(frame, tileX, y, 0x0);
        }
        sprite.drawFrame(frame, length + x - 0x10, y, 0x0);
    }

    public static void clear(Graphics g) {
        g.setColor(0x0);
        g.fillRect(0x0, 0x0, GameState.width, GameState.height);
    }

    /**
     * Soft keys are tried first, through GameState.handleSoftKeys with the text ids of the keys
     * this screen paints, or -1 where a side has none. List screens then pass the row geometry
     * paint used to GameState.selectListItem. Scrolling screens set pointer bits in bands at the
     * top and bottom, or record dragStartY between them.
     */
    public static void pointerPressed(int pointerX, int pointerY) {
        switch (MenuData.currentScreen) {
            case 0x0: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x8, -0x1)) {
                    return;
                }
                Gfx.setFont(GameState.fonts[0x0]);
                // Rows start at menuTop and are font height + 5 apart in font 0, as drawList lays
                // them out.
                GameState.selectListItem(pointerY, 0x0, MenuData.itemIdGroups[0x0].length, GameState.menuTop, Gfx.fontHeight() + 0x5);
                return;
            }
            case 0x1: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x8, 0x6)) {
                    return;
                }
                Gfx.setFont(GameState.fonts[0x0]);
                final int lineHeight = Gfx.fontHeight() + 0x5;
                // Uses the same centring formula as paint for screen 1.
                GameState.selectListItem(pointerY, 0x0, MenuData.languageCount, (GameState.height >> 0x1) - (lineHeight * MenuData.languageCount >> 0x1), Gfx.fontHeight() + 0x5);
                return;
            }
            case 0x2: {
                MenuData.menuPanel.pointerPressed(pointerX, pointerY);
                break;
            }
            case 0x3: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x8, 0x6)) {
                    return;
                }
                Gfx.setFont(GameState.fonts[0x7]);
                // Rows start 5 pixels inside the centred box and are font height + 10 apart,
                // matching paint for screen 3.
                GameState.selectListItem(pointerY, 0x7, MenuData.pauseMenuSize, (GameState.height - 0x5 - (MenuData.pauseMenuSize - 0x1) * (Gfx.fontHeight() + 0xa) >> 0x1) + 0x5, Gfx.fontHeight() + 0xa);
                return;
            }
            case 0x4: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x15f, 0x5)) {
                    return;
                }
                // Taps above y 50 scroll up, taps in the bottom 10 pixels scroll down, and taps
                // anywhere else start a drag.
                if (pointerY < 0x32) {
                    GameState.pointerFlags |= 0x4;
                    return;
                }
                if (pointerY > GameState.height - 0xa) {
                    GameState.pointerFlags |= 0x8;
                    return;
                }
                MenuData.dragStartY = pointerY;
                return;
            }
            case 0x5: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x165, 0x5)) {
                    return;
                }
                // Unlike screen 4, no drag start is stored here, so dragging does not scroll this
                // screen.
                if (pointerY < 0x32) {
                    GameState.pointerFlags |= 0x4;
                }
                if (pointerY > GameState.height - 0xa) {
                    GameState.pointerFlags |= 0x8;
                    return;
                }
                break;
            }
            case 0x6: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x8, 0x6)) {
                    return;
                }
                Gfx.setFont(GameState.fonts[0x0]);
                if (MenuData.variant == 0x0) {
                    GameState.selectListItem(pointerY, 0x0, GameState.unlockedLevels + 0x1, GameState.menuTop - 0xa, 0x5 + Gfx.fontHeight());
                    return;
                }
                if (MenuData.variant == 0x1) {
                    GameState.selectListItem(pointerY, 0x0, GameState.unlockedExtraLevels - 0x7, GameState.menuTop - 0xa, 0x5 + Gfx.fontHeight());
                    return;
                }
                break;
            }
            case 0x7: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x8, 0x6)) {
                    return;
                }
                if (GameState.state == 0x6) {
                    Gfx.setFont(GameState.fonts[0x0]);
                    final int count = MenuData.settingsIds.length - 0x2;
                    GameState.selectListItem(pointerY, 0x0, MenuData.itemIdGroups[0x1].length - 0x1, (GameState.height - (0x5 + count * (Gfx.fontHeight() + 0xa)) >> 0x1) + 0x5, 0xa + Gfx.fontHeight());
                    return;
                }
                Gfx.setFont(GameState.fonts[0x0]);
                GameState.selectListItem(pointerY, 0x0, MenuData.itemIdGroups[0x1].length, GameState.height >> 0x1, 0x5 + Gfx.fontHeight());
                return;
            }
            case 0x8: {
                MenuScreen.handlePointer(pointerX, pointerY);
                return;
            }
            case 0x9: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x8, 0x6)) {
                    return;
                }
                if (MenuData.subState == 0x0) {
                    // The hit areas match the highlight areas paint draws for each column. In
                    // column 0, the upper 40 pixels set 0x4 and the lower ones 0x8. In column 1,
                    // the left quarter of the width sets 0x10 and the rest of the left half 0x20.
                    // In column 2, taps up to three quarters of the width set 0x10 and taps beyond
                    // that 0x20.
                    if (pointerX > GameState.width >> 0x1 && pointerY > (GameState.height >> 0x1) - 0x50 && pointerY < GameState.height >> 0x1) {
                        if (pointerY < GameState.height - 0x50 >> 0x1) {
                            GameState.pointerFlags |= 0x4;
                            return;
                        }
                        GameState.pointerFlags |= 0x8;
                        return;
                    }
                    break;
                }
                if (MenuData.subState == 0x1) {
                    if (pointerX < GameState.width >> 0x1 && pointerY > GameState.height >> 0x1 && pointerY < (GameState.height >> 0x1) + 0x50 - 0x4) {
                        if (pointerX < GameState.width >> 0x2) {
                            GameState.pointerFlags |= 0x10;
                            return;
                        }
                        GameState.pointerFlags |= 0x20;
                        return;
                    }
                    break;
                }
                if (MenuData.subState == 0x2 && pointerX >= GameState.width >> 0x1 && pointerY > GameState.height >> 0x1 && pointerY < (GameState.height >> 0x1) + 0x50 - 0x4) {
                    if (pointerX < GameState.width * 0x3 >> 0x2) {
                        GameState.pointerFlags |= 0x10;
                        return;
                    }
                    GameState.pointerFlags |= 0x20;
                    return;
                }
                break;
            }
            case 0xb: {
                // The select soft key is offered only for an enabled entry, as paint shows it.
                if ((MenuData.extrasFlags & 0x1 << MenuData.cursor) != 0x0) {
                    if (GameState.handleSoftKeys(pointerX, pointerY, 0x8, 0x6)) {
                        return;
                    }
                } else if (GameState.handleSoftKeys(pointerX, pointerY, -0x1, 0x6)) {
                    return;
                }
                Gfx.setFont(GameState.fonts[0x7]);
                GameState.selectListItem(pointerY, 0x7, MenuData.itemIdGroups[0x2].length, (GameState.height >> 0x1) + Gfx.fontHeight(), Gfx.fontHeight() + 0x5);
                return;
            }
            case 0xc: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x15f, 0x5)) {
                    return;
                }
                // Screen 12 uses its two 20 pixel black bars as scroll zones.
                if (pointerY < 0x14) {
                    GameState.pointerFlags |= 0x4;
                    return;
                }
                if (pointerY > GameState.height - 0x14) {
                    GameState.pointerFlags |= 0x8;
                    return;
                }
                MenuData.dragStartY = pointerY;
                return;
            }
            case 0xd:
            case 0x13:
            case 0x14:
            case 0x15: {
                GameState.handleSoftKeys(pointerX, pointerY, 0xf, 0x10);
                return;
            }
            case 0xe:
            case 0x11: {
                // Text pages use the 40 pixel title band and the 20 pixel bottom band as scroll
                // zones.
                MenuData.dragStartY = -0x1;
                if (GameState.handleSoftKeys(pointerX, pointerY, -0x1, 0x6)) {
                    return;
                }
                if (pointerY < 0x28) {
                    GameState.pointerFlags |= 0x4;
                    return;
                }
                if (pointerY > GameState.height - 0x14) {
                    GameState.pointerFlags |= 0x8;
                    return;
                }
                MenuData.dragStartY = pointerY;
                return;
            }
            case 0xf: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x8, 0x6)) {
                    return;
                }
                // Badge hit tests with width 240: x 50 to 92 hits the first badge, 99 to 141 the
                // second (only when unlocked), and 148 to 190 the third, all below height / 2 -
                // 20. A tap moves the cursor to a badge; a tap on the badge already selected sets
                // bit 0x40, which update treats as select.
                if (pointerY <= (GameState.height >> 0x1) - 0x14) {
                    break;
                }
                if (pointerX > (GameState.width >> 0x1) - 0x2c - 0x16 - 0x5 && pointerX < (GameState.width >> 0x1) - 0x16 - 0x5) {
                    if (MenuData.cursor == 0x0) {
                        GameState.pointerFlags |= 0x40;
                        break;
                    }
                    MenuData.cursor = 0x0;
                    break;
                } else if (pointerX > (GameState.width >> 0x1) - 0x16 && pointerX < (GameState.width >> 0x1) + 0x16) {
                    if (GameState.unlockedExtraLevels >= 0x0) {
                        if (MenuData.cursor == 0x1) {
                            GameState.pointerFlags |= 0x40;
                            break;
                        }
                        MenuData.cursor = 0x1;
                        break;
                    }
                    break;
                } else {
                    if (pointerX <= (GameState.width >> 0x1) + 0x16 + 0x5 || pointerX >= (GameState.width >> 0x1) + 0x16 + 0x5 + 0x2c) {
                        break;
                    }
                    if (MenuData.cursor == 0x2) {
                        GameState.pointerFlags |= 0x40;
                        break;
                    }
                    MenuData.cursor = 0x2;
                }
                break;
            }
            case 0x12: {
                if (GameState.handleSoftKeys(pointerX, pointerY, 0x7, -0x1)) {
                    return;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Scrolls screens 4, 5, 12, 14 and 17 by the pointer's vertical movement since the last event,
     * and passes drags on screen 8 to MenuScreen.handleDrag. Entering a scroll band cancels the drag by
     * setting dragStartY to -1.
     */
    public static void pointerDragged(final int pointerX, final int pointerY) {
        switch (MenuData.currentScreen) {
            case 0x4:
            case 0x5: {
                if (pointerY < 0x32) {
                    MenuData.dragStartY = -0x1;
                }
                if (pointerY > GameState.height - 0xa) {
                    MenuData.dragStartY = -0x1;
                }
                if (MenuData.dragStartY == -0x1) {
                    return;
                }
                // Dragging down scrolls up, because statScroll drops by the distance moved. It is
                // then limited to contentHeight + 30 - height and after that to 0, so content
                // shorter than the screen ends at 0. With contentHeight 400 and height 320, the
                // limit is 110.
                final int delta = pointerY - MenuData.dragStartY;
                MenuData.statScroll -= delta;
                if (MenuData.contentHeight - MenuData.statScroll + 0x1e < GameState.height) {
                    MenuData.statScroll = MenuData.contentHeight + 0x1e - GameState.height;
                }
                if (MenuData.statScroll < 0x0) {
                    MenuData.statScroll = 0x0;
                }
                // Stores this y so the next event measures its movement from here.
                MenuData.dragStartY = pointerY;
                break;
            }
            case 0x8: {
                MenuScreen.handleDrag(pointerY);
                return;
            }
            case 0xc: {
                if (pointerY < 0x14) {
                    MenuData.dragStartY = -0x1;
                }
                if (pointerY > GameState.height - 0x14) {
                    MenuData.dragStartY = -0x1;
                }
                if (MenuData.dragStartY == -0x1) {
                    return;
                }
                // Same clamp as screens 4 and 5, without the 30 pixel margin.
                final int delta = pointerY - MenuData.dragStartY;
                MenuData.scrollOffset -= delta;
                if (MenuData.contentHeight - MenuData.scrollOffset < GameState.height) {
                    MenuData.scrollOffset = MenuData.contentHeight - GameState.height;
                }
                if (MenuData.scrollOffset < 0x0) {
                    MenuData.scrollOffset = 0x0;
                }
                MenuData.dragStartY = pointerY;
                return;
            }
            case 0xe:
            case 0x11: {
                if (pointerY < 0x28) {
                    MenuData.dragStartY = -0x1;
                }
                if (pointerY > GameState.height - 0x14) {
                    MenuData.dragStartY = -0x1;
                }
                if (MenuData.dragStartY == -0x1) {
                    return;
                }
                final int delta = pointerY - MenuData.dragStartY;
                // Applies the lower limit 0 first, then the upper limit contentHeight - height +
                // 65 - 1: with contentHeight 600 and height 320, helpScroll is at most 344.
                if ((MenuData.helpScroll -= delta) < 0x0) {
                    MenuData.helpScroll = 0x0;
                }
                if (MenuData.helpScroll >= MenuData.contentHeight - GameState.height + 0x28 + 0xf + 0xa) {
                    MenuData.helpScroll = MenuData.contentHeight - GameState.height + 0x28 + 0xf + 0xa - 0x1;
                }
                MenuData.dragStartY = pointerY;
                return;
            }
            default: {
                break;
            }
        }
    }
}
