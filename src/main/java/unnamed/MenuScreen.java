/*
 * Keeps one static queue of up to eight text entries that is shown in one of two modes, chosen by
 * the last enqueue call. In page mode, open runs a script, enqueue appends pages linearly, and
 * update pages forward and back or closes the queue, while scrolling the wrapped body by keys or
 * by dragging. In pop-up mode, the slots form a ring with a read index (currentSlot) and a write
 * index (nextSlot). Each shown entry opens as a box that grows first in width and then in height,
 * counts down a delay, and is then paged through before advance moves on or restores the hud.
 * handlePointer and handleDrag translate touches into pointerFlags bits and scroll changes, which
 * update and render read on the following frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Queue of text screens. In page mode it shows a scrollable page with two
 * soft keys and up to eight pages; otherwise it shows animated pop-up
 * messages from a ring buffer of eight entries.
 */
public final class MenuScreen implements ScreenHandler {

    /**
     * Index of the entry being shown; -1 means none. In page mode nextSlot is the count of stored
     * pages; in pop-up mode it is the ring write position.
     */
    private static int currentSlot = -1;
    private static int nextSlot = 0;
    /**
     * Per-slot data, all indexed by the same slot number in the range 0..7.
     */
    private static short[] leftLabelIds = new short[8];
    private static short[] rightLabelIds = new short[8];
    private static short[] bodyTextIds = new short[8];
    private static short[] iconTypes = new short[8];
    private static short[] rowLimits = new short[8];
    private static short[] popupFlags = new short[8];
    private static Text bodyText = new Text();

    /**
     * Pop-up paging: rows per page, current page and total pages, all set in advance.
     */
    private static int rowsPerPage;
    private static int pageIndex;
    private static int pageCount;
    private static int iconType = 0;
    private static int rowLimit = 0;
    private static int flags = 0;
    /**
     * Element 0 holds the number of wrapped rows written by Gfx.wrapText; rows are read from index
     * 1.
     */
    private static short[] lineBreaks = new short[128];
    private static boolean hasIcon = false;
    private static int iconFrame = 0;
    private static int rowCount;
    private static int[] bounds;
    private static short[] titleIds = new short[8];
    private static short[] leftIcons = new short[8];
    private static short[] rightIcons = new short[8];
    private static short[] delays = new short[8];
    private static short[] highlightIcons = new short[8];
    private static Text leftLabel = new Text();
    private static Text rightLabel = new Text();
    private static Text titleText = new Text();
    private static int leftIcon = -1;
    private static int rightIcon = -1;
    private static int totalHeight = 0;
    /**
     * Y position of the body text in page mode. 59 is the top of the text area and the largest
     * value; scrolling down lowers it.
     */
    private static int scrollY = 59;
    /**
     * Pop-up countdown in update calls before the confirm key is accepted.
     */
    private static int delay = 28;
    private static int lineHeight = 0;
    /**
     * Grow animation state for the pop-up box: centre line, half sizes, step per frame, and
     * whether the width and then the height are done.
     */
    private static int boxCenterY;
    private static int halfWidth;
    private static int halfHeight;
    private static int growStep;
    private static boolean expanded;
    private static boolean finishedGrow;
    private static boolean pageMode = true;
    private static int highlightIcon = 0;
    private static boolean fromMenu = false;
    /**
     * Last touch y for dragging; -1 when no drag is active.
     */
    private static int pointerY = -1;

    /**
     * Starts a new queue and runs the given script to fill it.
     *
     * @param scriptId script to run, or negative to leave for screen 8
     * @param fromMenuValue whether the queue was opened from the menu
     */
    static void open(int scriptId, boolean fromMenuValue) {
        // The scenario for the current campaign level is reset, loaded and started before the
        // queue indices are reset.
        Scenario.reset();
        Scenario.load(Campaign.level);
        Scenario.start(Campaign.level);
        // currentSlot starts at 0, not -1, so the first page enqueued lands on the shown slot and
        // is loaded at once.
        currentSlot = 0;
        nextSlot = 0;
        leftIcon = -1;
        rightIcon = -1;
        totalHeight = 0;
        scrollY = 59;
        delay = 28;
        lineHeight = 0;
        fromMenu = fromMenuValue;
        // Scenario.next is called until it returns zero or less. Each script step may call enqueue.
        // The script is released only when create gave a valid handle.
        if (scriptId >= 0) {
            int handle = Scenario.create(scriptId, 0, 0, 0, 0);
            int count = 1;
            if (handle >= 0) {
                for (; count > 0; count = Scenario.next(handle)) {
                    // run the script to its end
                }
                Scenario.release();
            }
            return;
        }
        // With no script, the queue is left empty and the game goes directly to state 8.
        GameState.setState(8);
    }

    /**
     * Appends a page or pop-up message to the queue.
     */
    static void enqueue(int bodyId, int leftLabelId, int rightLabelId, int titleId,
            int leftIconId, int rightIconId, int highlightId, int delayTicks,
            int iconKind, int rowLimitValue, int flagValue, boolean asPage) {

        // Each call overwrites the mode, so the most recent call decides how the whole queue is
        // shown.
        pageMode = asPage;

        // Page mode does not wrap, so pages past the eighth are dropped.
        if (asPage && nextSlot >= 8) {
            return;
        }

        // Ring buffer full: drop the oldest pop-up
        if (!pageMode && currentSlot == nextSlot) {
            nextSlot = (currentSlot + 1) % 8;
        }

        bodyTextIds[nextSlot] = (short) bodyId;
        leftLabelIds[nextSlot] = (short) leftLabelId;
        rightLabelIds[nextSlot] = (short) rightLabelId;

        if (!pageMode) {
            iconTypes[nextSlot] = (short) iconKind;
            rowLimits[nextSlot] = (short) rowLimitValue;
            popupFlags[nextSlot] = (short) flagValue;
            // Pop-ups stay up for at least 14 countdown ticks.
            if (delayTicks < 14) {
                delayTicks = 14;
            }
            delays[nextSlot] = (short) delayTicks;
            nextSlot = (nextSlot + 1) % 8;

            // If the hud is already in pop-up state 4, the entry just waits in the ring until
            // advance reaches it. Otherwise the current hud state and mode are saved so advance
            // can restore them when the ring empties.
            if (TextDraw.state != 4) {
                // Show the first pop-up and switch the hud to pop-up mode
                advance();
                TextDraw.previousState = TextDraw.state;
                TextDraw.savedState = TextDraw.mode;
                if (TextDraw.nextState != 4) {
                    TextDraw.nextState = 0;
                    TextDraw.stateTimer = 0;
                }
                TextDraw.show(4, true);
                Campaign.pending = 1;
                return;
            }
        } else {
            titleIds[nextSlot] = (short) titleId;
            // An id of 2 becomes 4 in all three icon slots alike, so the highlight-versus-left and
            // highlight-versus-right comparisons in render still match.
            if ((short) leftIconId != 2) {
                leftIcons[nextSlot] = (short) leftIconId;
            } else {
                leftIcons[nextSlot] = 4;
            }
            if ((short) highlightId != 2) {
                highlightIcons[nextSlot] = (short) highlightId;
            } else {
                highlightIcons[nextSlot] = 4;
            }
            if ((short) rightIconId != 2) {
                rightIcons[nextSlot] = (short) rightIconId;
            } else {
                rightIcons[nextSlot] = 4;
            }
            delays[nextSlot] = (short) delayTicks;

            // This happens when the page just written is the one being shown, such as the first
            // page after open.
            if (currentSlot == nextSlot) {
                loadCurrent();
            }
            nextSlot++;
        }
    }

    /**
     * Loads the page at {@code currentSlot}: texts, icons and line breaks.
     */
    private static void loadCurrent() {
        short bodyId = bodyTextIds[currentSlot];
        short leftId = leftLabelIds[currentSlot];
        short rightId = rightLabelIds[currentSlot];
        short titleId = titleIds[currentSlot];

        if (bodyId >= 0) {
            // Negative ids keep the Text from the previous page; the same Text objects are reused
            // by getText.
            bodyText = Gfx.getText(bodyId, bodyText);
        }
        if (leftId >= 0) {
            leftLabel = Gfx.getText(leftId, leftLabel);
        }
        if (rightId >= 0) {
            rightLabel = Gfx.getText(rightId, rightLabel);
        }
        if (titleId >= 0) {
            titleText = Gfx.getText(titleId, titleText);
        }

        leftIcon = leftIcons[currentSlot];
        rightIcon = rightIcons[currentSlot];
        highlightIcon = highlightIcons[currentSlot];

        Gfx.setFlags(-3);
        // Wrap width is the screen width minus 40 px of margins, e.g. 240 gives 200.
        int usableWidth = GameState.width - 10 - 20 - 10;
        // Only the entries used by the previous wrap are cleared, then the row count is reset
        // before wrapping again.
        for (int i = 1; i <= lineBreaks[0]; i++) {
            lineBreaks[i] = 0;
        }
        lineBreaks[0] = 0;
        Gfx.setFont(GameState.fonts[4]);
        Gfx.wrapText(bodyText, lineBreaks, usableWidth, (short) 124);
        rowCount = lineBreaks[0];
        Gfx.setFont(GameState.fonts[4]);
        lineHeight = Gfx.fontHeight();
        Gfx.setFont(GameState.fonts[0]);
        // The body height in pixels sets the scroll limits in update, render and handleDrag.
        totalHeight = rowCount * lineHeight;
        // A newly loaded page starts scrolled to the top.
        scrollY = 59;
        Gfx.setFlags(0);
        delay = 28;
    }

    private static void resetQueue() {
        currentSlot = -1;
        nextSlot = 0;
    }

    /** Moves to the next page or pop-up. */
    private static void advance() {
        if (pageMode) {
            // Page mode stops at the eighth slot; beyond it advance does nothing.
            if (currentSlot < 7) {
                currentSlot++;
                loadCurrent();
                return;
            }
        } else {
            // Each new pop-up restarts the grow animation from a 1x1 box.
            growStep = 1;
            halfWidth = 1;
            halfHeight = 1;
            expanded = false;
            finishedGrow = false;
            // A hud state held back by an earlier icon pop-up is put back first.
            if (TextDraw.queuedState != -1) {
                TextDraw.nextState = TextDraw.queuedState;
                TextDraw.queuedState = -1;
            }
            hasIcon = false;
            // Only one entry is left when the write index is one past the shown slot, e.g. current
            // 3 and next 4, or current 7 and next 0 after wrapping. In that case the hud state,
            // mode and extra state saved at enqueue are restored, and control returns to play.
            if ((nextSlot - currentSlot + 8) % 8 == 1) {
                // Queue exhausted: restore the hud and return to play
                TextDraw.show(TextDraw.previousState, true);
                TextDraw.setMode(TextDraw.savedState);
                TextDraw.setExtra(TextDraw.extraState);
                Campaign.pending = 0;
                GameState.setState(1);
                return;
            }
            currentSlot = (currentSlot + 1) % 8;
            short bodyId = bodyTextIds[currentSlot];
            flags = popupFlags[currentSlot];
            iconType = iconTypes[currentSlot];
            rowLimit = rowLimits[currentSlot];
            delay = delays[currentSlot];

            // Icon types 2, 4, 8 and 16 select frames 0, 3, 2 and 1. Other values from 1 to 31
            // still set hasIcon but keep the last iconFrame.
            if (iconType > 0 && iconType < 32) {
                hasIcon = true;
                switch (iconType) {
                    case 2:
                        iconFrame = 0;
                        break;
                    case 4:
                        iconFrame = 3;
                        break;
                    case 8:
                        iconFrame = 2;
                        break;
                    case 16:
                        iconFrame = 1;
                        break;
                    default:
                        break;
                }
            }
            // An icon pop-up puts the hud into state 2 and keeps the previous next state in
            // queuedState, which the next advance restores.
            if (hasIcon) {
                TextDraw.queuedState = TextDraw.nextState;
                TextDraw.nextState = 2;
            }

            bodyText = Gfx.getText(bodyId, bodyText);
            Gfx.setFont(GameState.fonts[4]);
            Gfx.setFlags(-3);
            // Pop-up text is 15 px narrower than the screen margins allow in page mode, e.g. 240
            // gives 215.
            int usableWidth = GameState.width - 10 - 5 - 10;
            for (int i = 1; i <= lineBreaks[0]; i++) {
                lineBreaks[i] = 0;
            }
            lineBreaks[0] = 0;
            Gfx.wrapText(bodyText, lineBreaks, usableWidth, (short) 124);
            short lines = lineBreaks[0];
            // Two rows of rowLimit are kept for the frame. With 7 lines and rowLimit 5 this gives
            // 3 rows per page and ceil(7/3)=3 pages. Zero lines makes rowsPerPage 0, which keeps
            // one empty page.
            rowsPerPage = Math.min(lines, rowLimit - 2);
            pageCount = rowsPerPage > 0 ? (lines + rowsPerPage - 1) / rowsPerPage : 1;
            pageIndex = 0;
            Gfx.setFlags(0);
            // Flag bit 4 leaves the game state unchanged when a pop-up opens.
            if ((flags & 4) == 0) {
                GameState.setState(2);
            }
        }
    }

    /** Polls key input and drives navigation. */
    public static void update() {
        if (pageMode) {
            // Forward, by key or by a tap on the bottom-centre area, shows the next stored page,
            // or closes the queue to state 8 after the last page. Each handled action clears
            // pointerFlags so a tap acts once.
            if (Keys.isPressed(4112) || (GameState.pointerFlags & 0x40) != 0) {
                GameState.pointerFlags = 0;
                if (currentSlot < nextSlot - 1) {
                    advance();
                    return;
                }
                GameState.setState(8);
                pageMode = false;
                resetQueue();
                return;
            }
            // Back moves to the previous page; from the first page it leaves to menu screen 0 if
            // the queue came from the menu, otherwise to screen 6.
            if (Keys.isPressed(64) || (GameState.pointerFlags & 2) != 0) {
                GameState.pointerFlags = 0;
                if (currentSlot > 0) {
                    currentSlot--;
                    loadCurrent();
                    return;
                }
                MenuData.leaveScreen();
                if (fromMenu) {
                    MenuData.setScreen(0);
                } else {
                    MenuData.setScreen(6);
                }
                resetQueue();
                return;
            }
            // Skip closes the whole queue at once, whatever page is shown.
            if (Keys.isPressed(32) || (GameState.pointerFlags & 1) != 0) {
                GameState.pointerFlags = 0;
                GameState.setState(8);
                pageMode = false;
                resetQueue();
                return;
            }
            // This exit always goes to screen 6, whatever fromMenu says.
            if (Keys.isPressed(524288)) {
                MenuData.leaveScreen();
                MenuData.setScreen(6);
                resetQueue();
                return;
            }
            Gfx.setFont(GameState.fonts[0]);
            int fontHeight = Gfx.fontHeight();
            // The bottom of the visible area is height - (13 - fontHeight) - 65, e.g. 320 and 12
            // give 254. Scrolling down is allowed, 5 px per call, while the text still extends
            // past it; scrolling up is allowed until the text is back at 59.
            if (scrollY + totalHeight > GameState.height - (15 - fontHeight - 2) - 65
                    && (Keys.isHeld(32770) || (GameState.pointerFlags & 8) != 0)) {
                GameState.pointerFlags = 0;
                scrollY -= 5;
            }
            if (scrollY < 59 && (Keys.isHeld(513) || (GameState.pointerFlags & 4) != 0)) {
                GameState.pointerFlags = 0;
                scrollY += 5;
            }
            return;
        }
        // The countdown runs only after the box has fully grown. Once it reaches 0, confirm moves
        // to the next page, or on the last page to the next pop-up. State 1 is set after advance,
        // so it takes precedence over any state advance chose.
        if (delay <= 0) {
            if (Keys.isPressed(4112) || Keys.isPressed(32) || (GameState.pointerFlags & 1) != 0) {
                GameState.pointerFlags = 0;
                if (pageIndex < pageCount - 1) {
                    pageIndex++;
                } else if (pageIndex == pageCount - 1) {
                    advance();
                }
                GameState.setState(1);
                return;
            }
        } else if (finishedGrow) {
            delay--;
        }
    }

    /** Renders the current page or pop-up. */
    static void render(Graphics g) {
        if (pageMode) {
            Sprite arrows = Assets.sprites[11];
            int textWidth = GameState.width - 10 - 20;
            int border;
            // Levels below 8 use border 2 and arrow palette 0; later levels use border 7 and
            // palette 1.
            if (Campaign.level < 8) {
                border = 2;
            } else {
                border = 7;
            }
            if (border == 2) {
                arrows.setPalette(0);
            } else {
                arrows.setPalette(1);
            }
            Gfx.setFont(GameState.fonts[4]);
            Gfx.setFlags(-3);
            Draw.fillBackground(0, 0, GameState.width, GameState.height);
            Gfx.setFont(GameState.fonts[0]);
            int fontHeight = Gfx.fontHeight();
            // The strips frame the title bar, the top label row and the bottom soft-key area. The
            // lower strip is 20 px narrower when a right icon occupies that corner.
            MenuData.drawStrip(GameState.width - 20, 16, 20, 44 - fontHeight - 2, border);
            MenuData.drawStrip(GameState.width, 16, 0, 44, border);
            if (rightIcon >= 0) {
                MenuData.drawStrip(GameState.width - 20, 16, 0, GameState.height - 15 - fontHeight - 2, border);
            } else {
                MenuData.drawStrip(GameState.width, 16, 0, GameState.height - 15 - fontHeight - 2, border);
            }
            MenuData.drawStrip(GameState.width, 16, 0, GameState.height - 15, border);

            Sprite icons = Assets.sprites[40];
            if (rightIcon >= 0) {
                // The highlighted icon draws with palette 0 and its label with font 0; the other
                // icon uses palette 1 and font 3.
                if (highlightIcon != rightIcon) {
                    icons.setPalette(1);
                } else {
                    icons.setPalette(0);
                }
                bounds = icons.getFrameBounds(rightIcon, 0, 0, 0);
                icons.drawFrame(rightIcon, GameState.width - bounds[2], GameState.height - 15 - bounds[3], 0);
                icons.setPalette(0);
                short rightId = rightLabelIds[currentSlot];
                if (rightId != -1) {
                    if (highlightIcon == rightIcon) {
                        Gfx.setFont(GameState.fonts[0]);
                    } else {
                        Gfx.setFont(GameState.fonts[3]);
                    }
                    Gfx.drawText(rightLabel, GameState.width - bounds[2] - 10,
                            GameState.height - 15 - fontHeight - 1, 8);
                }
            }
            if (leftIcon >= 0) {
                if (highlightIcon != leftIcon) {
                    icons.setPalette(1);
                } else {
                    icons.setPalette(0);
                }
                bounds = icons.getFrameBounds(leftIcon, 0, 0, 0);
                icons.drawFrame(leftIcon, -10, 44 - bounds[3], 0);
                icons.setPalette(0);
            }
            short leftId = leftLabelIds[currentSlot];
            if (leftId != -1) {
                if (highlightIcon == leftIcon) {
                    Gfx.setFont(GameState.fonts[0]);
                } else {
                    Gfx.setFont(GameState.fonts[3]);
                }
                // bounds still holds the left icon's frame size here, so the label starts past
                // that icon; without an icon, it starts at x 10.
                Gfx.drawText(leftLabel, leftIcon >= 0 ? bounds[2] - 10 : 10, 44 - fontHeight - 1, 4);
            }
            if (titleIds[currentSlot] != -1) {
                Gfx.setFont(GameState.fonts[0]);
                Gfx.drawText(titleText, GameState.width >> 1, 7, 1);
            }
            TextDraw.drawSoftKey(Gfx.getText(14, GameState.softKeyText), true, 4, false);
            TextDraw.drawSoftKey(Gfx.getText(6, GameState.softKeyText), false, 4, false);
            Gfx.drawText(Gfx.getText(7, GameState.softKeyText), GameState.width >> 1,
                    GameState.height - 1, 33);
            // Clips the body to the area from y 59 to the bottom limit used for scrolling, so
            // scrolled text cannot cover the bars.
            g.setClip(10, 59, textWidth, GameState.height - 44 - 15 - (15 - fontHeight - 2) - 65);
            Gfx.drawWrapped(bodyText, lineBreaks, 1, rowCount, 15, scrollY, 4);
            g.setClip(0, 0, GameState.width, GameState.height);
            Gfx.setFlags(0);
            // Arrows use the same limits as update; they appear only when more scrolling is
            // possible in that direction, and show frames 93 and 92 while the key is held.
            if (scrollY + totalHeight > GameState.height - (15 - fontHeight - 2) - 65) {
                int frame;
                if (!Keys.isHeld(32770) && (GameState.pointerFlags & 8) == 0) {
                    frame = 14;
                } else {
                    frame = 93;
                }
                arrows.drawFrame(frame, GameState.width >> 1, GameState.height - (15 - fontHeight - 2) - 65 + 15, 0);
            }
            if (scrollY < 59) {
                int frame;
                if (!Keys.isHeld(513) && (GameState.pointerFlags & 4) == 0) {
                    frame = 13;
                } else {
                    frame = 92;
                }
                arrows.drawFrame(frame, GameState.width >> 1, 52, 0);
            }
            return;
        }

        Gfx.setFont(GameState.fonts[4]);
        Gfx.setFlags(-3);
        int border;
        // Pop-up border depends on Campaign.progMode, not on the level as in page mode.
        if (Campaign.progMode == 0) {
            border = 2;
        } else {
            border = 7;
        }
        int visibleRows;
        // With flag value 1, the box is always sized for a full page, so its height stays the same
        // on a short last page. Otherwise it fits the rows left, e.g. 7 lines at 3 per page give 1
        // row on page index 2.
        if (flags == 1) {
            rowCount = rowsPerPage;
            visibleRows = Math.min(rowsPerPage, lineBreaks[0] - pageIndex * rowsPerPage);
        } else {
            visibleRows = Math.min(rowsPerPage, lineBreaks[0] - pageIndex * rowsPerPage);
            rowCount = Math.min(rowsPerPage, lineBreaks[0] - pageIndex * rowsPerPage);
        }
        int textWidth = GameState.width - 5 - 10;
        Sprite icons = Assets.sprites[40];
        int headerY = 64;
        int bottom;
        // With an icon, the header sits below the icon frame; without one, it sits at 118. The box
        // ends two font rows below the text, e.g. 3 rows at height 12 give bottom 178 and centre
        // (178 + 118) >> 1 = 148, since + binds tighter than >>.
        if (hasIcon && iconFrame >= 0) {
            icons.setPalette(0);
            bounds = icons.getFrameBounds(iconFrame, 0, 0, 0);
            headerY = 64 + bounds[3];
            bottom = headerY + (rowCount + 2) * Gfx.fontHeight();
            boxCenterY = bottom + (headerY - 24) >> 1;
        } else {
            headerY += 54;
            bottom = 118 + (rowCount + 2) * Gfx.fontHeight();
            boxCenterY = bottom + 118 >> 1;
        }

        // Box opens first in width, then in height
        if (expanded) {
            if (halfHeight + growStep + boxCenterY < bottom) {
                halfHeight += growStep;
                growStep += 2;
            } else {
                halfHeight = bottom - boxCenterY;
                finishedGrow = true;
            }
        } else if (halfWidth + growStep < GameState.width >> 1) {
            halfWidth += growStep;
            growStep += 4;
        } else {
            halfWidth = GameState.width >> 1;
            growStep = 1;
            expanded = true;
        }

        // The box area is cleared, then clipped 2 px taller so the bottom border strip is not cut.
        g.setClip((GameState.width >> 1) - halfWidth, boxCenterY - halfHeight, 2 * halfWidth, 2 * halfHeight);
        MenuData.clear(g);
        g.setClip((GameState.width >> 1) - halfWidth, boxCenterY - halfHeight, 2 * halfWidth, 2 * halfHeight + 2);
        MenuData.drawStrip(GameState.width, 16, 0, headerY, border);
        short headerId;
        if ((headerId = leftLabelIds[currentSlot]) != -1) {
            // Icon pop-ups place the header toward the right of the screen; others centre it.
            switch (iconType) {
                case 2:
                case 4:
                case 8:
                case 16:
                    Gfx.setFont(GameState.fonts[0]);
                    Gfx.drawText(Gfx.getText(headerId, GameState.softKeyText), GameState.width - 48,
                            headerY - 12 - (Gfx.fontHeight() >> 1), 24);
                    break;
                default:
                    Gfx.setFont(GameState.fonts[0]);
                    Gfx.drawText(Gfx.getText(headerId, GameState.softKeyText), GameState.width >> 1,
                            headerY - 12, 3);
                    break;
            }
            Gfx.setFont(GameState.fonts[4]);
        }
        int textTop = headerY + Gfx.fontHeight();
        if (pageCount > 1) {
            Draw.drawPage(pageIndex + 1, pageCount, "/", textWidth + 5 - 20, headerY - 2, 1, 0);
        }
        Gfx.setFont(GameState.fonts[4]);
        // Icon types 128 and 256 centre the body text; all others draw it left-aligned at x 15.
        if (iconType != 128 && iconType != 256) {
            Gfx.drawWrapped(bodyText, lineBreaks, 1 + pageIndex * rowsPerPage, visibleRows, 15, textTop, 4);
        } else {
            Gfx.drawWrapped(bodyText, lineBreaks, 1 + pageIndex * rowsPerPage, visibleRows,
                    GameState.width >> 1, textTop, 1);
        }
        MenuData.drawStrip(GameState.width, 16, 0, boxCenterY - halfHeight, border);
        MenuData.drawStrip(GameState.width, 16, 0, boxCenterY + halfHeight, border);
        g.setClip(0, 0, GameState.width, GameState.height);
        // The icon appears only once the box is fully open, since bounds must hold its frame size.
        if (finishedGrow && hasIcon && iconFrame >= 0) {
            icons.drawFrame(iconFrame, 10, headerY - bounds[3], 0);
        }
        Gfx.setFlags(0);
        // The confirm soft key appears only when update would accept it.
        if (delay == 0) {
            TextDraw.drawSoftKey(Gfx.getText(7, GameState.softKeyText), true, 4, true);
        }
    }

    public static void handlePointer(int x, int y) {
        if (pageMode) {
            pointerY = -1;
            if (GameState.handleSoftKeys(x, y, 14, 6)) {
                return;
            }
            // Touch zones are checked in order: soft keys, a 54 px wide band centred within 45 px
            // of the bottom (forward), above the text (scroll up), and below the text (scroll
            // down). A touch anywhere else starts a drag at y.
            if (y > GameState.height - 45 && x > GameState.width - 54 >> 1 && x < GameState.width + 54 >> 1) {
                GameState.pointerFlags |= 0x40;
                return;
            }
            if (y < 59) {
                GameState.pointerFlags |= 4;
                return;
            }
            Gfx.setFont(GameState.fonts[0]);
            int fontHeight = Gfx.fontHeight();
            if (y > GameState.height - (15 - fontHeight - 2) - 65) {
                GameState.pointerFlags |= 8;
                return;
            }
            pointerY = y;
            return;
        }
        // In pop-up mode, only the confirm soft key reacts to touch.
        if (GameState.handleSoftKeys(x, y, 7, -1)) {
            return;
        }
    }

    public static void handleDrag(int y) {
        if (pageMode) {
            Gfx.setFont(GameState.fonts[0]);
            int fontHeight = Gfx.fontHeight();
            // Dragging does nothing when the text already fits above the bottom limit or when it
            // is scrolled below its top position.
            if (scrollY + totalHeight < GameState.height - (15 - fontHeight - 2) - 65) {
                return;
            }
            if (scrollY > 59) {
                return;
            }
            // A drag that moves outside the text area is cancelled until the next press.
            if (y < 59) {
                pointerY = -1;
            }
            if (y > GameState.height - (15 - fontHeight - 2) - 65) {
                pointerY = -1;
            }
            if (pointerY == -1) {
                return;
            }
            int delta = y - pointerY;
            // The new position is clamped between 59 and limit - totalHeight, e.g. limit 254 and
            // height 300 allow scrollY down to -46.
            if ((scrollY += delta) > 59) {
                scrollY = 59;
            }
            if (scrollY + totalHeight < GameState.height - (15 - fontHeight - 2) - 65) {
                scrollY = GameState.height - (15 - fontHeight - 2) - 65 - totalHeight;
            }
            pointerY = y;
        }
    }
}
