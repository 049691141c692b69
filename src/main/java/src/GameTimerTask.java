package src;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask {

    private GameCanvas gameController;

    public GameTimerTask(GameCanvas gameController) {
        this.gameController = gameController;
    }

    public final void run() {
      
        // Music plays on every tick once time is up and only while the game is not paused. The
        // countdown and repaint run on every tick regardless.
        if (GameCanvas.timeUp && !GameCanvas.paused) {
            this.gameController.playMusic(0);
        }
        this.gameController.updateCountdown();
        this.gameController.requestRepaint();
    }
}
