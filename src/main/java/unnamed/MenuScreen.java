package unnamed;

/**
 * Queue of text screens. In page mode it shows a scrollable page with two
 * soft keys and up to eight pages; otherwise it shows animated pop-up
 * messages from a ring buffer of eight entries.
 */
public final class MenuScreen implements Drawable {

    private static int pendingMenuIndex = -1;
    private static int roundCount = 0;
    private static short[] leftLabelIds = new short[8];
    private static short[] rightLabelIds = new short[8];
    private static short[] bodyTextIds = new short[8];
    private static short[] iconTypes = new short[8];
    private static short[] rowLimits = new short[8];
    private static short[] popupFlags = new short[8];
    private static Image bodyText = new Image();

    static {
        new Image();
    }

    private static int rowsPerPage;
    private static int pageIndex;
    private static int pageCount;
    private static int iconType = 0;
    private static int rowLimit = 0;
    private static int flags = 0;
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
    private static Image leftLabel = new Image();
    private static Image rightLabel = new Image();
    private static Image titleText = new Image();
    private static int leftIcon = -1;
    private static int rightIcon = -1;
    private static int totalHeight = 0;
    private static int scrollY = 59;
    private static int delay = 28;
    private static int lineHeight = 0;
    private static int boxCenterY;
    private static int halfWidth;
    private static int halfHeight;
    private static int growStep;
    private static boolean expanded;
    private static boolean finishedGrow;
    private static boolean pageMode = true;
    private static int highlightIcon = 0;
    private static boolean fromMenu = false;
    private static int pointerY = -1;

    /**
     * Starts a new queue and runs the given script to fill it.
     *
     * @param scriptId script to run, or negative to leave for screen 8
     * @param fromMenuValue whether the queue was opened from the menu
     */
    static void open(int scriptId, boolean fromMenuValue) {
        Input.reset();
        Input.bind(Config.level);
        Input.unbind(Config.level);
        pendingMenuIndex = 0;
        roundCount = 0;
        leftIcon = -1;
        rightIcon = -1;
        totalHeight = 0;
        scrollY = 59;
        delay = 28;
        lineHeight = 0;
        fromMenu = fromMenuValue;
        // Input.next is called until it returns zero or less. Each script step may call enqueue.
        // The script is released only when create gave a valid handle.
        if (scriptId >= 0) {
            int handle = Input.create(scriptId, 0, 0, 0, 0);
            int count = 1;
            if (handle >= 0) {
                for (; count > 0; count = Input.next(handle)) {
                    // run the script to its end
                }
                Input.release();
            }
            return;
        }
        GameCanvas2.changeScreen(8);
    }

    /**
     * Appends a page or pop-up message to the queue.
     */
    static void enqueue(int bodyId, int leftLabelId, int rightLabelId, int titleId,
            int leftIconId, int rightIconId, int highlightId, int delayTicks,
            int iconKind, int rowLimitValue, int flagValue, boolean asPage) {

        pageMode = asPage;

        // Page mode keeps at most eight pages. More are dropped because the index is not wrapped.
        if (asPage && roundCount >= 8) {
            return;
        }

        // Ring buffer full: drop the oldest pop-up
        if (!pageMode && pendingMenuIndex == roundCount) {
            roundCount = (pendingMenuIndex + 1) % 8;
        }

        bodyTextIds[roundCount] = (short) bodyId;
        leftLabelIds[roundCount] = (short) leftLabelId;
        rightLabelIds[roundCount] = (short) rightLabelId;

        if (!pageMode) {
            iconTypes[roundCount] = (short) iconKind;
            rowLimits[roundCount] = (short) rowLimitValue;
            popupFlags[roundCount] = (short) flagValue;
            // Pop-ups stay up at least 14 ticks before they can be dismissed.
            if (delayTicks < 14) {
                delayTicks = 14;
            }
            delays[roundCount] = (short) delayTicks;
            roundCount = (roundCount + 1) % 8;

            // The first pop-up while the hud is not in mode 4 shows at once and saves the hud
            // states, so advance can restore them when the ring is empty.
            if (Hud.state != 4) {
                // Show the first pop-up and switch the hud to pop-up mode
                advance();
                Hud.previousState = Hud.state;
                Hud.savedState = Hud.mode;
                if (Hud.nextState != 4) {
                    Hud.nextState = 0;
                    Hud.stateTimer = 0;
                }
                Hud.show(4, true);
                Config.pending = 1;
                return;
            }
        } else {
            titleIds[roundCount] = (short) titleId;
            // Icon id 2 is stored as 4 in all three page icon slots.
            if ((short) leftIconId != 2) {
                leftIcons[roundCount] = (short) leftIconId;
            } else {
                leftIcons[roundCount] = 4;
            }
            if ((short) highlightId != 2) {
                highlightIcons[roundCount] = (short) highlightId;
            } else {
                highlightIcons[roundCount] = 4;
            }
            if ((short) rightIconId != 2) {
                rightIcons[roundCount] = (short) rightIconId;
            } else {
                rightIcons[roundCount] = 4;
            }
            delays[roundCount] = (short) delayTicks;

            // When the slot being written is the one on show, its texts are loaded now. This loads
            // the first page as it arrives.
            if (pendingMenuIndex == roundCount) {
                loadCurrent();
            }
            roundCount++;
        }
    }

    /**
     * Loads the page at {@code pendingMenuIndex}: texts, icons and line breaks.
     */
    private static void loadCurrent() {
        short bodyId = bodyTextIds[pendingMenuIndex];
        short leftId = leftLabelIds[pendingMenuIndex];
        short rightId = rightLabelIds[pendingMenuIndex];
        short titleId = titleIds[pendingMenuIndex];

        if (bodyId >= 0) {
            bodyText = Graphics2.mapImage(bodyId, bodyText);
        }
        if (leftId >= 0) {
            leftLabel = Graphics2.mapImage(leftId, leftLabel);
        }
        if (rightId >= 0) {
            rightLabel = Graphics2.mapImage(rightId, rightLabel);
        }
        if (titleId >= 0) {
            titleText = Graphics2.mapImage(titleId, titleText);
        }

        leftIcon = leftIcons[pendingMenuIndex];
        rightIcon = rightIcons[pendingMenuIndex];
        highlightIcon = highlightIcons[pendingMenuIndex];

        // Width for wrapping is the screen minus margins of 10, 20 and 10. On a 240-wide screen
        // that is 200.
        Graphics2.setFlags(-3);
        int usableWidth = GameCanvas2.width - 10 - 20 - 10;
        // lineBreaks[0] holds the count of breaks after it. Old entries are cleared before
        // wrapping again.
        for (int i = 1; i <= lineBreaks[0]; i++) {
            lineBreaks[i] = 0;
        }
        lineBreaks[0] = 0;
        Graphics2.setFlags(GameCanvas2.colors[4]);
        Graphics2.drawGlyphs(bodyText, lineBreaks, usableWidth, (short) 124);
        rowCount = lineBreaks[0];
        Graphics2.setFlags(GameCanvas2.colors[4]);
        lineHeight = Graphics2.textHeight();
        Graphics2.setFlags(GameCanvas2.colors[0]);
        // Full text height, used against scrollY to decide whether down scrolling is possible.
        totalHeight = rowCount * lineHeight;
        // 59 is the top of the text area. scrollY only moves below it when scrolling down.
        scrollY = 59;
        Graphics2.setFlags(0);
        delay = 28;
    }

    private static void resetQueue() {
        pendingMenuIndex = -1;
        roundCount = 0;
    }

    /** Moves to the next page or pop-up. */
    private static void advance() {
        if (pageMode) {
            // Page mode stops at slot 7. Past that, advance does nothing.
            if (pendingMenuIndex < 7) {
                pendingMenuIndex++;
                loadCurrent();
                return;
            }
        } else {
            growStep = 1;
            halfWidth = 1;
            halfHeight = 1;
            expanded = false;
            finishedGrow = false;
            if (Hud.queuedState != -1) {
                Hud.nextState = Hud.queuedState;
                Hud.queuedState = -1;
            }
            hasIcon = false;
            // When the next write slot is just past the shown one, no pop-up is waiting. The hud
            // and game state saved by enqueue are restored.
            if ((roundCount - pendingMenuIndex + 8) % 8 == 1) {
                // Queue exhausted: restore the hud and return to play
                Hud.show(Hud.previousState, true);
                Hud.setMode(Hud.savedState);
                Hud.setExtra(Hud.extraState);
                Config.pending = 0;
                GameCanvas.setState(1);
                return;
            }
            pendingMenuIndex = (pendingMenuIndex + 1) % 8;
            short bodyId = bodyTextIds[pendingMenuIndex];
            flags = popupFlags[pendingMenuIndex];
            iconType = iconTypes[pendingMenuIndex];
            rowLimit = rowLimits[pendingMenuIndex];
            delay = delays[pendingMenuIndex];

            // Only the single-bit kinds 2, 4, 8 and 16 choose an icon frame. Other values from 1
            // to 31 set hasIcon but keep the earlier iconFrame.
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
            // With an icon, the hud's next state is held in queuedState and state 2 is shown. The
            // next advance puts it back.
            if (hasIcon) {
                Hud.queuedState = Hud.nextState;
                Hud.nextState = 2;
            }

            bodyText = Graphics2.mapImage(bodyId, bodyText);
            Graphics2.setFlags(GameCanvas2.colors[4]);
            Graphics2.setFlags(-3);
            int usableWidth = GameCanvas2.width - 10 - 5 - 10;
            for (int i = 1; i <= lineBreaks[0]; i++) {
                lineBreaks[i] = 0;
            }
            lineBreaks[0] = 0;
            Graphics2.drawGlyphs(bodyText, lineBreaks, usableWidth, (short) 124);
            short lines = lineBreaks[0];
            // Two rows of rowLimit are kept for the frame. With 7 lines and rowLimit 5 this gives
            // 3 rows per page and ceil(7/3)=3 pages. Zero lines makes rowsPerPage 0, and the
            // division fails.
            rowsPerPage = Math.min(lines, rowLimit - 2);
            pageCount = (lines + rowsPerPage - 1) / rowsPerPage;
            pageIndex = 0;

            if (pageCount > 1) {
                new Image(Integer.toString(pageIndex + 1) + "/" + Integer.toString(pageCount));
            }
            Graphics2.setFlags(0);
            // Flag bit 4 keeps the game state as it was instead of switching to state 2.
            if ((flags & 4) == 0) {
                GameCanvas.setState(2);
            }
        }
    }

    /** Polls key input and drives navigation. */
    public static void update() {
        if (pageMode) {
            // Confirm moves to the next page. On the last page it leaves for screen 8 and empties
            // the queue.
            if (GameCanvas.isHeld(4112) || (GameCanvas2.keyMask & 0x40) != 0) {
                GameCanvas2.keyMask = 0;
                if (pendingMenuIndex < roundCount - 1) {
                    advance();
                    return;
                }
                GameCanvas2.changeScreen(8);
                pageMode = false;
                resetQueue();
                return;
            }
            // Back goes to the previous page. On the first page it closes the menu and returns to
            // menu 0 or 6, depending on where the queue was opened.
            if (GameCanvas.isHeld(64) || (GameCanvas2.keyMask & 2) != 0) {
                GameCanvas2.keyMask = 0;
                if (pendingMenuIndex > 0) {
                    if (pendingMenuIndex > 0) {
                        pendingMenuIndex--;
                        loadCurrent();
                    }
                    return;
                }
                Menu.close();
                if (fromMenu) {
                    Menu.select(0);
                } else {
                    Menu.select(6);
                }
                resetQueue();
                return;
            }
            if (GameCanvas.isHeld(32) || (GameCanvas2.keyMask & 1) != 0) {
                GameCanvas2.keyMask = 0;
                GameCanvas2.changeScreen(8);
                pageMode = false;
                resetQueue();
                return;
            }
            if (GameCanvas.isHeld(524288)) {
                Menu.close();
                Menu.select(6);
                resetQueue();
                return;
            }
            Graphics2.setFlags(GameCanvas2.colors[0]);
            int fontHeight = Graphics2.textHeight();
            // The text can scroll up only while its bottom is below the visible area. The step is
            // 5 pixels per tick.
            if (scrollY + totalHeight > GameCanvas2.height - (15 - fontHeight - 2) - 65
                    && (GameCanvas.isDown(32770) || (GameCanvas2.keyMask & 8) != 0)) {
                GameCanvas2.keyMask = 0;
                scrollY -= 5;
            }
            if (scrollY < 59 && (GameCanvas.isDown(513) || (GameCanvas2.keyMask & 4) != 0)) {
                GameCanvas2.keyMask = 0;
                scrollY += 5;
            }
            return;
        }
        // The countdown runs only after the box has fully grown. Before that, keys are ignored.
        if (delay <= 0) {
            if (GameCanvas.isPressed(4112) || GameCanvas.isPressed(32) || (GameCanvas2.keyMask & 1) != 0) {
                GameCanvas2.keyMask = 0;
                // A key moves through the message's own pages first, then on to the next queued
                // pop-up.
                if (pageIndex < pageCount - 1) {
                    pageIndex++;
                } else if (pageIndex == pageCount - 1) {
                    advance();
                }
                GameCanvas.setState(1);
                return;
            }
        } else if (finishedGrow) {
            delay--;
        }
    }

    /** Renders the current page or pop-up. */
    static void render(Graphics g) {
        if (pageMode) {
            Sprite arrows = SpriteBank.sprites[11];
            int textWidth = GameCanvas2.width - 10 - 20;
            int border;
            if (Config.level < 8) {
                border = 2;
            } else {
                border = 7;
            }
            if (border == 2) {
                arrows.setFrame(0);
            } else {
                arrows.setFrame(1);
            }
            Graphics2.setFlags(GameCanvas2.colors[4]);
            Graphics2.setFlags(-3);
            Screen.clear(0, 0, GameCanvas2.width, GameCanvas2.height);
            Graphics2.setFlags(GameCanvas2.colors[0]);
            int fontHeight = Graphics2.textHeight();
            Menu.drawIcon(GameCanvas2.width - 20, 16, 20, 44 - fontHeight - 2, border);
            Menu.drawIcon(GameCanvas2.width, 16, 0, 44, border);
            if (rightIcon >= 0) {
                Menu.drawIcon(GameCanvas2.width - 20, 16, 0, GameCanvas2.height - 15 - fontHeight - 2, border);
            } else {
                Menu.drawIcon(GameCanvas2.width, 16, 0, GameCanvas2.height - 15 - fontHeight - 2, border);
            }
            Menu.drawIcon(GameCanvas2.width, 16, 0, GameCanvas2.height - 15, border);

            Sprite icons = SpriteBank.sprites[40];
            if (rightIcon >= 0) {
                if (highlightIcon != rightIcon) {
                    icons.setFrame(1);
                } else {
                    icons.setFrame(0);
                }
                bounds = icons.getBounds(rightIcon, 0, 0, 0);
                icons.draw(rightIcon, GameCanvas2.width - bounds[2], GameCanvas2.height - 15 - bounds[3], 0);
                icons.setFrame(0);
                short rightId = rightLabelIds[pendingMenuIndex];
                if (rightId != -1) {
                    if (highlightIcon == rightIcon) {
                        Graphics2.setFlags(GameCanvas2.colors[0]);
                    } else {
                        Graphics2.setFlags(GameCanvas2.colors[3]);
                    }
                    Graphics2.drawImage(rightLabel, GameCanvas2.width - bounds[2] - 10,
                            GameCanvas2.height - 15 - fontHeight - 1, 8);
                }
            }
            if (leftIcon >= 0) {
                if (highlightIcon != leftIcon) {
                    icons.setFrame(1);
                } else {
                    icons.setFrame(0);
                }
                bounds = icons.getBounds(leftIcon, 0, 0, 0);
                icons.draw(leftIcon, -10, 44 - bounds[3], 0);
                icons.setFrame(0);
            }
            short leftId = leftLabelIds[pendingMenuIndex];
            if (leftId != -1) {
                if (highlightIcon == leftIcon) {
                    Graphics2.setFlags(GameCanvas2.colors[0]);
                } else {
                    Graphics2.setFlags(GameCanvas2.colors[3]);
                }
                Graphics2.drawImage(leftLabel, bounds[2] - 10, 44 - fontHeight - 1, 4);
            }
            if (titleIds[pendingMenuIndex] != -1) {
                Graphics2.setFlags(GameCanvas2.colors[0]);
                Graphics2.drawImage(titleText, GameCanvas2.width >> 1, 7, 1);
            }
            Hud.drawSoftKey(Graphics2.loadImage(14, GameCanvas2.resources), true, 4, false);
            Hud.drawSoftKey(Graphics2.loadImage(6, GameCanvas2.resources), false, 4, false);
            Graphics2.drawImage(Graphics2.loadImage(7, GameCanvas2.resources), GameCanvas2.width >> 1,
                    GameCanvas2.height - 1, 33);
            // Clips the body to the area between the header band and the soft key band, so
            // scrolled text does not draw over them.
            g.setClip(10, 59, textWidth, GameCanvas2.height - 44 - 15 - (15 - fontHeight - 2) - 65);
            Graphics2.drawText(bodyText, lineBreaks, 1, rowCount, 15, scrollY, 4);
            g.setClip(0, 0, GameCanvas2.width, GameCanvas2.height);
            Graphics2.setFlags(0);
            if (scrollY + totalHeight > GameCanvas2.height - (15 - fontHeight - 2) - 65) {
                int frame;
                if (!GameCanvas.isDown(32770) && (GameCanvas2.keyMask & 8) == 0) {
                    frame = 14;
                } else {
                    frame = 93;
                }
                arrows.draw(frame, GameCanvas2.width >> 1, GameCanvas2.height - (15 - fontHeight - 2) - 65 + 15, 0);
            }
            if (scrollY < 59) {
                int frame;
                if (!GameCanvas.isDown(513) && (GameCanvas2.keyMask & 4) == 0) {
                    frame = 13;
                } else {
                    frame = 92;
                }
                arrows.draw(frame, GameCanvas2.width >> 1, 52, 0);
            }
            return;
        }

        Graphics2.setFlags(GameCanvas2.colors[4]);
        Graphics2.setFlags(-3);
        int border;
        if (Config.progMode == 0) {
            border = 2;
        } else {
            border = 7;
        }
        int visibleRows;
        // With flags value 1 the box is sized for a full page even when the last page is shorter,
        // so the box height stays the same across pages.
        if (flags == 1) {
            rowCount = rowsPerPage;
            visibleRows = Math.min(rowsPerPage, lineBreaks[0] - pageIndex * rowsPerPage);
        } else {
            visibleRows = Math.min(rowsPerPage, lineBreaks[0] - pageIndex * rowsPerPage);
            rowCount = Math.min(rowsPerPage, lineBreaks[0] - pageIndex * rowsPerPage);
        }
        int textWidth = GameCanvas2.width - 5 - 10;
        Sprite icons = SpriteBank.sprites[40];
        int headerY = 64;
        int bottom;
        if (hasIcon && iconFrame >= 0) {
            icons.setFrame(0);
            bounds = icons.getBounds(iconFrame, 0, 0, 0);
            headerY = 64 + bounds[3];
            bottom = headerY + (rowCount + 2) * Graphics2.textHeight();
            // Shift binds weaker than plus, so this is (bottom + headerY - 24) / 2, the middle of
            // the box.
            boxCenterY = bottom + (headerY - 24) >> 1;
        } else {
            headerY += 54;
            bottom = 118 + (rowCount + 2) * Graphics2.textHeight();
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
        } else if (halfWidth + growStep < GameCanvas2.width >> 1) {
            halfWidth += growStep;
            growStep += 4;
        } else {
            halfWidth = GameCanvas2.width >> 1;
            growStep = 1;
            expanded = true;
        }

        g.setClip((GameCanvas2.width >> 1) - halfWidth, boxCenterY - halfHeight, 2 * halfWidth, 2 * halfHeight + 4 - 4);
        Menu.paintBackground(g);
        g.setClip((GameCanvas2.width >> 1) - halfWidth, boxCenterY - halfHeight, 2 * halfWidth, 2 * halfHeight + 4 - 2);
        Menu.drawIcon(GameCanvas2.width, 16, 0, headerY, border);
        short headerId;
        if ((headerId = leftLabelIds[pendingMenuIndex]) != -1) {
            switch (iconType) {
                case 2:
                case 4:
                case 8:
                case 16:
                    Graphics2.setFlags(GameCanvas2.colors[0]);
                    Graphics2.drawImage(Graphics2.loadImage(headerId, GameCanvas2.resources), GameCanvas2.width - 48,
                            headerY - 12 - (Graphics2.textHeight() >> 1), 24);
                    break;
                default:
                    Graphics2.setFlags(GameCanvas2.colors[0]);
                    Graphics2.drawImage(Graphics2.loadImage(headerId, GameCanvas2.resources), GameCanvas2.width >> 1,
                            headerY - 12, 3);
                    break;
            }
            Graphics2.setFlags(GameCanvas2.colors[4]);
        }
        int textTop = headerY + Graphics2.textHeight();
        if (pageCount > 1) {
            Screen.drawPage(pageIndex + 1, pageCount, "/", textWidth + 5 - 20, headerY - 2, 1, 0);
        }
        Graphics2.setFlags(GameCanvas2.colors[4]);
        if (iconType != 128 && iconType != 256) {
            Graphics2.drawText(bodyText, lineBreaks, 1 + pageIndex * rowsPerPage, visibleRows, 15, textTop, 4);
        } else {
            Graphics2.drawText(bodyText, lineBreaks, 1 + pageIndex * rowsPerPage, visibleRows,
                    GameCanvas2.width >> 1, textTop, 1);
        }
        Menu.drawIcon(GameCanvas2.width, 16, 0, boxCenterY - halfHeight, border);
        Menu.drawIcon(GameCanvas2.width, 16, 0, boxCenterY + halfHeight, border);
        g.setClip(0, 0, GameCanvas2.width, GameCanvas2.height);
        // The icon is drawn only after growth ends, above the header band and outside the clip.
        if (finishedGrow && hasIcon && iconFrame >= 0) {
            icons.draw(iconFrame, 10, headerY - bounds[3], 0);
        }
        Graphics2.setFlags(0);
        if (delay == 0) {
            Hud.drawSoftKey(Graphics2.loadImage(7, GameCanvas2.resources), true, 4, true);
        }
    }

    public static void handlePointer(int x, int y) {
        if (pageMode) {
            pointerY = -1;
            if (GameCanvas2.hitTest(x, y, 14, 6)) {
                return;
            }
            // A tap in the bottom centre strip 54 pixels wide acts as confirm. A tap above the
            // text scrolls up and one below it scrolls down. A tap inside starts a drag.
            if (y > GameCanvas2.height - 45 && x > GameCanvas2.width - 54 >> 1 && x < GameCanvas2.width + 54 >> 1) {
                GameCanvas2.keyMask |= 0x40;
                return;
            }
            if (y < 59) {
                GameCanvas2.keyMask |= 4;
                return;
            }
            Graphics2.setFlags(GameCanvas2.colors[0]);
            int fontHeight = Graphics2.textHeight();
            if (y > GameCanvas2.height - (15 - fontHeight - 2) - 65) {
                GameCanvas2.keyMask |= 8;
                return;
            }
            pointerY = y;
            return;
        }
        if (GameCanvas2.hitTest(x, y, 7, -1)) {
            return;
        }
    }

    public static void handleDrag(int y) {
        if (pageMode) {
            Graphics2.setFlags(GameCanvas2.colors[0]);
            int fontHeight = Graphics2.textHeight();
            // Dragging does nothing when the text fits, or when it is already past the top limit.
            if (scrollY + totalHeight < GameCanvas2.height - (15 - fontHeight - 2) - 65) {
                return;
            }
            if (scrollY > 59) {
                return;
            }
            if (y < 59) {
                pointerY = -1;
            }
            if (y > GameCanvas2.height - (15 - fontHeight - 2) - 65) {
                pointerY = -1;
            }
            if (pointerY == -1) {
                return;
            }
            int delta = y - pointerY;
            // Drag moves the text by the pointer delta. It is kept between the top at 59 and the
            // point where the text bottom meets the bottom of the view.
            if ((scrollY += delta) > 59) {
                scrollY = 59;
            }
            if (scrollY + totalHeight < GameCanvas2.height - (15 - fontHeight - 2) - 65) {
                scrollY = GameCanvas2.height - (15 - fontHeight - 2) - 65 - totalHeight;
            }
            pointerY = y;
        }
    }
}
