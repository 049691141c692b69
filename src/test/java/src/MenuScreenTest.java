/*
 * Drives the shared MIDlet's menu screen through key presses and pointer releases, setting
 * screenState directly before most cases so each starts from a known state. Ad opens are counted
 * by the banner that Host.countAdOpens installs, and checks compare the count before and after.
 * The last test changes the static Midlet.property and restores it in a finally block.
 */
package src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuScreenTest {

    private static Midlet midlet;
    private static MenuScreen menu;

    @BeforeClass
    public static void start() {
        Host.countAdOpens();
        midlet = Host.midlet();
        menu = midlet.menuScreen;
    }

    @Test
    public void splashShowsTheMenuOnFireOrTap() {
        menu.screenState = MenuScreen.SPLASH_STATE;
        menu.keyPressed(-5);
        assertEquals(MenuScreen.MENU_STATE, menu.screenState);
        menu.screenState = MenuScreen.SPLASH_STATE;
        menu.pointerReleased(120, 160);
        assertEquals(MenuScreen.MENU_STATE, menu.screenState);
    }

    @Test
    public void menuKeysWrapOverSixPlacesAndChoose() throws Exception {
        menu.screenState = MenuScreen.MENU_STATE;
        menu.pointerReleased(120, 10);
        // Up from row 0 wraps to 5, the last of six rows (0 to 5). As the presses below show, rows
        // 0 and 5 open the ad, row 1 starts the game, row 2 is help and row 3 is about.
        menu.keyPressed(-1);
        assertEquals(5, Host.field(menu, "selectedItem"));
        int opened = Host.adsOpened;
        menu.keyPressed(-5);
        assertEquals(opened + 1, Host.adsOpened);
        menu.keyPressed(-2);
        assertEquals(0, Host.field(menu, "selectedItem"));
        menu.keyPressed(-5);
        assertEquals(opened + 2, Host.adsOpened);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(MenuScreen.HELP_STATE, menu.screenState);
        menu.screenState = MenuScreen.MENU_STATE;
        // The selection survives the direct reset of screenState, so down from help's row 2
        // reaches about at row 3.
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertEquals(MenuScreen.ABOUT_STATE, menu.screenState);
        menu.screenState = MenuScreen.MENU_STATE;
        // Two ups from row 3 reach row 1, which shows the game canvas.
        menu.keyPressed(-1);
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        Host.await(() -> Host.current() == midlet.gameScreen);
    }

    @Test
    public void menuTapsChooseTheirRows() throws Exception {
        menu.screenState = MenuScreen.MENU_STATE;
        int opened = Host.adsOpened;
        menu.pointerReleased(120, 10);
        // y 10 and y 300 fall in the top and bottom ad bands, while y 80, 140 and 200 pick game,
        // help and about.
        menu.pointerReleased(120, 300);
        assertEquals(opened + 2, Host.adsOpened);
        menu.pointerReleased(120, 140);
        assertEquals(MenuScreen.HELP_STATE, menu.screenState);
        menu.screenState = MenuScreen.MENU_STATE;
        menu.pointerReleased(120, 200);
        assertEquals(MenuScreen.ABOUT_STATE, menu.screenState);
        menu.screenState = MenuScreen.MENU_STATE;
        menu.pointerReleased(120, 80);
        Host.await(() -> Host.current() == midlet.gameScreen);
    }

    @Test
    public void helpAndAboutGoBackOrOpenTheAd() {
        // Each state tried opens the ad on fire or on a tap at (10, 100), and returns to the menu
        // on -7 or on a tap at (235, 315).
        for (int state = MenuScreen.HELP_STATE; state <= MenuScreen.ABOUT_STATE; state++) {
            menu.screenState = state;
            int opened = Host.adsOpened;
            menu.keyPressed(-5);
            menu.pointerReleased(10, 100);
            assertEquals(opened + 2, Host.adsOpened);
            menu.keyPressed(-7);
            assertEquals(MenuScreen.MENU_STATE, menu.screenState);
            menu.screenState = state;
            menu.pointerReleased(235, 315);
            assertEquals(MenuScreen.MENU_STATE, menu.screenState);
        }
    }

    @Test
    public void ashaBackCommandShowsTheMenuAndBackButtonsAreGone() throws Exception {
        Command back = (Command) Host.field(midlet, "backCommand");
        // Colour of the back button image, used to show that nothing like it is painted at (235,
        // 315) in this mode.
        int backColour = Host.pixel(midlet.engine.backImage, 10, 10);
        Midlet.property = "asha";
        try {
            GameCanvas game = Host.play();
            // With this property the corner tap neither leaves the game nor paints the back image;
            // the back command is what shows the menu.
            game.pointerPressed(235, 315);
            Host.settle();
            assertSame(game, Host.current());
            assertNotEquals(backColour, Host.pixel(game, 235, 315));
            midlet.commandAction(back, game);
            Host.await(() -> Host.current() == menu);
            menu.screenState = MenuScreen.ABOUT_STATE;
            menu.pointerReleased(235, 315);
            // The about screen likewise ignores the tap, and the back command returns it to
            // MENU_STATE.
            assertEquals(MenuScreen.ABOUT_STATE, menu.screenState);
            assertNotEquals(backColour, Host.pixel(menu, 235, 315));
            midlet.commandAction(back, menu);
            assertEquals(MenuScreen.MENU_STATE, menu.screenState);
        } finally {
            Midlet.property = "other";
        }
    }
}
