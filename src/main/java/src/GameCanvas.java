/*
 * Draws and drives a side-stepping game on a full-screen MIDP canvas. A stack of five blocks is
 * read from a fixed sequence and moves down one place each time the player steps left or right;
 * stepping left onto a bottom block of frame 0, or right onto frame 2, ends the run. Key and
 * pointer handlers only set flags such as leftPressed, rightPressed and paused. paint reads those
 * flags, applies the step, the score, the draining time bar and death, then clears the press
 * flags, so game logic advances only when a paint runs. resetGame creates a Timer once to schedule
 * a GameTimerTask, and run counts down the intro timer, forces a synchronous repaint and sleeps
 * out the rest of a 50 ms frame. Two Players are prefetched: playMusic starts the first, and
 * stopSounds stops both on pause, death or hide; in menu mode, painting and input go to an
 * AdScreen.
 */
package src;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas implements Runnable {
    
    /**
     * Created once by resetGame and never replaced, so later resets reuse the same schedule
     * instead of stacking timers.
     */
    private Timer timer;
    /**
     * Halved to give both the initial delay and the period of the timer task, so 2 yields 1 ms.
     */
    private int frameDelay = 2;
    private Midlet midlet;
    private AdScreen adScreen;

    //GAME
    private static int STATE_PLAY = 1;
    private static int STATE_INTRO = 2;
    /**
     * Static, so its value is shared by every GameCanvas and outlives a single round; resetGame
     * puts it back to STATE_INTRO.
     */
    private static int state = STATE_INTRO;
    private int selectionCounter = 0;
    private int maxSelection = 2;
    /**
     * The fire-key choice, cycled through 0..maxSelection with wraparound: 1 resumes, while 0 and
     * 2 pause. It starts at 1, and resetGame leaves it unchanged.
     */
    private int selection = 1;
    
    
    public int MODE_GAME = 1;
    private int MODE_MENU = 2;
    /**
     * MODE_GAME paints and handles input here; MODE_MENU hands painting, key presses and pointer
     * releases to adScreen.
     */
    public int mode = MODE_GAME;
    
    /**
     * These press flags are static and set by the input handlers; paint consumes them and clears
     * each after drawing its step.
     */
    private static boolean leftPressed = false;
    private static boolean rightPressed = false;
    
    /**
     * Set by updateCountdown once 40 ticks have been counted, and cleared by resetGame.
     */
    public static boolean timeUp = false;
    
    /**
     * Set by paint when a step lands on a forbidden block or the time bar drops below zero. While
     * it is true, paint shows the game-over animation and input can restart through
     * midlet.showGame.
     */
    private static boolean dead = false;
    
    /**
     * Turned on by the fire press or tap that leaves the intro; while set, updateCountdown
     * advances ticks.
     */
    private static boolean counting = false;
    /**
     * Set by the pause controls and by hideNotify. While it is true, paint draws the pause image
     * instead of advancing the game.
     */
    public static boolean paused = false;
    
    private int ticks = 0;
    /**
     * Frame index for resumeSprite: 0 while playing, and 1 once the pause image has been drawn.
     */
    private int pauseFrame = 0;
    
    /**
     * Target length of one run cycle, in milliseconds.
     */
    private int frameMillis = 50;
    
    /**
     * Index 0 holds the MIDI music and index 1 the MPEG effect, both filled by loadSounds.
     */
    private Player players[];
    
    /**
     * Toggled by the pound key or a tap on the sound icon. When it is false, playMusic stops the
     * players and the sound icon shows frame 1.
     */
    private boolean soundOn = true;
    /**
     * Each entry is a treeSprite frame for one block, and blockSequence[sequenceOffset] is the
     * bottom visible block. The 42 entries allow window offsets 0 to 37.
     */
    private int[] blockSequence = new int[] {
                                1, 1, 1, 0, 0,
                                1, 1, 2, 1, 1,
                                0, 0, 1, 1, 2,
                                2, 1, 1, 1, 2,
                                2, 2, 1, 1, 0,
                                1, 1, 0, 0, 1,
                                1, 2, 2, 1, 1,
                                0, 0, 0, 1, 1,
                                1, 1
    };
    
    /**
     * 0 after a left step and 1 after a right step; it picks the idle pose and where the death
     * animation is placed.
     */
    private int playerSide = 0; 
    
    /**
     * Index of the bottom visible block; paint draws the five consecutive entries starting here.
     */
    private int sequenceOffset = 0;
    /**
     * Highest offset whose five-block window still fits: with 42 entries this is 37, reading up to
     * index 41. The step taken at this offset wraps the window to 0 without scoring.
     */
    private int maxOffset = blockSequence.length - 5;
    
    /**
     * Pixel offsets of the knocked-off block animation on each side, advanced once per paint while
     * hitLeft or hitRight is set.
     */
    private int leftHitX = 0;
    private int leftHitY = 0;
    
    private int rightHitX = 0;
    private int rightHitY = 0;
    
    private int score = 0;
    
    private boolean hitLeft = false;
    private boolean hitRight = false;
    
    private int unusedCounter = 0;
    
    /**
     * Vertical offset of the game-over image. It starts one screen height above the top and slides
     * down after death. Field initializers run before the constructor turns on full-screen mode,
     * so resetGame recomputes this value and barWidth from the current size.
     */
    private int bannerOffset = -getHeight();
    /**
     * Width of the red time bar, which starts full at half the canvas width.
     */
    private int barWidth = getWidth() / 2;
    /**
     * Counts paints between one-pixel shrinks of the time bar.
     */
    private int barTick = 0;
    
    /**
     * Pause toggle shared by the -6 key and the bottom-left tap area: 0 means the next press
     * pauses, and 1 means it resumes.
     */
    private int softKeyState = 0;
    
    // 1 while a step has been taken and the key is still held
    private int actionLocked = 0;
    
    /**
     * Left empty, so music comes back only through a playMusic call from the input handlers.
     */
    protected final void showNotify() {
    }
    
    /**
     * One frame of the loop: it advances the countdown, paints synchronously, then sleeps for the
     * rest of frameMillis. For example, if the work took 12 ms it sleeps 38 ms; if it took 70 ms,
     * Math.max clamps the sleep to 0, because Thread.sleep rejects negative values.
     */
    public final void run() {
        long startMillis = System.currentTimeMillis();
        updateCountdown();
        requestRepaint();
        long sleepTime = Math.max(frameMillis
                - (System.currentTimeMillis() - startMillis), 0L);
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Switches to full screen before creating the AdScreen and the players. An IOException from
     * loadSounds is only printed, so the canvas is still built even if a player slot stays null.
     */
    GameCanvas(Midlet midlet) {
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
        try {
            setFullScreenMode(true);
            this.midlet = midlet;
            adScreen = new AdScreen(midlet, this);
            loadSounds();
            
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds both players from bundled resources, then prefetches and realizes each in index
     * order. A MediaException is printed here and leaves the remaining players unprepared; an
     * IOException from createPlayer propagates to the constructor.
     */
    private void loadSounds() throws IOException, MediaException {
        try {
            players = new Player[2];
            players[0] = Manager.createPlayer(getClass().getResourceAsStream("/sound/sound.mid"), "audio/midi");
            players[1] = Manager.createPlayer(getClass().getResourceAsStream("/sound/blast.mp3"), "audio/mpeg");
            for (int i = 0; i < players.length; i++) {
                players[i].prefetch();
                players[i].realize();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }    
    }
    
    public final synchronized void playMusic(int id) {
        // Turning sound off, pausing or dying routes through here to stop every player. Both this
        // and stopSounds hold the canvas, so a pause cannot fall between the check and the start.
        if (soundOn == true && dead == false && !paused) {
            // Asks for garbage collection before playback. Only players[0], the music, is started,
            // and only when it is not already STARTED, so repeated calls do not restart it.
            Runtime.getRuntime().gc();
            try {
                if (players[0] != null && players[0].getState() != Player.STARTED) {
                    players[0].start();
                }
            } catch (MediaException e) {
            }
        } else {
            stopSounds();
        }
    }
    
    /**
     * Stops every non-null player in index order; a MediaException from one of them ends the loop
     * and is swallowed.
     */
    private synchronized void stopSounds() {
        try {
            for (int i = 0; i < players.length; i++) {
                if (players[i] != null) {
                    players[i].stop();
                }
            }
        } catch (MediaException e) {
        }
    }
    
    /**
     * Returns the round to its intro state and starts the frame timer on the first call only.
     * soundOn, selection, softKeyState and actionLocked keep their values across resets.
     */
    public final void resetGame() {
        state = STATE_INTRO;
        mode = MODE_GAME;
        playerSide = 0; 
        sequenceOffset = 0;
        maxOffset = blockSequence.length - 5;
        leftHitX = 0;
        leftHitY = 0;
        rightHitX = 0;
        rightHitY = 0;
        score = 0;
        hitLeft = false;
        hitRight = false;
        unusedCounter = 0;
        bannerOffset = -getHeight();
        barTick = 0;
        barWidth = getWidth() / 2;
        paused = false;
        if (this.timer == null) {
            timer = new Timer();
            // With frameDelay at 2, the task starts after 1 ms and repeats every 1 ms.
            timer.schedule(new GameTimerTask(this), frameDelay / 2, frameDelay / 2);
        }
        leftPressed = false;
        rightPressed = false;
        timeUp = false;
        dead = false;
        counting = false;
        ticks = 0;
        pauseFrame = 0;
    }
    
    /**
     * Counts calls while counting is on. On the 40th call it stops counting, sets timeUp and
     * resets ticks to 0, so the countdown fires once per start.
     */
    final void updateCountdown() {
        if (counting) {
            ticks++;
            if (ticks == 40) {
                counting = false;
                timeUp = true;
                ticks = 0;
            }
        }
    }
    
    /**
     * Rendering and game logic run together here: paint reads the press flags, moves the block
     * window, updates the score, the time bar and death, and clears the flags, so each state
     * change happens once per paint.
     */
    protected final void paint(Graphics g) {
        if (mode == MODE_GAME) {
            // The intro shows the first five blocks, the standing player and the help image; the
            // man sprite is set and drawn inside the block loop.
            if (state == STATE_INTRO) {
                g.drawImage(midlet.engine.roadImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                int blockSpot = getHeight() - MenuScreen.adOffset - midlet.engine.treeSprite.getHeight();
                for (int i = 0; i < 5; i++) {
                    midlet.engine.treeSprite.setFrame(blockSequence[sequenceOffset + i]);                    
                    midlet.engine.treeSprite.setPosition((getWidth() / 2) - (midlet.engine.treeSprite.getWidth() / 2), 
                                                blockSpot);
                    midlet.engine.treeSprite.paint(g);
                    blockSpot = blockSpot - midlet.engine.treeSprite.getHeight();
                    midlet.engine.manSprite.setFrame(0);
                    midlet.engine.manSprite.setPosition((getWidth() / 2) + (midlet.engine.manSprite.getWidth() / 4),
                                                          getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight());
                    midlet.engine.manSprite.paint(g);
                }
                g.drawImage(midlet.engine.platformImage, 0, getHeight(), Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(midlet.engine.help1Image, 0, 0, Graphics.LEFT | Graphics.TOP);
            } else {
                // Any state other than intro is forced to play, so the block below runs in the
                // same paint.
                state = STATE_PLAY;
            }
            
            if (state == STATE_PLAY) {
                if (!paused) {
                    pauseFrame = 0;
                    g.drawImage(midlet.engine.roadImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                    
                    if (soundOn == true) {
                        midlet.engine.soundSprite.setFrame(0);
                    } 
                    else {
                        midlet.engine.soundSprite.setFrame(1);
                    }
                    midlet.engine.soundSprite.setPosition(0, MenuScreen.adOffset);                    
                    midlet.engine.soundSprite.paint(g);
                    
                    // Blocks stack upward from just above the bottom ad band. For example, with a
                    // height of 320, an adOffset of 30 and a block height of 40, they sit at y
                    // 250, 210, 170, 130 and 90.
                    int blockSpot = getHeight() - MenuScreen.adOffset - midlet.engine.treeSprite.getHeight();
                    for (int i = 0; i < 5; i++) {
                        midlet.engine.treeSprite.setFrame(blockSequence[sequenceOffset + i]);                    
                        midlet.engine.treeSprite.setPosition((getWidth() / 2) - (midlet.engine.treeSprite.getWidth() / 2),
                                                    blockSpot);
                        midlet.engine.treeSprite.paint(g);
                        blockSpot = blockSpot - midlet.engine.treeSprite.getHeight();
                    }
                    g.drawImage(midlet.engine.platformImage, 0, getHeight(), Graphics.LEFT | Graphics.BOTTOM);
                    
                    // Death is judged against the bottom block before any step. A fatal press
                    // therefore skips the step branch below, and the window and score stay where
                    // they were.
                    if ((leftPressed == true && blockSequence[sequenceOffset] == 0) ||
                        (rightPressed == true && blockSequence[sequenceOffset] == 2)) {
                        dead = true;
                        System.out.println("you dead " + blockSequence[sequenceOffset]);
                    }
                    if (dead == false) {
                        // A left step advances the window only while actionLocked is clear, so one
                        // press moves it once until a key or pointer release clears the lock.
                        if (leftPressed == true) {
                            midlet.engine.manSprite.setFrame(2);
                            midlet.engine.manSprite.setPosition((getWidth() / 2) - (midlet.engine.manSprite.getWidth()) - (midlet.engine.treeSprite.getWidth() / 8),
                                                                  getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight());
                            midlet.engine.manSprite.paint(g);
                            hitLeft = true;
                            playerSide = 0;    
                            if (actionLocked == 0)
                            {
                                    actionLocked = 1;
                                    // At maxOffset the window wraps back to the sequence start
                                    // without scoring; otherwise the score rises and the bar gains
                                    // 2 pixels. The cap is tested before the add, so with a half
                                    // width of 120, a bar at 119 ends at 121.
                                    if (sequenceOffset == maxOffset) {
                                        sequenceOffset = 0;
                                    } else {
                                        sequenceOffset++;
                                        score++;
                                        if (barWidth < (getWidth() / 2)) {
                                            barWidth += 2;
                                        }
                                    }
                            }
                            leftPressed = false;
                        }
                        if (hitLeft == true) {
                            midlet.engine.treeSprite.setFrame(1);
                            midlet.engine.treeSprite.setPosition((getWidth() / 2) - (midlet.engine.treeSprite.getWidth() / 2) + leftHitX,
                                                                (getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight()) + leftHitY);
                            midlet.engine.treeSprite.paint(g);
                            // The knocked block flies right 10 pixels and up 1 pixel per paint.
                            // Starting from 0, it is drawn 14 times, up to leftHitX 130, before the
                            // animation clears.
                            if (leftHitX > 120) {
                                leftHitX = 0;
                                leftHitY = 0;
                                hitLeft = false;
                            } else {
                                leftHitY--;
                                leftHitX = leftHitX + 10;
                            }    
                        }
                        if (hitRight == true) {
                            midlet.engine.treeSprite.setFrame(1);
                            midlet.engine.treeSprite.setPosition((getWidth() / 2) - (midlet.engine.treeSprite.getWidth() / 2) + rightHitX,
                                                                (getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight()) + rightHitY);
                            midlet.engine.treeSprite.paint(g);
                            // This mirrors the left flight, moving 10 pixels left per paint until
                            // rightHitX passes -120.
                            if (rightHitX < -120) {
                                rightHitX = 0;
                                rightHitY = 0;
                                hitRight = false;
                            } else {
                                rightHitY--;
                                rightHitX = rightHitX - 10;
                            }
                        }
                        // The idle pose on the left side is drawn only when no step was drawn this
                        // frame. playerSide 0 means the player last stood on the left.
                        if (playerSide == 0 && leftPressed == false && rightPressed == false) {
                            midlet.engine.manSprite.setFrame(1);
                            midlet.engine.manSprite.setPosition((getWidth() / 2) - (midlet.engine.manSprite.getWidth()) - (midlet.engine.treeSprite.getWidth() / 8),
                                                                  getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight());
                            midlet.engine.manSprite.paint(g);
                        }
                        // Mirrors the left step with frame 3 and playerSide 1; the lock is set
                        // after the advance here, which has the same effect.
                        if (rightPressed == true) {
                            midlet.engine.manSprite.setFrame(3);
                            midlet.engine.manSprite.setPosition((getWidth() / 2) + (midlet.engine.manSprite.getWidth() / 4),
                                                                  getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight());
                            midlet.engine.manSprite.paint(g);
                            playerSide = 1;
                            hitRight = true;
                            if (actionLocked == 0)
                            {
                                if (sequenceOffset == maxOffset) {
                                     sequenceOffset = 0;
                                } else {
                                     sequenceOffset++;
                                     score++;
                                     if (barWidth < (getWidth() / 2)) {
                                        barWidth += 2;
                                     }
                                }
                               actionLocked = 1;
                            }
                            rightPressed = false;
                        } else if (playerSide == 1 && leftPressed == false && rightPressed == false) {
                            midlet.engine.manSprite.setFrame(0);
                            midlet.engine.manSprite.setPosition((getWidth() / 2) + (midlet.engine.manSprite.getWidth() / 4),
                                                                 getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight());
                            midlet.engine.manSprite.paint(g);
                        }
                        
                        // The outline spans the middle half of the screen, 5 pixels tall, just
                        // under the top ad band, and the red fill is barWidth wide.
                        g.drawRect(getWidth() / 4, MenuScreen.adOffset, getWidth() / 2, 5);
                        g.setColor(255, 0, 0);
                        g.fillRect(getWidth() / 4, MenuScreen.adOffset, barWidth, 5);
    
                        g.drawString("" + score, getWidth() / 2, MenuScreen.adOffset + 5, Graphics.TOP
                                       | Graphics.HCENTER);
                        // The bar drains only after the first point. barTick counts from 0 to 6,
                        // and the paint that finds it above 5 resets it and removes one pixel, so
                        // the bar shrinks every 7 paints. For example, a full bar of 120 with no
                        // steps takes 121 decrements, or 847 paints, to drop below 0 and kill the
                        // player.
                        if (score > 0) {  
                            if (barWidth < 0) {
                                dead = true;
                            } else {
                                if (barTick > 5) {
                                    barTick = 0;
                                    barWidth--;
                                } else {
                                    barTick++;
                                }
                            }
                        }
                    } else {
                        // Death stops all sound on every paint and steps the death animation one
                        // frame.
                        stopSounds();
                        midlet.engine.animSprite.nextFrame();
                        midlet.engine.animSprite.paint(g);
                        // The animation is placed on the side the player last stood on. The
                        // position is applied after the sprite has already been painted this frame.
                        if (playerSide == 1) {
                            midlet.engine.animSprite.setPosition((getWidth() / 2) + (midlet.engine.manSprite.getWidth() / 4),
                                                        getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight());
                        } else {
                            midlet.engine.animSprite.setPosition((getWidth() / 2) - (midlet.engine.manSprite.getWidth()) - (midlet.engine.treeSprite.getWidth() / 8),
                                                                  getHeight() - MenuScreen.adOffset - midlet.engine.manSprite.getHeight());
                            
                        }
                        // The banner slides down 5 pixels per paint; on a 320-pixel screen it
                        // reaches 0 after 64 paints, then stays at 0 and the score is drawn.
                        int currentOffset;
                        currentOffset = bannerOffset;
                        if (currentOffset >= 0) {
                            currentOffset = 0;
                            g.drawString("  " + score, getWidth() / 2, MenuScreen.adOffset + 10, Graphics.TOP
                                                    | Graphics.HCENTER);
                        } else {
                            currentOffset += 5;
                        }
                        g.drawImage(midlet.engine.gameOverImage, 0, currentOffset, Graphics.LEFT | Graphics.TOP);
                        bannerOffset = currentOffset;
                        if (bannerOffset >= 0) {
                            g.setColor(255, 0, 0);
                            // Midlet.adStatus picks the base of the bottom-anchored score line:
                            // the top ad offset when set, otherwise a fixed 35 pixels; one man
                            // sprite height is added in both cases.
                            if(Midlet.adStatus)
                            {
                                g.drawString("     " + score, getWidth() / 2, MenuScreen.adOffset + midlet.engine.manSprite.getHeight(),
                                                   Graphics.BOTTOM | Graphics.HCENTER);
                            }
                            else
                            {
                                g.drawString("     " + score, getWidth() / 2, 35+ midlet.engine.manSprite.getHeight(),
                                                   Graphics.BOTTOM | Graphics.HCENTER);
                            }
                        } 
                        
                        // Requests another paint so the animation and banner keep moving while the
                        // player is dead.
                        repaint();                
                    }
                } else {
                    // Only a paused, living player sees the pause image, and pauseFrame 1 switches
                    // the resume button's frame.
                    if (paused && !dead) {
                        pauseFrame = 1;
                        g.drawImage(midlet.engine.pauseImage, getWidth() / 2, getHeight() / 2, Graphics.HCENTER
                                   | Graphics.VCENTER);
                    }
                }
                
                // The same ad image is drawn twice: bottom-anchored to the top band, then
                // top-anchored at the bottom band.
                if(Midlet.adImage != null)
                {
                    g.drawImage(Midlet.adImage, 0, MenuScreen.adOffset, Graphics.LEFT| Graphics.BOTTOM);
                }
                
                if(Midlet.adImage != null)
                {
                    g.drawImage(Midlet.adImage, 0, getHeight()-MenuScreen.adOffset, Graphics.LEFT | Graphics.TOP);
                }
                
                // The resume button is hidden once the player is dead.
                if(dead != true)
                {
                    midlet.engine.resumeSprite.setFrame(pauseFrame);
                    midlet.engine.resumeSprite.setPosition(0, getHeight() - midlet.engine.resumeSprite.getHeight());                    
                    midlet.engine.resumeSprite.paint(g);
                }
                                
                // The back image sits in the bottom-right corner unless Midlet.property equals
                // "asha" in any letter case; pointerPressed ignores that area under the same
                // condition.
                if(Midlet.property.equalsIgnoreCase("asha")==false)
                {
                    g.drawImage(midlet.engine.backImage, getWidth(), getHeight() - midlet.engine.backImage.getHeight(),
                            Graphics.RIGHT | Graphics.TOP);
                }
            }
        } else {
            // In menu mode, drawing is handed entirely to adScreen.
            if (mode == MODE_MENU) {
                adScreen.paint(g);
            }
        }
    }
    
    /**
     * serviceRepaints blocks until the pending paint finishes, so run's frame timing includes the
     * drawing.
     */
    public final void requestRepaint() {
        repaint();
        serviceRepaints();
    }
    
    /**
     * Only sets flags or calls into the midlet; the moves themselves happen in paint.
     */
    protected final void keyPressed(int keyCode) {
        if (mode == MODE_GAME) {
            System.out.println("KeyCode" + keyCode);
            switch(keyCode) {
                // -1 and -2 step selection backward and forward through 0..2 with wraparound; for
                // example, stepping back from 0 gives 2.
                case -1:
                    selection--;
                    if (selection < 0) {
                        selection = maxSelection;
                    }
                    break;
                case -2:
                    selection++;
                    if (selection > maxSelection) {
                        selection = 0;
                    }
                    break;
                // Toggling the flag alone does not stop music that is already playing; the next
                // playMusic call does.
                case KEY_POUND:
                    if(soundOn == true)
                    {
                        soundOn = false;
                    }
                    else{
                        soundOn = true;
                    }
                    break;
                case -3:
                    leftPressed = true;
                    break;
                case -4:
                    rightPressed = true;
                    break;
                // Fire first leaves the intro and starts the countdown, then applies selection: 0
                // or 2 pause and stop sound, while 1 resumes music and, after death, asks the
                // midlet to show the game again.
                case -5:
                    if (state == STATE_INTRO) {
                        counting = true;                                                
                        midlet.engine.showAdBanner();
                        state = STATE_PLAY;
                    }
                    if (selection == 0) {
                        paused = true;
                        stopSounds();
                        midlet.engine.showAdBanner();
                    } else if (selection == 2) {
                        paused = true;
                        stopSounds();
                        midlet.engine.showAdBanner();
                    } else {
                        paused = false;
                        playMusic(0);
                        if(dead)
                        {
                            midlet.showGame();
                        }
                    }
                    break;
                // Toggles pause through softKeyState, the same state the bottom-left tap area
                // uses.
                case -6:
                    if (softKeyState == 0) {
                        softKeyState = 1;
                        paused = true;
                        stopSounds();
                    } else if (softKeyState == 1) {
                        softKeyState = 0;
                        paused = false;
                        playMusic(0);
                    }
                    break;
                case -7:
                    midlet.showMenu();
                    break;
                default:
                    break;
            }
        } else if (mode == MODE_MENU) {
            adScreen.handleSoftKey(keyCode);
        }
    }
    
    /**
     * Releasing a side key clears the step lock so the next press can advance the window again.
     */
    protected final void keyReleased(int keyCode) {
        if (mode == MODE_GAME) {
            switch(keyCode) {
                case -3:
                    actionLocked = 0;
                    leftPressed = false;
                    break;
                case -4:
                    actionLocked = 0;
                    rightPressed = false;
                    break;
                default:
                    break;
            }
        }
    }
    
    protected final void pointerDragged(int x, int y) {
    }
    
    /**
     * Tap regions are tested in sequence without else, so one tap can trigger several of them; a
     * tap during the intro both starts play and is then handled as a play tap.
     */
    public final void pointerPressed(int x, int y) {
        if (mode == MODE_GAME) {
            if (state == STATE_INTRO) {
                counting = true;
                midlet.engine.showAdBanner();                
                state = STATE_PLAY;
            }
            if(state==STATE_PLAY)
            {
                // Bottom-right back image area, which opens the menu.
                if (x > getWidth() - midlet.engine.backImage.getWidth()
                                        && y > getHeight() - midlet.engine.backImage.getHeight()) {
                    if(Midlet.property.equalsIgnoreCase("asha")==false)
                    {
                        midlet.showMenu();  
                    }                                       
                }
                
                // A restart is offered only after the banner has settled at 0, by tapping anywhere
                // between the top and bottom ad bands.
                if (dead && bannerOffset == 0) {
                    if (x > 0 && x < getWidth() 
                        && y > MenuScreen.adOffset && y < (getHeight() - MenuScreen.adOffset)) {
                        midlet.showGame();
                    }
                }
                
                // Left Key
                if (x > 0 && x < (getWidth() / 2) - 1 && y > 3*MenuScreen.adOffset && y < (getHeight() - MenuScreen.adOffset)) {
                    leftPressed = true;
                }
                if (x > (getWidth() / 2) + 1 && x < getWidth() 
                              && y > 3*MenuScreen.adOffset && y < (getHeight() - MenuScreen.adOffset)) {
                    rightPressed = true;
                }
                // The bottom band between the resume area and the back image pauses, and so does
                // any tap in the top band.
                if (x > midlet.engine.resumeImage.getWidth() / 2 && x < getWidth() - midlet.engine.backImage.getWidth()
                                   && y > getHeight() - MenuScreen.adOffset) {
                    midlet.engine.showAdBanner();                                                
                    paused = true;
                    stopSounds();
                }
                
                if (x > 0 && y < MenuScreen.adOffset) {
                    midlet.engine.showAdBanner();  
                    paused = true;
                    stopSounds();
                }
                // The left half of the resume image's width toggles pause through softKeyState,
                // but only while the player is alive.
                if (x > 0 && x < (midlet.engine.resumeImage.getWidth() / 2) && y > getHeight() - MenuScreen.adOffset) {
                    if (dead == false) {
                        if (softKeyState == 0) {
                            softKeyState = 1;
                            paused = true;
                            stopSounds();
                        } else if (softKeyState == 1) {
                            softKeyState = 0;
                            paused = false;
                            playMusic(0);
                        }
                    }
                    if (paused && x > 0 && y > MenuScreen.adOffset && y < (getHeight() - MenuScreen.adOffset)) {
                        paused = false;
                        playMusic(0);
                        state = STATE_PLAY;
                    }
                }
                // The sound icon's hit area is twice the sprite's size, just under the top band,
                // and responds only while playing and alive.
                if (!paused && !dead) {
                    if (x > 0 && x < 2 * midlet.engine.soundSprite.getWidth() && y > MenuScreen.adOffset
                                   && y < (MenuScreen.adOffset + 2 * midlet.engine.soundSprite.getHeight())) {
                        if (soundOn == true) {
                            soundOn = false;
                        } else {
                            soundOn = true;
                        }
                    }
                }
            }            
        }
    }
    
    /**
     * Clears the step lock and both press flags in every mode, then forwards the release to
     * adScreen in menu mode.
     */
    public final void pointerReleased(int x, int y) {
        actionLocked = 0;
        leftPressed = false;
        rightPressed = false;
        if (mode == MODE_GAME) {
        } else {
            if (mode == MODE_MENU) {
                adScreen.pointerReleased(x, y);
            }
        }
    }
    
    /**
     * Pauses and silences the game whenever the canvas is hidden; it stays paused until a resume
     * input arrives.
     */
    protected final void hideNotify() {
        super.hideNotify();
        paused = true;
        stopSounds();
    }
}
