/*
 * On each timer tick, starts music 0 if time is up and play is unpaused, then updates the
 * countdown and requests a repaint.
 */
package src;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {

    private GameCanvas gameScreen;

    public GameTimerTask(GameCanvas gameScreen) {
        this.gameScreen = gameScreen;
    }

    public final void run() {
      
        if (GameCanvas.timeUp && !GameCanvas.paused) {
            this.gameScreen.playMusic(0);
        }
        this.gameScreen.updateCountdown();
        this.gameScreen.requestRepaint();
    }
}
