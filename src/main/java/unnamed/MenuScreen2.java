/*
 * Runs a three-state menu screen entirely from static fields. State 0 lists options unlocked by
 * progressFlags bits 0..14, which buildOptionMask packs into a dense mask. State 1 shows one
 * option with an animated sprite and a wrapped description that scrolls vertically. State 2 lists
 * entries whose unlock state is read from progressFlags bits 16 and up. Each frame tick reads keys
 * and GameState.pointerFlags and updates screenState, MenuData.cursor, firstItem and panelY, and
 * paint then draws from those same fields. handlePointer and handleDrag turn touches into
 * pointerFlags bits or direct panelY moves that tick and paint use afterwards, while the record
 * methods are counters that set unlock bits once a threshold is reached.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Every member is static, so all callers share one copy of the cursor, scroll and animation state.
 */
public final class MenuScreen2 implements ScreenHandler
{
    /**
     * label is reused for the title, soft key text and entry labels, and each Gfx.getText call
     * receives the Text object from the previous call.
     */
    private static Text label;
    private static Text description;
    /**
     * rowCount holds lineBuffer[0] from the most recent wrap. totalHeight is the description
     * height in pixels, which tick and handleDrag compare with panelY. descriptionId is the text
     * id shown in state 1, or -1.
     */
    private static int rowCount, totalHeight, descriptionId;

    public static boolean paused = false;
    private static boolean labelScrolling = false;

    /**
     * tick, paint and handlePointer handle only the values 0, 1 and 2. For any other value tick
     * does nothing, and paint draws only the shared background, strips and the soft key 6.
     */
    public static short screenState;

    /**
     * State 0 navigation is bounded by itemCount, and state 2 navigation by optionCount.
     */
    private static int itemCount;
    private static int optionCount;

    /**
     * scrollOffset is the horizontal pixel shift of the selected wide label in state 2, and
     * scrollLimit is how far that label overflows 190 pixels. idleTicks counts ticks without
     * input, and a negative value is a hold at the end of a scroll.
     */
    private static int scrollOffset;
    private static int scrollLimit, idleTicks;
    /**
     * panelY is the y of the description's first line in state 1. It starts at 162 and scrolling
     * only lowers it. handleDrag keeps it between height - 40 - totalHeight and 162.
     */
    private static int panelY = 162;

    /**
     * Gfx.wrapText fills this buffer, and every paint wraps new text into it, so its contents are
     * valid only until the next wrap.
     */
    private static short[] lineBuffer = new short[128];
    /**
     * The low three bits are passed as the sprite draw transform. Bit 32 is set on the tick the
     * detail animation wraps back to frame 0 and is cleared on the next running tick and by
     * startAnimation.
     */
    private static int flags = 0;

    public static int savedScore, bestScore, lastScore;
    /**
     * Progress toward unlock thresholds: tap 10, left 25 with right 10, press 20, shake 3, hold
     * 30, swipe 20 and jump 30. No counter grows once its bit is set.
     */
    public static int tapCount = 0, leftCount = 0, rightCount = 0;
    public static int pressCount = 0, shakeCount = 0;
    /**
     * In this class, only disableIntro clears introPending.
     */
    public static boolean introPending = true;
    public static int holdCount = 0;
    public static boolean gameOver = false;
    public static int swipeCount = 0;
    public static int jumpCount = 0;
    /**
     * Each flag is cleared only by its disable method below and is never set back to true here.
     */
    public static boolean quickHintPending = true, tipPending = true, hintPending = true;
    /**
     * Index into Assets.sprites for the detail sprite. selectOption chooses it from the selected
     * trophy id.
     */
    private static int animationId = 18;  // spriteID
    /**
     * The animation within that sprite. startAnimation sets it, and paint draws it with
     * animationFrame.
     */
    private static int animationKey = 13; // animKey
    private static int animationFrame = 0; // animFrame
    /**
     * Ticks left on the current frame. While it is 0, tick stops advancing the animation.
     */
    private static int frameTimer;

    /**
     * dragging and dragStartY serve the state 2 entry list. dragY is the last pointer y while
     * dragging the state 1 description, and -1 means no drag is in progress.
     */
    private static boolean dragging = false;
    private static int dragStartY, dragY = -1;

    /**
     * Resets the selection and scroll on every entry. itemCount and optionCount come from the
     * MenuData array lengths, so the bit loops stay bounded by those arrays.
     */
    public static void initSelection() {
        // Bit positions in the option mask go up to itemCount - 1, so more than 32 options would
        // wrap the shift.
        itemCount = MenuData.trophyIds.length;
        optionCount = MenuData.itemIds.length;

        MenuData.cursor = 0;
        MenuData.firstItem = 0;
        idleTicks = 0;

        // Only state 0 picks a description here. In other states descriptionId keeps its earlier
        // value.
        if (screenState == 0) {
            int mask = buildOptionMask();
            boolean found = false;
            // Option index i is a bit position in the dense mask, and the matching description id
            // is i + 449. The first unlocked option's description is chosen.
            for (int i = 0; i < itemCount; ++i) {
                if ((mask & (1 << i)) != 0) {
                    // For example, mask 0b100 has no bit 0 or 1 set, so i = 2 and descriptionId =
                    // 451.
                    descriptionId = i + 449;
                    found = true;
                    break;
                }
            }
            // -1 means no option is unlocked.
            if (!found) descriptionId = -1;
        }
    }

    /**
     * Step 0 restarts the resource sequence and steps 1..8 advance it one step. stateTicks
     * counts those steps, and the per-screen setup runs only when it reaches exactly 9. After that
     * stateTicks moves past 9, so the setup does not run again.
     */
    static void loadStep(int step) {
        // Every step cancels any state 1 drag, so a drag never carries across a reload.
        dragY = -1;
        // Trace: step 0 sets stateTicks to 1, and steps 1..8 bring it to 9. The first call with
        // step > 8 runs the setup and then raises stateTicks to 10.
        if (step == 0) {
            GameState.stateTicks = 1;
            Assets.reset();
        } else if (step <= 8) {
            Assets.advance();
            GameState.stateTicks++;
        } else if (GameState.stateTicks == 9) {
            // State 0 places the cursor on the first unlocked option and loads its sprite, the
            // same scan initSelection uses for descriptionId.
            switch (screenState) {
            case 0: {
                boolean moved = false;
                MenuData.cursor = 0;
                int mask = buildOptionMask();
                for (int i = 0; i < itemCount; i++) {
                    if ((mask & (1 << i)) != 0) {
                        MenuData.cursor = i;
                        selectOption();
                        moved = true;
                        break;
                    }
                }
                // A cursor of -1 blocks navigation in tick and hides the sprite in paint.
                if (!moved) MenuData.cursor = -1;
                break;
            }
            case 1:
                break;
            case 2:
                // State 2 starts on the first entry. firstItem is not reset here, but
                // initSelection resets it.
                MenuData.cursor = 0;
                idleTicks = 0;
                break;
            }
            GameState.stateTicks++;
        }
    }

    /**
     * Maps the selected trophy id to a sprite index and restarts its animation. A locked selection
     * leaves the previous sprite playing.
     */
    private static void selectOption() {
        int mask = buildOptionMask();
        // A cursor of -1 gives 1 << 31. The mask only ever has bits 0..7, so the method returns
        // early.
        if ((mask & (1 << MenuData.cursor)) == 0) return;

        // Ids not listed here leave animationId as it was, but the animation still restarts.
        switch (MenuData.trophyIds[MenuData.cursor]) {
        case 437:
            animationId = 18;
            break;
        case 438:
            animationId = 9;
            break;
        case 441:
            animationId = 17;
            break;
        case 442:
            animationId = 20;
            break;
        case 444:
            animationId = 31;
            break;
        case 445:
            animationId = 19;
            break;
        case 447:
            animationId = 28;
            break;
        case 448:
            animationId = 34;
            break;
        }
        // Startup needs animationId set first, because frameTimer is read from that sprite.
        startAnimation(13);
        // For 447 the second call replaces key 13 with key 11, resetting the frame and timer
        // again.
        if (MenuData.trophyIds[MenuData.cursor] == 447)
            startAnimation(11);
    }

    public static void tick() {
        switch (screenState) {
        case 0: {
            // main menu
            int mask = buildOptionMask();
            // Confirm: the description id is chosen by switch rather than by 449 + index. Codes
            // 437..448 map to 449..460 with the same offset of 12.
            if (Keys.isPressed(4144) || (GameState.pointerFlags & 65) != 0) {
                GameState.pointerFlags = 0;
                // Each opening of the detail view starts the description at its top position.
                MenuScreen2.panelY = 162;
                if (MenuData.cursor != -1 && (mask & (1 << MenuData.cursor)) != 0) {
                    switch (MenuData.trophyIds[MenuData.cursor]) {
                    case 437:
                        MenuScreen2.descriptionId = 449;
                        break;
                    case 438:
                        MenuScreen2.descriptionId = 450;
                        break;
                    case 441:
                        MenuScreen2.descriptionId = 453;
                        break;
                    case 442:
                        MenuScreen2.descriptionId = 454;
                        break;
                    case 444:
                        MenuScreen2.descriptionId = 456;
                        break;
                    case 445:
                        MenuScreen2.descriptionId = 457;
                        break;
                    case 447:
                        MenuScreen2.descriptionId = 459;
                        break;
                    case 448:
                        MenuScreen2.descriptionId = 460;
                        break;
                    }
                    // The state changes only for an unlocked selection, so state 1 always starts
                    // with a valid trophy index.
                    MenuScreen2.screenState = 1;
                    // width - 40 is the wrap width, the same value paint uses as x1 when it
                    // rewraps the description.
                    int x = GameState.width - 10 - 20 - 10;
                    MenuScreen2.description = Gfx.getText(MenuScreen2.descriptionId, MenuScreen2.description);
                    Gfx.setFont(GameState.fonts[4]);
                    // Wraps the description to width x. lineBuffer[0] returns the row count, so
                    // totalHeight is the rows times the line height in pixels.
                    Gfx.wrapText(MenuScreen2.description, MenuScreen2.lineBuffer, x, (short) 124);
                    MenuScreen2.totalHeight = (MenuScreen2.rowCount = MenuScreen2.lineBuffer[0])
                                              * Gfx.fontHeight();
                }
                // Returns even when the selection is -1 or locked. pointerFlags is still cleared so
                // the same tap is not handled again.
                return;
            }
            // Leaving sets GameState state 4 with MenuData screen 11 and puts the cursor at 0 for
            // that screen.
            if (Keys.isPressed(524352) || (GameState.pointerFlags & 2) != 0) {
                GameState.pointerFlags = 0;
                GameState.setState(4);
                MenuData.currentScreen = 11;
                MenuData.cursor = 0;
                return;
            }
            if (Keys.isPressed(513)) {
                if (MenuData.cursor == -1) return;
                int prev = MenuData.cursor;
                // With an empty mask the loop is skipped, and selectOption below returns early
                // because the bit is clear.
                if (mask != 0) {
                    int selected = MenuData.cursor;
                    // Steps up one slot at a time until it reaches an unlocked bit or index 0.
                    // firstItem follows whenever the selection moves above the visible window.
                    do {
                        // Trace: mask 0b101 with cursor 2 steps to 1, whose bit is clear, then to
                        // 0, whose bit is set, and stops there.
                        if (selected != 0) {
                            MenuData.cursor = --selected;
                            if (MenuData.cursor < MenuData.firstItem) {
                                MenuData.firstItem--;
                            }
                        }
                    } while ((mask & (1 << selected)) == 0 && selected > 0);
                }
                // Reaching 0 without an unlocked option restores the old selection. firstItem is
                // not restored here, unlike the down branch.
                if (MenuData.cursor == 0 &&
                        (mask & (1 << MenuData.cursor)) == 0) {
                    MenuData.cursor = prev;
                    return;
                }
                selectOption();
            } else if (Keys.isPressed(32770)) {
                if (MenuData.cursor == -1) return;
                int prev = MenuData.cursor;
                int prevStart = MenuData.firstItem;
                if (mask != 0) {
                    do {
                        if (MenuData.cursor < itemCount - 1)
                            MenuData.cursor++;
                    } while ((mask & (1 << MenuData.cursor)) == 0 &&
                             MenuData.cursor < itemCount - 1);
                }
                // Trace: mask 0b011, itemCount 8 and cursor 1 scan 2..7 and find no bit, so the
                // cursor goes back to 1.
                if (MenuData.cursor == itemCount - 1 &&
                        (mask & (1 << MenuData.cursor)) == 0) {
                    MenuData.cursor = prev;
                    MenuData.firstItem = prevStart;
                    return;
                }
                selectOption();
            }
            return;
        }
        case 1: {
            // If bit 2048 is ever set, the animation halts after one pass: the wrap sets bit 32,
            // and from then on this test skips advancing.
            if (frameTimer != 0 && (flags & 2080) != 2080) {
                // Bit 32 lasts only one tick unless the animation wraps again.
                flags &= -33;
                frameTimer--;
                if (frameTimer <= 0) {
                    Sprite sprite = Assets.sprites[animationId];
                    animationFrame++;
                    if (animationFrame >=
                            sprite.frameLength(animationKey)) {
                        animationFrame = 0;
                        flags |= 32;
                    }
                    // The next frame's duration becomes the new timer. A duration of 0 stops the
                    // animation, since the outer test needs frameTimer != 0.
                    frameTimer = sprite.frameDuration(animationKey, animationFrame);
                }
            }
            // Going back restarts the option's animation through selectOption. There is no return,
            // so the scroll checks below still run this tick.
            if (Keys.isPressed(524352) || (GameState.pointerFlags & 2) != 0) {
                GameState.pointerFlags = 0;
                selectOption();
                screenState = 0;
            }
            // Scrolling down is allowed while the text's bottom is below height - 38, at 4 pixels
            // per tick while held.
            if (MenuScreen2.panelY + MenuScreen2.totalHeight > GameState.height - 40 +
                    2) {
                if (Keys.isHeld(32770) ||
                        (GameState.pointerFlags & 8) != 0) {
                    GameState.pointerFlags = 0;
                    MenuScreen2.panelY -= 4;
                }
            }
            // Scrolling up is allowed until panelY is back at 162.
            if (MenuScreen2.panelY < 162) {
                if (Keys.isHeld(513) || (GameState.pointerFlags & 4) != 0) {
                    GameState.pointerFlags = 0;
                    MenuScreen2.panelY += 4;
                }
            }
            break;
        }
        case 2:
            // Key 4144 is ignored in the entry list. The break also skips the idle scroll for that
            // tick.
            if (Keys.isPressed(4144)) {
                break;
            }
            // The label of the current entry is reloaded before leaving, which resets its scroll.
            if (Keys.isPressed(524352) ||
                    (GameState.pointerFlags & 2) != 0) {
                GameState.pointerFlags = 0;
                idleTicks = 0;
                loadOptionText();
                GameState.setState(4);
                MenuData.currentScreen = 11;
                MenuData.cursor = 0;
            } else if (Keys.isPressed(513) || (GameState.pointerFlags & 4) != 0) {
                GameState.pointerFlags = 0;
                idleTicks = 0;
                if (MenuData.cursor == -1) return;
                if (MenuData.cursor != 0) {
                    MenuData.cursor--;
                    if (MenuData.cursor < MenuData.firstItem)
                        MenuData.firstItem--;
                }
                loadOptionText();
            } else if (Keys.isPressed(32770) || (GameState.pointerFlags & 8) != 0) {
                GameState.pointerFlags = 0;
                idleTicks = 0;
                if (MenuData.cursor == -1) return;
                // The window shows two rows. For example, with firstItem 0 and cursor 1, moving
                // down gives cursor 2, so firstItem becomes 1 and entries 1 and 2 are shown.
                if (MenuData.cursor < optionCount - 1) {
                    MenuData.cursor++;
                    if (MenuData.cursor - MenuData.firstItem >= 2)
                        MenuData.firstItem++;
                }
                loadOptionText();
            } else {
                // Trace with scrollLimit 60: nothing moves for 14 idle ticks, then the offset
                // grows by 3 per tick up to 60. idleTicks is then set to -14, and after 14 more
                // ticks it reaches 0, where loadOptionText puts the offset back to 0.
                if (idleTicks >= 14 && labelScrolling) {
                    if (scrollOffset < scrollLimit) scrollOffset += 3;
                    else idleTicks = -14;
                }
                if (++idleTicks == 0) loadOptionText();
            }
        }
    }

    public static void paint(Graphics g) {
        // The draw order below matters: each call draws over the ones before it.
        MenuData.drawBackground(true);
        Sprite marquee = Assets.sprites[46];
        marquee.drawFrame(0, 0, 0, 0);
        Draw.fillBackground(0, 0, GameState.width, GameState.height);

        MenuData.drawStrip(GameState.width - 120, 16, 60, 15, 2);
        // State 1 skips this strip and draws a taller one whose height depends on the title's row
        // count.
        if (MenuScreen2.screenState != 1)
            MenuData.drawStrip(GameState.width - 40, 16, 20, 50, 2);
        MenuData.drawStrip(GameState.width - 40, 16, 20,
                           GameState.height - 20, 2);


        Sprite ui = Assets.sprites[42];

        // The sprite is drawn on the left in state 0 and centred in state 1. Its y is fixed in
        // portrait (height > width) and centred in landscape. For example, a landscape height of
        // 240 gives arrowY 80 and spriteY 87.
        if (MenuScreen2.screenState == 0 || MenuScreen2.screenState == 1) {
            int arrowX1 = (MenuScreen2.screenState == 0) ? 20
                          : (GameState.width >>
                          1) - 20;
            int arrowY = (GameState.height > GameState.width)
                         ? 100 : (GameState.height >>
                                  1) - 35 - 5;

            ui.drawFrame(0, arrowX1 + 6, arrowY, 0);
            // A cursor of -1 hides the sprite, since nothing is selected.
            if (MenuData.cursor != -1) {
                int spriteX = (MenuScreen2.screenState == 0) ? 40
                              : GameState.width >>
                              1;
                int spriteY = (GameState.height > GameState.width)
                              ? 107
                              : (GameState.height >>
                                 1) - 35 - 5 + 7;

                Sprite spriteGame = Assets.sprites[MenuScreen2.animationId];
                spriteGame.setPalette(0);
                spriteGame.drawFrame(MenuScreen2.animationKey,
                                     MenuScreen2.animationFrame, spriteX, spriteY,
                                     MenuScreen2.flags & 7);
            }
        }

        int x;
        switch (screenState) {
        case 0: {
            // main menu
            x = GameState.width >> 1;
            MenuScreen2.label = Gfx.getText(402, MenuScreen2.label);
            Gfx.setFont(GameState.fonts[1]);
            Gfx.drawText(MenuScreen2.label, x, 20, 1);
            int mask = buildOptionMask();
            // The list draws itemCount rows and uses the option mask to show which ones are
            // unlocked.
            MenuData.drawList(false, false, (byte) 17, (short) 25,
                                 GameState.menuTop + 10, 7, mask, -1, 5, 4, 4, itemCount);
            TextDraw.drawSoftKey(Gfx.getText(10, MenuScreen2.label), true, 4, false);
            break;
        }
        case 1: {
            // view selected option, enter=back, arrow=scroll
            int nameId = MenuData.trophyIds[MenuData.cursor];
            x = GameState.width >> 1;
            MenuScreen2.label = Gfx.getText(nameId, MenuScreen2.label);
            Gfx.setFont(GameState.fonts[1]);
            // The title wraps to the full width. Each extra row adds one line height to the strip,
            // so rowCount 2 gives 50 + fontHeight.
            Gfx.wrapText(MenuScreen2.label, MenuScreen2.lineBuffer, GameState.width,
                                 (short) 124);
            MenuScreen2.rowCount = MenuScreen2.lineBuffer[0];
            Gfx.drawWrapped(MenuScreen2.label, MenuScreen2.lineBuffer, 1, MenuScreen2.rowCount, x,
                               20, 1);
            MenuData.drawStrip(GameState.width - 40, 16, 20,
                               50 + (MenuScreen2.rowCount - 1) * Gfx.fontHeight(), 2);
            MenuScreen2.label = Gfx.getText(nameId, MenuScreen2.label);
            Gfx.setFont(GameState.fonts[4]);
            int xbg = GameState.width - 10;
            int x1 = GameState.width - 10 - 20 - 10;

            // The description is wrapped again on each paint with fonts[4], so totalHeight matches
            // what is drawn.
            MenuScreen2.description = Gfx.getText(descriptionId, MenuScreen2.description);
            Gfx.wrapText(MenuScreen2.description, MenuScreen2.lineBuffer, x1, (short) 124);
            MenuScreen2.totalHeight = (MenuScreen2.rowCount = MenuScreen2.lineBuffer[0])
                                      * Gfx.fontHeight();

            // The clip hides description lines that scroll outside the panel. For example, height
            // 320 clips y to 135..280.
            g.setClip(5, 135, xbg, GameState.height - 160 - 40 + 25);
            Gfx.drawWrapped(MenuScreen2.description, MenuScreen2.lineBuffer, 1, MenuScreen2.rowCount,
                               20, panelY, 4);
            g.setClip(0, 0, GameState.width, GameState.height);
            Sprite scrollBtn = Assets.sprites[11];
            int frame;
            int cx;
            // The arrows use the same conditions as tick's scrolling. Frames 93 and 92 show while
            // the direction is held, and 14 and 13 otherwise.
            if (MenuScreen2.panelY + MenuScreen2.totalHeight > GameState.height - 40 +
                    2) {
                frame = (((Keys.isHeld(32770) ||
                           (GameState.pointerFlags & 8) != 0)) ? 93 : 14);
                cx = GameState.width >> 1;
                int cy = GameState.height - 30 - 5 + 7;
                scrollBtn.drawFrame(frame, cx, cy, 0);
            }
            if (MenuScreen2.panelY < 162) {
                frame = (((Keys.isHeld(513) ||
                           (GameState.pointerFlags & 4) != 0)) ? 92 : 13);
                cx = GameState.width >> 1;
                int cy = (GameState.height >> 1) - 5 - 15 - 7;
                scrollBtn.drawFrame(frame, cx, cy, 0);
            }
            break;
        }
        case 2: {
            // list of unlockable entries
            x = GameState.width >> 1;
            MenuScreen2.label = Gfx.getText(401, MenuScreen2.label);
            Gfx.setFont(GameState.fonts[1]);
            Gfx.drawText(MenuScreen2.label, x, 20, 1);
            int textY = 75;
            // Entry height is four text lines, plus 10 in landscape. The += 5 inside the loop
            // builds up, so with fontHeight 12 in portrait the first entry is 53 tall and the
            // second 58.
            int entryHeight = (GameState.height > GameState.width)
                              ? Gfx.fontHeight() << 2
                              : (Gfx.fontHeight() << 2) + 10;
            // At most two entries are drawn, starting at firstItem.
            for (int i = MenuData.firstItem; i < optionCount &&
                    i - MenuData.firstItem < 2; ++i) {
                entryHeight += 5;
                if (MenuData.cursor == i) {
                    drawFrame(g, true, textY - 5, entryHeight);
                } else {
                    drawFrame(g, false, textY - 5, entryHeight);
                }

                // Entry unlock state is read from bit i + 16 of progressFlags, the same bits the
                // record methods set: entry 0 is bit 16 (65536).
                boolean unlocked = ((GameState.progressFlags & (1 << (i + 16))) !=
                                    0);

                // Frame 3 marks an unlocked entry and frame 24 a locked one.
                if (unlocked)
                    ui.drawFrame(3, 15, textY + 5, 0);
                else
                    ui.drawFrame(24, 15, textY + 5, 0);

                Gfx.setFont(GameState.fonts[0]);
                int labelX = 35; // entry text x
                MenuScreen2.label = Gfx.getText(MenuData.itemIds[i], MenuScreen2.label);
                int labelWidth = Gfx.stringWidth(MenuScreen2.label);
                int labelMaxW = 190; // entry text max width
                // Labels wider than 190 pixels are clipped to that width, and only the selected
                // one is shifted by scrollOffset.
                if (labelWidth > labelMaxW) {
                    labelScrolling = true;
                    g.setClip(labelX, textY, labelMaxW, Gfx.fontHeight());
                    if (MenuData.cursor == i) {
                        Gfx.drawText(MenuScreen2.label, labelX - scrollOffset, textY, 20);
                    } else {
                        Gfx.drawText(MenuScreen2.label, labelX, textY, 20);
                    }
                    g.setClip(0, 0, GameState.width, GameState.height);
                } else {
                    // A narrow entry at or above the cursor clears the flag. For example, with a
                    // wide entry at firstItem and a narrow one after it, the flag stays set only
                    // while the cursor is on the wide one.
                    if (!labelScrolling || MenuData.cursor >= i) labelScrolling = false;
                    Gfx.drawText(MenuScreen2.label, labelX, textY, 20);
                }
                Gfx.setFont(GameState.fonts[4]);
                // The entry's second text wraps to the same 190-pixel width and is drawn one line
                // below the label.
                MenuScreen2.description = Gfx.getText(MenuData.itemIdsExtra[i], MenuScreen2.description);
                Gfx.wrapText(MenuScreen2.description, MenuScreen2.lineBuffer, labelMaxW, (short) 124);
                MenuScreen2.rowCount = MenuScreen2.lineBuffer[0];
                Gfx.drawWrapped(MenuScreen2.description, MenuScreen2.lineBuffer, 1, MenuScreen2.rowCount, labelX,
                                   textY + Gfx.fontHeight(), 20);
                Gfx.setFont(GameState.fonts[0]);
                // In portrait each entry also gets 10 pixels of spacing below it. For example,
                // starting at textY 75 with entryHeight 53, the next entry starts at 138.
                textY += (GameState.height > GameState.width) ?
                         entryHeight + 10 : entryHeight; // entry bottomspacing
            }
            int frame;
            int cx;
            Sprite scrollBtn2 = Assets.sprites[11];
            MenuData.updateArrowIcons();
            // The arrows depend on the cursor's place in the whole list, not on the visible
            // window, and are drawn at fixed y 70 and 237.
            if (MenuData.cursor > 0) {
                frame = MenuData.arrowIcons[0];
                cx = GameState.width >> 1;
                scrollBtn2.drawFrame(frame, cx, 70, 0);
            }
            if (MenuData.cursor < optionCount - 1) {
                frame = MenuData.arrowIcons[1];
                cx = GameState.width >> 1;
                scrollBtn2.drawFrame(frame, cx, 237, 0);
            }
            break;
        }
        }

        // Text 6 is drawn as a soft key in every state. handlePointer passes the same id to
        // handleSoftKeys.
        TextDraw.drawSoftKey(Gfx.getText(6, MenuScreen2.label), false, 4, false);
    }

    /**
     * height is the frame height in pixels, measured from y. Edges are tiled in
     * 17-pixel pieces, and the partial remainder is clipped with setClip before the last piece is
     * drawn.
     */
    public static void drawFrame(Graphics g, boolean selected, int y, int height) {

        // All pieces come from this one sprite. Corners use frames 5 or 29, and edges use 4 or 28,
        // depending on selection.
        Sprite frame = Assets.sprites[42]; // sprSubframe

        // The top and bottom pieces are laid from x 22 while x stays at or below width - 32.
        int right = GameState.width - 20 - 12;

        int sel, unsel;
        if (selected) {
            sel = 5; // sprSubframePart1SEL
            unsel = 4; // sprSubframePartsSEL
        } else {
            sel = 29; // sprSubframePart1UNSEL
            unsel = 28; // sprSubframePartsUNSEL
        }

        // corners
        frame.drawFrame(sel, 22, y + 12, 3);
        frame.drawFrame(sel,
                   GameState.width - 10 - 12,
                   y + 12, 2);

        frame.drawFrame(sel,
                   22,
                   y + height - 12, 1);
        frame.drawFrame(sel,
                   GameState.width - 10 - 12,
                   y + height - 12, 0);

        // top and bottom edges
        int x;
        // After the loop, x is the first position past right. For example, width 240 ends at x
        // 209, and the clip below is 240 - 209 - 22 = 9 pixels wide.
        for (x = 22; x <= right; x += 17) {
            frame.drawFrame(unsel, x, y + 3, 2);
            frame.drawFrame(unsel, x, y + height - 3,
                       0);
        }

        g.setClip(x, y, GameState.width - x - 10 - 12, 3);

        frame.drawFrame(unsel, x, y + 3, 2);

        g.setClip(x, y + height - 3, GameState.width - x - 10 - 12, 3);

        frame.drawFrame(unsel, x, y + height - 3, 0);

        g.setClip(0, 0, GameState.width, GameState.height);

        // left and right edges
        int i;
        // Full pieces stop 29 pixels above the bottom, and the remainder is clipped. For example,
        // height 53 draws one piece at y + 12, leaving i at y + 29 and a 12-pixel clip.
        for (i = y + 12; i < height + y - 12 - 17;
                i += 17) {
            frame.drawFrame(unsel, 13, i, 4);
            frame.drawFrame(unsel, GameState.width - 10 - 3, i, 6);
        }

        g.setClip(10, i, 3, height + y - 12 - i);
        frame.drawFrame(unsel, 13, i, 4);

        g.setClip(GameState.width - 10 - 3, i, 3,
                   height + y - 12 - i);

        frame.drawFrame(unsel,
                   GameState.width - 10 - 3,
                   i, 6);
        // The full-screen clip is restored so later drawing is not cut off.
        g.setClip(0, 0, GameState.width, GameState.height);
    }

    /**
     * Assumes MenuData.cursor is a valid label index. scrollOffset and scrollLimit change only for
     * labels wider than 190 pixels. For example, width 250 gives a limit of 60.
     */
    public static void loadOptionText() {
        // MenuData.cursor must not be -1 here. The state 2 callers in tick return before reaching
        // this when the cursor is -1.
        label = Gfx.getText(MenuData.itemIds[MenuData.cursor], label);
        Gfx.setFont(GameState.fonts[0]);
        int width = Gfx.stringWidth(label);
        if (width > 190) {
            scrollOffset = 0;
            scrollLimit = width - 190;
        }
        // Resetting idleTicks restarts the 14-tick wait before auto-scroll begins.
        idleTicks = 0;
    }

    /**
     * Restarts the current sprite's animation from frame 0, with the timer set to that frame's
     * duration and bit 32 cleared.
     */
    private static void startAnimation(int key) {
        animationKey = key;
        animationFrame = 0;
        frameTimer = Assets.sprites[animationId].frameDuration(animationKey,
                     animationFrame);
        flags &= -33;
    }

    /**
     * The unlock counters all follow one pattern. They do nothing while Campaign.locked is set or
     * the bit is already set. Once the threshold is reached, they set the same bit in both
     * GameState.progressFlags and Campaign.unlockedFlags. Counters stop growing after the unlock.
     */
    public static void recordTap() {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 65536) != 0) return;
        tapCount++;
        if (tapCount < 10) return;
        // Bit 16 is entry 0 in state 2, which reads bit i + 16.
        GameState.progressFlags |= 65536;
        Campaign.unlockedFlags |= 65536;
    }

    /**
     * Both sides must reach their counts in any order: 25 left and 10 right. Each side keeps
     * counting while the other catches up.
     */
    public static void recordHit(boolean leftHit) {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 131072) != 0) return;
        if (leftHit) leftCount++;
        else rightCount++;
        if (leftCount < 25 || rightCount < 10) return;
        // Bit 17 is entry 1 in the state 2 list.
        GameState.progressFlags |= 131072;
        Campaign.unlockedFlags |= 131072;
    }

    public static void recordPress() {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 262144) != 0) return;
        pressCount++;
        // Bit 18, entry 2, is set after 20 presses.
        if (pressCount < 20) return;
        GameState.progressFlags |= 262144;
        Campaign.unlockedFlags |= 262144;
    }

    public static void recordShake() {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 524288) != 0) return;
        shakeCount++;
        // Bit 19, entry 3, is set after 3 shakes. No method in this class sets bit 20, entry 4.
        if (shakeCount < 3) return;
        GameState.progressFlags |= 524288;
        Campaign.unlockedFlags |= 524288;
    }

    /**
     * No lock or progress check, unlike the other methods here.
     */
    public static void disableIntro() {
        introPending = false;
    }

    public static void recordHold() {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 2097152) != 0) return;
        holdCount++;
        if (holdCount < 30) return;
        GameState.progressFlags |= 2097152;
        Campaign.unlockedFlags |= 2097152;
    }

    /**
     * There is no counter: the first call sets bit 22, entry 6, at once.
     */
    public static void markGameOver() {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 4194304) != 0) return;
        gameOver = true;
        GameState.progressFlags |= 4194304;
        Campaign.unlockedFlags |= 4194304;
    }

    public static void recordSwipe() {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 8388608) != 0) return;
        swipeCount++;
        // Bit 23, entry 7, is set after 20 swipes.
        if (swipeCount < 20) return;
        GameState.progressFlags |= 8388608;
        Campaign.unlockedFlags |= 8388608;
    }

    public static void recordJump() {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 16777216) != 0) return;
        jumpCount++;
        // Bit 24, entry 8, is set after 30 jumps.
        if (jumpCount < 30) return;
        GameState.progressFlags |= 16777216;
        Campaign.unlockedFlags |= 16777216;
    }

    /**
     * Unlike the others, this one does not check Campaign.locked.
     */
    public static void disableQuickHint() {
        // Bit 25 only guards this flag. No method in this class sets bit 25.
        if ((GameState.progressFlags & 33554432) != 0) return;
        quickHintPending = false;
    }

    public static void disableTip() {
        if (Campaign.locked) return;
        // Bits 26 and 27 here and below are read but never set in this class, so these guards
        // depend on other code.
        if ((GameState.progressFlags & 67108864) != 0) return;
        tipPending = false;
    }

    public static void disableHint() {
        if (Campaign.locked) return;
        if ((GameState.progressFlags & 134217728) != 0) return;
        hintPending = false;
    }

    /**
     * Packs the unlock bits into a dense option mask. Source bits 0..14 are scanned, and bits 2,
     * 3, 6, 7, 10, 13 and 14 are skipped without taking up an output slot. The eight kept bits 0,
     * 1, 4, 5, 8, 9, 11 and 12 map to mask bits 0..7 in that order. For example, progressFlags =
     * 0b10000 (bit 4) gives mask = 0b100 (bit 2). Bits 15 and up are never read here.
     */
    public static int buildOptionMask() {
        int mask = 0;
        int bit = 0;
        for (int i = 0; i < 15; ++i) {
            switch (i) {
            case 2:
            case 3:
            case 6:
            case 7:
            case 10:
            case 13:
            case 14:
                continue;
            default:
                if ((GameState.progressFlags & (1 << i)) != 0)
                    mask |= (1 << bit);
                bit++;
                break;
            }
        }
        return mask;
    }

    /**
     * Soft key taps are handled first, and a handled tap ends the call. The ids passed mirror the
     * soft key texts paint draws in each state.
     */
    public static void handlePointer(int x, int y) {
        int width;
        switch (screenState) {
        case 0: {
            if (GameState.handleSoftKeys(x, y, 10, 6)) return;
            Gfx.setFont(GameState.fonts[4]);
            width = MenuData.itemIdGroups[7].length;
            int entryX = GameState.menuTop + 10;
            // Hit test for the option column at entryX, using the length of itemIdGroups[7] as the
            // row count.
            if (GameState.selectListItem(y, 4, width, entryX,
                                     5 + Gfx.fontHeight())) {
                // A tap on a row reloads the sprite only if the cursor is on an unlocked option.
                selectOption();
            }
            break;
        }
        case 1: // view option
            if (GameState.handleSoftKeys(x, y, -1, 6)) return;
            // Taps above 160 or below height - 40 act as the scroll arrows through pointerFlags.
            // Taps in between start a drag from that y.
            if (y < 160) GameState.pointerFlags |= 4;
            else if (y > GameState.height - 40) GameState.pointerFlags |= 8;
            else {
                dragY = y;
            }
            break;
        case 2: // entry list
            if (GameState.handleSoftKeys(x, y, -1, 6)) return;
            // In the list, taps above 75 or below height - 80 act as the up and down arrows, and
            // any other tap starts a step drag.
            if (y < 75) GameState.pointerFlags |= 4;
            else if (y > GameState.height - 80) GameState.pointerFlags |= 8;
            else {
                dragStartY = y;
                dragging = true;

            }
            break;
        }
    }

    /**
     * Moves the state 1 description with the pointer, or turns state 2 drags into arrow steps.
     */
    public static void handleDrag(int y) {
        switch (screenState) {
        case 1: {
            // Leaving the middle band cancels the drag until the next tap sets dragY again.
            if (y < 160) dragY = -1;
            if (y > GameState.height - 40) dragY = -1;
            if (dragY == -1)
                return;
            int delta = y - dragY;
            MenuScreen2.panelY += delta;
            // The description is clamped so its bottom never rises above height - 40 and its top
            // never goes below 162. For example, height 320 with totalHeight 200 allows panelY
            // from 80 to 162.
            if (MenuScreen2.panelY + MenuScreen2.totalHeight < GameState.height - 40)
                MenuScreen2.panelY = GameState.height - 40 -
                                     MenuScreen2.totalHeight;
            if (MenuScreen2.panelY > 162) MenuScreen2.panelY = 162;
            dragY = y;
            break;
        }
        case 2: // entry list
            if (!dragging) return;
            // Each 20 pixels of drag sends one step. Dragging down sets bit 4, the same as a tap
            // above the list, and the start point moves 20 pixels so the next step needs another
            // 20.
            if (dragStartY - y <= -20) {
                GameState.pointerFlags |= 4;
                dragStartY += 20;
                break;
            }
            if (dragStartY - y >= 20) {
                GameState.pointerFlags |= 8;
                dragStartY -= 20;
            }
            break;
        }
    }

    /**
     * Only the state 2 step drag is ended here. The state 1 dragY is cleared by loadStep or
     * handleDrag.
     */
    public static void resetDrag() {
        dragging = false;
    }
}
