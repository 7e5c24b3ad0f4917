/*
 * Runs a full-screen game shell on its own worker thread: the constructor starts run(), which
 * steps through two timed logos, a loading phase with a progress bar, a timed intro, a polled menu
 * state machine and a game sub-screen. paint() runs on the UI thread and reads the same flags
 * (logoStage, introActive, ready, menuActive, menuState, subScreenActive) to choose what to draw,
 * advancing some of them itself. The worker thread changes these flags and spins while `drawing`
 * is true, so a change does not land in the middle of a paint. Key events go to the
 * GameTextRenderer, whose pressed flags run() reads and then clears after each menu pass. When
 * run() leaves its loops, normally or through an exception, it calls game.quit().
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Main canvas of the game, this class shows the menu and game screen
 */
class MainCanvas
        extends Canvas
        implements Runnable {
    /**
     * Every clip, fill and layout position below uses this fixed 176x208 size, not the canvas's
     * reported size.
     */
    public static final int SCREEN_WIDTH = 176;
    public static final int SCREEN_HEIGHT = 208;

    /**
     * CENTER_X is 88, the horizontal anchor for the centred text pages.
     */
    public static final int CENTER_X = SCREEN_WIDTH / 2;
    public static final int CENTER_Y = SCREEN_HEIGHT / 2;

    public static final int MARGIN = 16;
    public static final int LINE_HEIGHT = 18;

    //screens
    private Sprite logo01;
    /**
     * Each logo sprite is loaded on its first paint and set back to null once its display time has
     * passed.
     */
    private Sprite logo02;
    private Sprite menuScreen;
    /**
     * Loaded by drawIntro on first use and dropped by run() after the intro's 2500 ms.
     */
    private Sprite introScreen;
    /**
     * Drawn as a left and right pair beside the selected main-menu row, cycling through its
     * frames.
     */
    private Sprite pointer;

    //screen data
    private int scrollStart;
    /**
     * scrollStart..scrollEnd is an inclusive range of text indices for the scrolling screen
     * (menuState 10). run() replaces the initial 477..502 with page 34's bounds from the renderer.
     */
    private int scrollEnd;
    /**
     * Shared timer for the logo and intro stages; each stage resets it when it starts.
     */
    private long startTime;

    //usefull stuff
    private GameTextRenderer state;
    /**
     * Created when a game starts. run() calls update() on it each loop, and paint draws it while
     * subScreenActive is set.
     */
    private GameCanvas subScreen;
    private boolean subScreenActive;
    /**
     * Advanced only at the end of a full paint, so logo, intro and loading frames do not count; it
     * drives the pointer animation.
     */
    private int frameCounter;

    //status
    private boolean running;
    private boolean introActive;
    private boolean loading;
    private boolean menuActive;
    private boolean compactLayout;
    /**
     * Volatile because paint sets and clears it on the UI thread while the worker thread polls it
     * in busy-wait loops.
     */
    private volatile boolean drawing;
    /**
     * A one-shot flag: setProgress sets it, and paint draws the bar once and clears it.
     */
    private boolean showProgress;
    private int progress;
    /**
     * Counts down. At 8 the first logo shows, at 7 the second, and at 0 the logos are done; paint
     * advances it and run() loops until it reaches 0.
     */
    private int logoStage;
    /**
     * Stays false until the text renderer exists, so paint draws nothing after the logos until
     * then.
     */
    private boolean ready;
    /**
     * The menu state machine: 0-4 are main-menu rows, 6 and 7 lead to a game started with the
     * false flag, 9 rechecks the licence, 10 is the scrolling text, 20 is three text pages and
     * 40-41 are two text pages.
     */
    private int menuState;
    private boolean unlocked;
    /**
     * Selects which of state 20's three pages is shown.
     */
    private int menuIndex;
    /**
     * Pixels the scrolling text has moved. It is reset to 0 before state 10 is entered.
     */
    private int scrollOffset;

    /**
     * Created once in run() and passed to every GameCanvas; the exception handler clears it.
     */
    private Scroller cache;

    private game game;

    public MainCanvas(game game) {
        setFullScreenMode(true);

        pointer = null;
        menuScreen = null;
        state = null;
        frameCounter = 0;
        subScreen = null;
        ready = false;
        cache = null;
        scrollStart = 477;
        scrollEnd = 502;
        logoStage = 8;
        running = false;
        menuActive = false;
        subScreenActive = false;
        introActive = false;
        menuState = 0;
        menuIndex = 0;
        unlocked = false;
        loading = false;
        compactLayout = true;
        showProgress = false;
        progress = 0;
        drawing = false;
        this.game = game;
        // The worker thread starts here, before the two sprites below are assigned. paint only
        // draws them once that thread has brought logoStage to 0 and set ready and menuActive.
        new Thread(this).start();

        pointer = new Sprite("/gfx/pointer.png", 2, 3, true);
        menuScreen = new Sprite("/gfx/menuscreen.png", 1, 1, true);
    }

    /**
     * Custom method to display a progressbar
     */
    private void drawProgressBar(Graphics g, int x, int y, int w, int h, int p, int r, int b, int gr) {
        // Fills the background only in the big layout, fills p pixels in the given colour, draws a
        // black edge line at the fill end unless p is 0, then frames the bar one pixel outside.
        // Example: progress 50 gives p = 80*50/100 = 40, so the fill spans x 48 to 88 with the
        // edge line at x 88.
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(237, 213, 154);
        if (!compactLayout) {
            g.fillRect(x, y, w, h);
        }
        g.setColor(r, b, gr);
        g.fillRect(x, y, p, h);
        g.setColor(0, 0, 0);
        if (p != 0) {
            g.drawLine(x + p, y, x + p, y + h);
        }
        g.drawRect(x - 1, y - 1, w + 1, h + 1);
    }

    /**
     * Custom method to display the introscreen
     */
    private void drawIntro(Graphics g) {
        // The intro image is loaded on the first intro paint, and startTime restarts there, so the
        // 2500 ms runs from that paint. If the image fails to load, the intro is switched off,
        // which also ends run()'s intro loop.
        if (introScreen == null) {
            introScreen = new Sprite("/introscreen.png", 1, 1, true);
            startTime = System.currentTimeMillis();
            if (!introScreen.loaded) {
                introActive = false;
                return;
            }
        }
        g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        introScreen.drawAt(g, 0, 0);
    }

    /**
     * Canvas hidden
     */
    protected void hideNotify() {
        //release key while hide is called
        for (int a = -30; a < 80; a++) {
            // Sends a release for every key code from -30 to 79 so that no key stays marked as
            // held while the canvas is hidden.
            keyReleased(a);
        }
    }

    /**
     * Key pressed
     */
    public void keyPressed(int e) {
        // Key events before the renderer exists are dropped.
        if (state != null) {
            state.onKeyPressed(e);
        }
    }

    /**
     * Key released
     */
    public void keyReleased(int e) {
        if (state != null) {
            state.onKeyReleased(e);
        }
    }

    /**
     * Repaint method, called by internal and external events
     */
    public void paint(Graphics g) {
        // Every return path below clears this flag again, which is what lets run()'s busy waits
        // end.
        drawing = true;

        //if intro is active, replace screen using intro and return
        if (introActive) {
            drawIntro(g);
            drawing = false;
            return;
        }

        //update progress-bar
        if (showProgress) {
            // Both bars are 80 px wide starting at x 48, centred on 176. The compact bar sits at y
            // 203 with height 4, the big one at y 198 with height 8.
            if (compactLayout) {
                //draw progress-bar small
                drawProgressBar(g, 48, 203, 80, 4, (80 * progress) / 100, 173, 26, 10);
            } else {
                //draw progress-bar big
                drawProgressBar(g, 48, 198, 80, 8, (80 * progress) / 100, 173, 26, 10);
            }
            showProgress = false;
        }

        //should logo be drawn?, draw it then
        if (logoStage != 0) {
            // The first logo shows on white at (28,60) for more than 2500 ms. The time is only
            // checked during paint, so the switch to stage 7 happens on the next repaint requested
            // by run().
            if (logoStage == 8) {
                if (logo01 == null) {
                    logo01 = new Sprite("/logo01.png", 1, 1, true);
                    startTime = System.currentTimeMillis();
                }
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.setColor(0xffffff);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                logo01.drawAt(g, 28, 60);
                if ((System.currentTimeMillis() - startTime) > 2500) {
                    logoStage = 7;
                    logo01 = null;
                    System.gc();
                }
            } else if (logoStage == 7) {
                if (logo02 == null) {
                    logo02 = new Sprite("/logo02.png", 1, 1, true);
                    startTime = System.currentTimeMillis();
                }
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.setColor(0xffffff);
                g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                logo02.drawAt(g, 28, 60);
                // The second logo stays for just over 100 ms before logoStage reaches 0 and normal
                // drawing begins.
                if ((System.currentTimeMillis() - startTime) > 100) {
                    logoStage = 0;
                    logo02 = null;
                    System.gc();
                }
            }
            drawing = false;
            return;
        }
        if (!ready) {
            drawing = false;
            return;
        }
        //line height

        int rowSpacing = 30;

        //handle menu
        if (menuActive) {
            //draw graphics
            for (int a = 0; a <= (SCREEN_HEIGHT / menuScreen.frameH); a++) {
                // Tiles the background vertically SCREEN_HEIGHT/frameH + 1 times so that a partial
                // last tile is covered. Example: with a frameH of 50 the loop runs for a 0..4 and
                // covers y 0 to 250.
                menuScreen.drawAt(g, 0, a * menuScreen.frameH);
            }

            //loading screen
            if (loading) {

                // While a game is being created, only the background and text 14 are drawn, and
                // the sub-screen is skipped.
                state.drawIndexedText(g, 0, 0, 14, 3);

                drawing = false;
                return;
            }

            //draw the main menu on the main menu screen
            if (menuState <= 4) {

                //support unlocked version
                int rowY = 22;
                // When locked, row 1 is skipped and only four entries are drawn. rowY advances
                // only for drawn rows, so the remaining rows close up with no gap.
                for (int d = 0; d < 5; d++) {
                    if (!unlocked) {
                        if (d == 1) {
                            d++;
                        }
                    }
                    // Row 0 uses text 26 when unlocked; every other row uses text 2+d. When
                    // locked, the rows are d 0, 2, 3 and 4 at y 22, 52, 82 and 112.
                    if (d == 0 && unlocked) {
                        state.drawIndexedText(g, 0, rowY, 26, 2);
                    } else {
                        state.drawIndexedText(g, 0, rowY, 2 + d, 2);
                    }

                    //select poiner
                    if (menuState == d) {
                        // Gives the frames 0, 2 and 4, changing every two paints. The left pointer
                        // uses the even frame and the right one the next frame. Example:
                        // frameCounter 5 gives (2 % 3) * 2 = 4, so the frames are 4 and 5.
                        int val = (((frameCounter >> 1) % 3) * 2);

                        //draw pointer
                        pointer.drawFrame(g, 1, rowY + 1, val); //left
                        pointer.drawFrameAligned(g, -1, rowY + 1, val + 1, 8); //right
                    }

                    rowY += rowSpacing;
                }

                state.drawIndexedText(g, 1, -1, 10, 32);
            }

            // State 6 draws three fixed texts and no pointer.
            if (menuState == 6) {
                state.drawIndexedText(g, 0, 0, 3, 3);
                state.drawIndexedText(g, 1, -1, 0, 32);
                state.drawIndexedText(g, -1, -1, 19, 40);
            }

            //scrolling text
            if (menuState == 10) {
                //make sure end of buffer is reached + one screen height
                int max = ((scrollEnd - scrollStart) + 1) * state.boxHeight + SCREEN_HEIGHT;

                //not reached?
                if (scrollOffset <= max) {
                    // The end point max is the number of lines times boxHeight, plus one screen.
                    // Example: 26 lines with a boxHeight of 10 give 260 + 208 = 468. Each line is
                    // drawn at SCREEN_HEIGHT - scrollOffset + its offset, so the text enters from
                    // the bottom and rises 1 px per paint.
                    int count = 0;

                    for (int index = scrollStart; index <= scrollEnd; index++) {
                        state.drawIndexedText(g, 0, (SCREEN_HEIGHT - scrollOffset) + count, index, 2);
                        count += state.boxHeight;
                    }
                    scrollOffset++;
                } //bottom reached
                else {
                    // Once past max, the scroll stops and two fixed texts are shown instead.
                    state.drawIndexedText(g, 0, 40, 23, 2);
                    state.drawIndexedText(g, 0, 55, 27, 2);
                }

                state.drawIndexedText(g, 1, -1, 10, 32);
            }

            //text pages
            if (menuState == 20) {
                state.drawIndexedText(g, 1, -1, 10, 32);

                //draw text
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.setColor(0x00ffff00);
                if (menuIndex == 0) {
                    g.drawString(state.texts[538], CENTER_X, 18, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[539], CENTER_X, 36, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[540], CENTER_X, 54, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[541], CENTER_X, 72, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[542], CENTER_X, 90, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[543], CENTER_X, 108, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[544], CENTER_X, 126, Graphics.TOP | Graphics.HCENTER);
                } else if (menuIndex == 1) {
                    g.drawString(state.texts[549], CENTER_X, 18, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[550], CENTER_X, 36, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[551], CENTER_X, 54, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[552], CENTER_X, 72, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[553], CENTER_X, 90, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[554], CENTER_X, 108, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[555], CENTER_X, 126, Graphics.TOP | Graphics.HCENTER);
                } else if (menuIndex == 2) {
                    g.drawString(state.texts[560], CENTER_X, 18, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[561], CENTER_X, 36, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[562], CENTER_X, 54, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[563], CENTER_X, 72, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[564], CENTER_X, 90, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[565], CENTER_X, 108, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[566], CENTER_X, 126, Graphics.TOP | Graphics.HCENTER);
                }
            }

            //text pages
            if (menuState >= 40 && menuState <= 44) {
                state.drawIndexedText(g, 1, -1, 10, 32);

                //draw text
                g.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                g.setColor(0x00ffff00);
                // Page 40 shows six lines (516-521) and page 41 shows four (527-530).
                if (menuState == 40) {
                    g.drawString(state.texts[516], CENTER_X, 18, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[517], CENTER_X, 36, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[518], CENTER_X, 54, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[519], CENTER_X, 72, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[520], CENTER_X, 90, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[521], CENTER_X, 108, Graphics.TOP | Graphics.HCENTER);
                } else if (menuState == 41) {
                    g.drawString(state.texts[527], CENTER_X, 18, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[528], CENTER_X, 36, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[529], CENTER_X, 54, Graphics.TOP | Graphics.HCENTER);
                    g.drawString(state.texts[530], CENTER_X, 72, Graphics.TOP | Graphics.HCENTER);
                }

            }
        }

        //painting
        if (subScreenActive && subScreen != null) {
            // Drawn after any menu content; during a game it is the only thing painted besides the
            // progress bar.
            subScreen.draw(g);
        }

        drawing = false;
        frameCounter++;
    }

    /**
     * Core game loop
     */
    public void run() {

        //load logo
        while (logoStage != 0) {
            // paint advances logoStage, so this loop just keeps requesting frames about every 50
            // ms until both logos are done.
            repaint();

            //wait...
            while (drawing) {
            }
            // Waits for any paint in progress to finish before the next repaint.
            pause(50);
        }

        //init all data
        setProgress(0);
        pause(400);

        // The renderer is created here, and the scroll range is taken from its page 34.
        setProgress(15);
        state = new GameTextRenderer(SCREEN_WIDTH, SCREEN_HEIGHT);
        scrollStart = state.pageStarts[34];
        scrollEnd = state.pageEnds[34];

        setProgress(30);
        pause(200);

        setProgress(55);

        //menu support
        ready = true;

        //init unlock
        LicenseChecker v = new LicenseChecker();
        // Only an exact match with this value sets unlocked. State 9 repeats the same check after
        // a game.
        if (v.verify(1) == 1971) {
            unlocked = true;
        }
        v = null;

        setProgress(70);

        //init cache

        cache = null;
        // One Scroller, tied to this canvas, is shared by every GameCanvas created later.
        cache = new Scroller(SCREEN_WIDTH, SCREEN_HEIGHT, 16, this);

        setProgress(90);

        // From here on, any progress bar uses the big layout with its background fill.
        loading = false;

        //small mode
        compactLayout = false;

        //show intro
        introActive = true;
        // drawIntro resets this when it loads the image, and this loop ends the intro after 2500
        // ms.
        startTime = System.currentTimeMillis();

        try {
            //repaint
            while (introActive) {
                //wait...
                while (drawing) {
                }

                if ((System.currentTimeMillis() - startTime) > 2500) {
                    introActive = false;
                    introScreen = null;
                    System.gc();
                }

                repaint();
                pause(50);
            }
            // Clears keys pressed during the logos and intro so they do not act on the menu.
            state.resetKeys();

            //endless to support pause
            running = true;
            menuActive = true;
            // The outer loop alternates between the menu loop and the game loop. It ends only when
            // Exit (row 4 with select) clears both running and menuActive.
            while (running) {
                //draw menu based screen
                while (menuActive) {
                    //further process menu input
                    boolean doA = state.upPressed | state.digitKeys[2];
                    // Up or 2 moves up, down or 8 moves down, and star or 5 selects. The flags are
                    // cleared after the switch, so each press acts once.
                    boolean doB = state.downPressed | state.digitKeys[8];
                    boolean doC = state.starPressed | state.digitKeys[5];

                    //do input
                    switch (menuState) {
                    // Up wraps to row 4. Down skips row 1 when locked, matching the rows paint
                    // draws.
                    case 0: {
                        if (doA) {
                            menuState = 4;
                        }
                        if (doB) {
                            if (unlocked) {
                                menuState = 1;
                            } else {
                                menuState = 2;
                            }
                        }
                        if (doC) {
                            //start the game
                            if (unlocked) {
                                // The loading screen is painted and given 80 ms before GameCanvas
                                // is built, since construction blocks this thread. When locked,
                                // select goes to state 7 instead.
                                loading = true;
                                repaint();
                                pause(80);

                                //init game-loader
                                subScreen = new GameCanvas(SCREEN_WIDTH, SCREEN_HEIGHT, state, this, cache, true);

                                loading = false;
                                menuActive = false;
                                subScreenActive = true;
                            } else {
                                menuState = 7;
                            }
                        }
                    }
                    break;
                    case 1: {

                        if (doC) {
                            menuState = 6;
                        }
                        if (doA) {
                            menuState = 0;
                        }
                        if (doB) {
                            menuState = 2;
                        }
                    }
                    break;
                    case 2: {
                        if (doA) {
                            if (unlocked) {
                                menuState = 1;
                            } else {
                                menuState = 0;
                            }
                        }
                        if (doB) {
                            menuState = 3;
                        }
                        if (doC) {
                            menuState = 20;
                            menuIndex = 0;
                        }
                    }
                    break;
                    case 3: {
                        if (doA) {
                            menuState = 2;
                        }
                        if (doB) {
                            menuState = 4;
                        }
                        if (doC) {
                            menuState = 40;
                        }
                    }
                    break;
                    case 4: {
                        if (doA) {
                            menuState = 3;
                        }
                        if (doB) {
                            menuState = 0;
                        }
                        if (doC) {
                            running = false;
                            menuActive = false;
                        }
                    }
                    break;
                    case 6: {
                        //enter key
                        if (state.hashPressed) {
                            // hashPressed is not cleared with the other flags below, so it is
                            // reset here before returning to row 1.
                            state.hashPressed = false;
                            menuState = 1;
                        }
                        if (doC) {
                            menuState = 7;
                        }
                    }
                    break;
                    case 7: {
                        //check for minimum length
                        if (state.defaultText.length() > 0) {
                            loading = true;
                            repaint();
                            pause(80);

                            subScreen = new GameCanvas(SCREEN_WIDTH, SCREEN_HEIGHT, state, this, cache, false);
                            menuActive = false;
                            subScreenActive = true;
                            loading = false;
                        }
                    }
                    break;
                    // Entered after update() returns false. It rechecks the licence if still
                    // locked, then selects row 4.
                    case 9:
                        //try license again
                        if (!unlocked) {
                            v = new LicenseChecker();
                            if (v.verify(1) == 1971) {
                                unlocked = true;
                            }
                            v = null;
                        }
                        menuState = 4;
                        break;
                    case 10: {
                        if (doC) {
                            menuState = 0;
                        }
                    }
                    break;
                    case 20: {
                        // Each select advances a page; after the third page the menu returns to
                        // row 2.
                        if (doC) {
                            menuIndex++;
                            if (menuIndex == 3) {
                                menuState = 2;
                            }
                        }
                    }
                    break;
                    case 40:
                    case 41: {
                        if (doC) {
                            // Goes from 40 to 41; 42 is mapped back to row 3.
                            menuState++;
                            if (menuState == 42) {
                                menuState = 3;
                            }
                        }
                    }
                    break;
                    }

                    // Clears both the direction flags and the digit-key equivalents so that held
                    // keys act once per pass.
                    state.starPressed = state.digitKeys[5] = false;
                    state.downPressed = state.digitKeys[8] = false;
                    state.upPressed = state.digitKeys[2] = false;
                    repaint();
                    pause(50);
                }
                //draw game screen
                while (subScreenActive) {
                    // If update() returns false, the menu resumes at state 9. If the sub-screen
                    // reports finished, the scroll restarts from 0 in state 10. In both cases the
                    // sub-screen is dropped first.
                    if (subScreen != null) {
                        //game-loop

                        if (!subScreen.update()) {
                            //finish
                            subScreenActive = false;
                            subScreen = null;
                            System.gc();
                            pause(100);
                            menuActive = true;
                            menuState = 9; //retry license check
                        } //game finished
                        else if (subScreen.finished) {
                            //finish
                            subScreenActive = false;
                            subScreen = null;
                            System.gc();
                            pause(100);
                            menuActive = true;

                            //reset scroll
                            scrollOffset = 0;
                            menuState = 10;
                        }
                    }
                    repaint();
                    // Forces the pending paint to complete before the next update() runs.
                    serviceRepaints();

                    //wait...
                    while (drawing) {
                    }

                    Thread.yield();
                    pause(50);
                }

                //wait...
                repaint();
                while (drawing) {
                }
                pause(50);
            }
        } catch (Exception e) {
            // Frees the scroller's buffers and tiles, then the sub-screen's data, and waits 1000
            // ms before releasing the loader, then logs the exception.
            System.out.println("111111111111111111111111111111");
            //free up memory
            cache.buffer = null;
            for (int a = 0; a < cache.tiles.length; a++) {
                cache.tiles[a] = null;
            }
            cache.readBuffer = null;
            System.gc();
            cache = null;
            System.gc();

            if (subScreen != null) {
                subScreen.layer = null;
                subScreen.data = null;
                System.gc();
                pause(1000);
                //release lock
                subScreen.loader.release();
            }

            System.out.println("Exception intercepted :" + e);
        }

        // Reached after Exit or after an exception has been handled.
        game.quit();
    }

    /**
     * Set the current progress
     */
    public void setProgress(int it) {
        // The 50 ms pause gives paint time to draw the bar before the next loading step. Example:
        // 55 gives (80*55)/100 = 44 px filled.
        showProgress = true;
        progress = it;
        repaint();
        pause(50);
    }

    /**
     * Pause the current thread
     */
    public void pause(int millis) {
        try {
            // An interrupt is ignored, so the sleep can end early.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
