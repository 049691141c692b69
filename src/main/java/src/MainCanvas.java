/*
 * Loads the game's images once, at construction, scales each to a fraction of the full-screen
 * size, and exposes them and the sprites cut from them through public fields for other screens,
 * such as the ad screen's click and skip buttons. The constructor turns on full-screen mode and
 * records the size. It then loads full-screen backgrounds and smaller panels, and finally calls
 * loadImages and the tree and man sprite builders, all resizing through scaleImage. Most loads
 * catch their own failure, so a missing resource leaves only that field null. In loadImages, an
 * IOException raised outside the anim and sound blocks skips every load after it. showAdBanner
 * forwards to the midlet's banner object only when three ad flags allow it.
 */
package src;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MainCanvas extends Canvas {

    // Screens -------------------------------------------------------------------- //
    public Image menuBgImage, splashImage, bgImage;
    public Image aboutImage, helpImage, help1Image, backImage, frameImage;
    /**
     * Set once in the constructor; showAdBanner reaches the banner object through it.
     */
    private Midlet midlet;
    public Image pauseImage, roadImage, platformImage, gameOverImage;

    /**
     * Two frames, each 5/24 of the screen wide and 5/32 high; stays null if its image fails to
     * load or scale.
     */
    public Sprite soundSprite;

    private Image animImage;
    /**
     * Four frames, each a quarter of the screen wide, played through frameSequence; null if its
     * image fails.
     */
    public Sprite animSprite;

    // -------------------------------------------------------------------------- //
    // GAMEPLAY ENGINE ---------------------------------------------------------- //

    // sprites
    public Image resumeImage;
    /**
     * Cut from resumeImage into two equal frames, so each frame is 1/8 of the screen wide.
     */
    public Sprite resumeSprite;
    public Sprite treeSprite;
    public Sprite manSprite;

    // Images
    public Image clickImage, skipImage;

    // Frame order for the animation sprite, each of the 4 frames held for 7 ticks
    private int[] frameSequence = {0, 0, 0, 0, 0, 0, 0, // First
        1, 1, 1, 1, 1, 1, 1, // Second
        2, 2, 2, 2, 2, 2, 2, // Third
        3, 3, 3, 3, 3, 3, 3 // Fourth
    };
    // Screen Variables
    private int screenHeight, screenWidth;

    // -------------------------------------------------------------------------- //
    // CONSTRUCTORS ------------------------------------------------------------- //
    // -------------------------------------------------------------------------- //
    public MainCanvas(Midlet midlet) {

        // Full-screen mode is set first, so the sizes below include the area it frees.
        setFullScreenMode(true);
        // These fields are assigned only here, so the sprite builders and loadImages size
        // everything from the screen size seen at construction.
        screenHeight = getHeight();
        screenWidth = getWidth();

        this.midlet = midlet;

        // Each load sits in its own try, so one unreadable file leaves just that image null and
        // the following loads still run.
        try {
            System.out.println("1");
            splashImage = scaleImage(Image.createImage("/images/splash.png"), screenWidth, getHeight());

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //gameOverImage
        try {
            gameOverImage = scaleImage(Image.createImage("/images/gameOverScreen.png"), screenWidth, getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }


        System.out.println("2");
        // menu background image

        try {
            menuBgImage = scaleImage(Image.createImage("/images/menu_bg.png"), screenWidth, getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }



        System.out.println("6");

        //gameScreen

        try {
            bgImage = scaleImage(Image.createImage("/images/bg.png"), screenWidth, getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }


        System.out.println("7");
        try {
            aboutImage = scaleImage(Image.createImage("/images/About.png"), screenWidth, getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        System.out.println("8");
        try {
            helpImage = scaleImage(Image.createImage("/images/help.png"), screenWidth, getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            help1Image = scaleImage(Image.createImage("/images/help1.png"), screenWidth, getHeight());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        System.out.println("9");
        try {
            // On a 240x320 screen the back button is 50x40: 5/24 of the width and 1/8 of the
            // height, truncated by the int cast.
            backImage = scaleImage(Image.createImage("/images/back.png"), (int) (0.20833333333333334 * screenWidth), (int) (0.125 * getHeight()));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        System.out.println("10");
        try {
            // Full width but only 3/16 of the height, 60 pixels on a 320-pixel screen.
            frameImage = scaleImage(Image.createImage("/images/frame.png"), screenWidth, (int) (0.1875 * getHeight()));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        System.out.println("11");

        System.out.println("12");
        try {
            // Gives 120x50 on 240x320, but loadImages later replaces pauseImage with a smaller
            // 90x30 version.
            pauseImage = scaleImage(Image.createImage("/images/pause.png"), (int) (0.5 * screenWidth), (int) (0.15625 * getHeight()));
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        //platform image
        try {
            // Full width and 7/32 of the height, which is 70 pixels on a 320-pixel screen, the
            // same height as the tree and man sprites.
            platformImage = scaleImage(Image.createImage("/images/platform.png"), screenWidth, (int) (0.21875 * getHeight()));
        } catch (IOException ex) {
            ex.printStackTrace();
        }


        getWidth();
        getHeight();

        // These calls must follow the assignment of screenWidth and screenHeight, which they use
        // for sizing.
        loadImages();
        createTreeSprite();
        createManSprite();
        
        
        
    }

    /**
     * The sheet is scaled to exactly three frame widths, so dividing by 3 gives whole frames, as
     * Sprite requires, e.g. 240 wide gives a 360-pixel sheet of 120-pixel frames. Any failure,
     * including a zero size, leaves treeSprite null.
     */
    private void createTreeSprite() {
        try {
            int spriteWidth = (int)(screenWidth * 0.5);
            int spriteHeight = (int)(screenHeight * 0.21875);
            Image img = scaleImage(Image.createImage("/images/tree.png"),
                                  spriteWidth * 3,  // 3 frames
                                  spriteHeight);
            
            // Init tree sprite
            treeSprite = new Sprite(img, img.getWidth() / 3, img.getHeight());
        } catch(Exception e) {}
    }

    private void createManSprite() {
        try {
            // 7/24 of the width, so 70 pixels on a 240-pixel screen and a 280-pixel sheet for four
            // frames.
            int spriteWidth = (int)(screenWidth * 0.29166667);
            int spriteHeight = (int)(screenHeight * 0.21875);
            Image img = scaleImage(Image.createImage("/images/man.png"),
                                  spriteWidth * 4,  // 4 frames
                                  spriteHeight);
            
            // Init man sprite
            manSprite = new Sprite(img, img.getWidth() / 4, img.getHeight());
        } catch(Exception e) {}
    }

    // -------------------------------------------------------------------------- //
    // Image Scaling Method ----------------------------------------------------- //
    // -------------------------------------------------------------------------- //
    // Nearest-neighbour scaling using 16.16 fixed-point steps
    private static Image scaleImage(Image src, int newWidth, int newHeight) {
        // newWidth and newHeight must be positive, or the step division throws
        // ArithmeticException. The source must be narrower and shorter than 32768 pixels, or the
        // shift by 16 overflows.
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        int[] srcRGB = new int[srcWidth * srcHeight];
        int[] dstRGB = new int[newWidth * newHeight];

        src.getRGB(srcRGB, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        // Source pixels per destination pixel in 16.16 fixed point: a 100-pixel source scaled to
        // 240 gives 6553600/240 = 27306, and x = 239 maps to 239*27306 >> 16 = 99, the last source
        // column.
        int dx = (srcWidth << 16) / newWidth;
        int dy = (srcHeight << 16) / newHeight;

        int dstIndex = 0;
        for (int y = 0; y < newHeight; y++) {
            for (int x = 0; x < newWidth; x++) {
                // Shifting right by 16 drops the fraction, picking the nearest source pixel to the
                // left or above, so the result never indexes past the source.
                int srcX = (x * dx) >> 16;
                int srcY = (y * dy) >> 16;
                dstRGB[dstIndex++] = srcRGB[srcY * srcWidth + srcX];
            }
        }

        // Passing true keeps the alpha channel read by getRGB, so transparent areas stay
        // transparent.
        return Image.createRGBImage(dstRGB, newWidth, newHeight, true);
    }


    // Load Images - for the first time
    private void loadImages() {
        // One try covers the loads below, so an IOException from the road, pause, resume, click or
        // skip image skips everything after it.
        try {
            System.out.println("imgIntro");

            roadImage = scaleImage(Image.createImage("/images/road_1.png"), getWidth(), getHeight());

            System.out.println("imgActorCar");

            System.out.println("imgEnemyCar");

            System.out.println("imgFuel");

            System.out.println("imgReady");

            System.out.println("imfFuelFull");

            System.out.println("imfFuelFinish");

            System.out.println("imgBoostUp");

            System.out.println("imgCollide");

            System.out.println("imgGameOver");

            System.out.println("imgLevelUp");

            // Load Game Pause InGame image
            System.out.println("imgPause");


            // Replaces the pauseImage made in the constructor with a 3/8-width, 3/32-height
            // version, 90x30 on 240x320.
            pauseImage = scaleImage(Image.createImage("/images/pause.png"), (int)(0.375 * screenWidth), (int)(0.09375 * screenHeight));

            // Load Game Resume
            System.out.println("imgResumeState");


            resumeImage = scaleImage(Image.createImage("/images/resume.png"), (int)(0.25 * screenWidth), (int)(0.09375 * screenHeight));
            System.out.println("resumeState");
            // resumeImage is 1/4 of the screen wide, so halving it gives two 1/8-width frames.
            resumeSprite = new Sprite(resumeImage, resumeImage.getWidth() / 2, resumeImage.getHeight());


            System.out.println("readySprite");


            System.out.println("fuelSprite");



            System.out.println("nosSprite");


            System.out.println("actorCar");

            System.out.println("enemyCar");

//anim image
try {
            int spriteWidth =(int) (screenWidth * 0.25);
            int spriteHeight = (int)(screenHeight * 0.1875);
            animImage = scaleImage(Image.createImage("/images/bl.png"),
                                  spriteWidth * 4,  // 4 frames
                                  spriteHeight);
            
            // Init anim sprite
            animSprite = new Sprite(animImage, animImage.getWidth() / 4, animImage.getHeight());
            // The sequence has 28 entries, so stepping through it shows each of the four frames
            // for seven steps before wrapping.
            animSprite.setFrameSequence(frameSequence);
        } catch(Exception e) {
            
        }
         

            
            //sound
            try {
                // Sheet scaled to two frame widths, so each frame of soundSprite is exactly
                // spriteWidth, 50 pixels on a 240-pixel screen.
                int spriteWidth = (int) (screenWidth * 0.20833333333333334);
                int spriteHeight = (int) (screenHeight * 0.15625);
                Image img = scaleImage(Image.createImage("/images/sound.png"),
                        spriteWidth * 2, // 2 frames
                        spriteHeight);

                // Init sound sprite
                soundSprite = new Sprite(img, img.getWidth() / 2, img.getHeight());
            } catch (Exception e) {
            }
            System.out.println("enemyCar11");


            // click and skip button
            clickImage = scaleImage(Image.createImage("/images/click.png"), (int)(0.25 * screenWidth), (int)(0.125 * screenHeight));
            // Same 1/4-width, 1/8-height size as clickImage; AdScreen anchors both to the bottom
            // corners and uses skipImage's size to tell whether a tap hits skip.
            skipImage = scaleImage(Image.createImage("/images/skip.png"), (int)(0.25 * screenWidth), (int)(0.125 * screenHeight));


        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Draws nothing; this canvas only holds images and sprites for other code to draw.
     */
    protected final void paint(Graphics g) {
    } // END PAINT FUNCTION



    /**
     * Calls the banner's b() only when allAdRequest, adStatus and the banner's a_25 are all true;
     * otherwise it does nothing. AdScreen calls it on the left soft key or on any tap outside
     * skip.
     */
    public final void showAdBanner() {
        if (Midlet.allAdRequest && Midlet.adStatus && midlet.vservAdBanner.a_25) {
           midlet.vservAdBanner.b();
        }
    }
} // END OF MAIN CANVAS
