/*
 * Plays the game canvas of the one MIDlet that Host starts per JVM with real key and pointer
 * events, and reads its private fields by reflection to check the outcome. Host.play returns to
 * the menu, opens the game and taps the intro to start play. Host.step presses a key and waits
 * until the game's own paint clears the pressed flag or the run ends. Ad opens are counted by the
 * banner installed in start, so tests compare counts before and after.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameCanvasTest {

    private static Midlet midlet;

    @BeforeClass
    public static void start() {
        // Must run before any test reads Host.adsOpened; it also starts the MIDlet, so the
        // Host.midlet call below only returns it.
        Host.countAdOpens();
        midlet = Host.midlet();
    }

    @Test
    public void stepsScoreABranchEndsTheRunAndTheLandedBannerRestarts() throws Exception {
        final GameCanvas game = Host.play();
        // Right, left and right each score one step, giving 3; Host.step treats -3 as left and any
        // other key as right.
        Host.step(game, -4);
        Host.step(game, -3);
        Host.step(game, -4);
        assertEquals(3, Host.field(game, "score"));
        // This left step hits a branch: dead is set and the score stays at 3.
        Host.step(game, -3);
        assertEquals(true, Host.field(game, "dead"));
        assertEquals(3, Host.field(game, "score"));
        // Waits for the game-over banner to land, bannerOffset 0, before the tap that starts a new
        // run.
        Host.await(() -> (Integer) Host.field(game, "bannerOffset") == 0);
        game.pointerPressed(120, 100);
        assertEquals(0, Host.field(game, "score"));
        assertEquals(false, Host.field(game, "dead"));

        Host.play();
        // The test expects this run to die on the eighth right step after seven scores; fire then
        // restarts just as the tap did.
        for (int i = 0; i < 8; i++) {
            Host.step(game, -4);
        }
        assertEquals(true, Host.field(game, "dead"));
        assertEquals(7, Host.field(game, "score"));
        game.keyPressed(-5);
        assertEquals(0, Host.field(game, "score"));
        assertEquals(false, Host.field(game, "dead"));
    }

    @Test
    public void theTimeBarDrainsOnceScoredAndEndsTheRunWhenEmpty() throws Exception {
        final GameCanvas game = Host.play();
        // With no step taken yet, the bar is still full at 120 after 300 ms.
        Thread.sleep(300);
        assertEquals(120, Host.field(game, "barWidth"));
        Host.step(game, -4);
        // After one score the bar drains below 100 while the run lives, and left alone it empties
        // and sets dead.
        Host.await(() -> (Integer) Host.field(game, "barWidth") < 100);
        assertEquals(false, Host.field(game, "dead"));
        Host.await(() -> (Boolean) Host.field(game, "dead"));
    }

    @Test
    public void theSequenceWrapsAtItsLastOffsetWithoutScoring() throws Exception {
        GameCanvas game = Host.play();
        int[] blocks = (int[]) Host.field(game, "blockSequence");
        int last = (Integer) Host.field(game, "maxOffset");
        for (int offset = 0; offset <= last; offset++) {
            // Steps to the free side at each offset: right where blockSequence holds 0, left
            // otherwise.
            Host.step(game, blocks[offset] == 0 ? -4 : -3);
        }
        // maxOffset + 1 steps give score maxOffset, because the step past the last offset wraps
        // sequenceOffset to 0 and scores nothing; for example, a last offset of 20 means 21 steps
        // and a score of 20.
        assertEquals(0, Host.field(game, "sequenceOffset"));
        assertEquals(last, Host.field(game, "score"));
    }

    @Test
    public void aHeldKeyStepsOnceUntilReleased() throws Exception {
        final GameCanvas game = Host.play();
        for (int press = 0; press < 2; press++) {
            // The second press, with no release between, takes no step, so the score stays 1 until
            // keyReleased lets the next press count.
            game.keyPressed(-4);
            Host.await(() -> !(Boolean) Host.field(game, "rightPressed"));
        }
        assertEquals(1, Host.field(game, "score"));
        game.keyReleased(-4);
        Host.step(game, -4);
        assertEquals(2, Host.field(game, "score"));
    }

    @Test
    public void keysAndTapsPauseAndResume() throws Exception {
        GameCanvas game = Host.play();
        game.keyPressed(-6);
        assertTrue(GameCanvas.paused);
        game.keyPressed(-6);
        assertFalse(GameCanvas.paused);
        // In each pair, the first key then fire pauses, and the second key then fire resumes.
        int[][] pauses = {{-1, -2}, {-2, -1}};
        for (int[] keys : pauses) {
            game.keyPressed(keys[0]);
            game.keyPressed(-5);
            assertTrue(GameCanvas.paused);
            game.keyPressed(keys[1]);
            game.keyPressed(-5);
            assertFalse(GameCanvas.paused);
        }
        int opened = Host.adsOpened;
        // Taps in the top band (y 10) and the bottom band (y 300) each open the ad once and leave
        // the game paused, so the count rises by two.
        game.pointerPressed(120, 10);
        assertTrue(GameCanvas.paused);
        game.keyPressed(-5);
        game.pointerPressed(100, 300);
        assertTrue(GameCanvas.paused);
        assertEquals(opened + 2, Host.adsOpened);
        game.keyPressed(-5);
        // A tap at (10, 300) pauses, and the same tap again resumes.
        game.pointerPressed(10, 300);
        assertTrue(GameCanvas.paused);
        game.pointerPressed(10, 300);
        assertFalse(GameCanvas.paused);
    }

    @Test
    public void aPausedOrHiddenGameDoesNotAdvance() throws Exception {
        GameCanvas game = Host.play();
        Host.step(game, -4);
        game.keyPressed(-6);
        Host.settle();
        Object bar = Host.field(game, "barWidth");
        game.keyPressed(-4);
        Thread.sleep(300);
        game.keyReleased(-4);
        assertEquals(1, Host.field(game, "score"));
        assertEquals(bar, Host.field(game, "barWidth"));
        game.keyPressed(-6);
        midlet.showMenu();
        Host.await(() -> GameCanvas.paused);
    }

    @Test
    public void soundTogglesAndTheMusicStopsWhenOffPausedOrDead() throws Exception {
        final GameCanvas game = Host.play();
        final Player music = ((Player[]) Host.field(game, "players"))[0];
        Host.await(() -> music.getState() == Player.STARTED);
        // The pound key turns sound off: the sound sprite shows frame 1 and the music stops. A tap
        // at (10, 60) turns it back on.
        game.keyPressed(Canvas.KEY_POUND);
        Host.await(() -> midlet.engine.soundSprite.getFrame() == 1 && music.getState() != Player.STARTED);
        game.pointerPressed(10, 60);
        Host.await(() -> midlet.engine.soundSprite.getFrame() == 0 && music.getState() == Player.STARTED);
        // Five cycles check that the music stops on each pause and starts again on each resume.
        for (int pause = 0; pause < 5; pause++) {
            game.keyPressed(-6);
            Thread.sleep(30);
            assertNotEquals(Player.STARTED, music.getState());
            game.keyPressed(-6);
            Host.await(() -> music.getState() == Player.STARTED);
        }
        // Eight right steps end the run, as in the first test, and the music must then stop.
        for (int i = 0; i < 8; i++) {
            Host.step(game, -4);
        }
        Host.await(() -> music.getState() != Player.STARTED);
    }

    @Test
    public void theRightSoftKeyOrTheBackButtonShowsTheMenu() throws Exception {
        GameCanvas game = Host.play();
        // -7 shows the menu, and so does a tap at (235, 315), the lower right corner of the 240 by
        // 320 screen.
        game.keyPressed(-7);
        Host.await(() -> Host.current() == midlet.menuScreen);
        game = Host.play();
        game.pointerPressed(235, 315);
        Host.await(() -> Host.current() == midlet.menuScreen);
    }

    @Test
    public void theBannerIsDrawnInTheAdBandsOfTheMenuAndTheGame() throws Exception {
        // Colour at the middle of the banner image, with alpha dropped by Host.pixel; both ad
        // bands of either screen must paint it.
        int banner = Host.pixel(Midlet.adImage, 120, 25);
        GameCanvas game = Host.play();
        assertEquals(banner, Host.pixel(game, 120, 5));
        assertEquals(banner, Host.pixel(game, 120, 315));
        // Sets MENU_STATE directly, so the menu paints its rows rather than whatever state an
        // earlier test left.
        midlet.menuScreen.screenState = MenuScreen.MENU_STATE;
        assertEquals(banner, Host.pixel(midlet.menuScreen, 120, 5));
        assertEquals(banner, Host.pixel(midlet.menuScreen, 120, 315));
    }

    @Test
    public void theAdScreenSkipsOrOpensTheAd() throws Exception {
        GameCanvas game = Host.play();
        int adMode = (Integer) Host.field(game, "MODE_MENU");
        int opened = Host.adsOpened;
        game.mode = adMode;
        Image banner = Midlet.adImage;
        // Paints once with no ad image, which must not throw; the image is put back before the
        // keys are pressed.
        Midlet.adImage = null;
        game.paint(Image.createImage(240, 320).getGraphics());
        Midlet.adImage = banner;
        // -6 and a release at (10, 10) each open the ad.
        game.keyPressed(-6);
        game.pointerReleased(10, 10);
        assertEquals(opened + 2, Host.adsOpened);
        // -7 and a release at (235, 315) each go back to MODE_GAME.
        game.keyPressed(-7);
        assertEquals(game.MODE_GAME, game.mode);
        game.mode = adMode;
        game.pointerReleased(235, 315);
        assertEquals(game.MODE_GAME, game.mode);
    }
}
