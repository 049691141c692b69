/*
 * A timer task whose every run asks one screen to repaint: the menu screen when Midlet.screenState
 * is MENU_STATE, the game canvas when it is GAME_STATE, and neither otherwise.
 */
package src;

import java.util.TimerTask;

final class ScreenTimerTask extends TimerTask {

    private MenuScreen menuScreen;
    private GameCanvas gameScreen;

    public ScreenTimerTask(Midlet midlet, MenuScreen menuScreen, GameCanvas gameScreen) {
        this.menuScreen = menuScreen;
        this.gameScreen = gameScreen;
    }

    public final void run() {
        // Repaints the screen that Midlet.screenState names.
        if (Midlet.screenState == Midlet.MENU_STATE) {
            this.menuScreen.repaint();
        } else if (Midlet.screenState == Midlet.GAME_STATE) {
            this.gameScreen.repaint();
        }
    }
}
