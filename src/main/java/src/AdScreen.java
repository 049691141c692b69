package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AdScreen extends Canvas{


    private Midlet midlet;
    private GameCanvas gameScreen;

    public AdScreen(Midlet midlet, GameCanvas gameScreen) {
        Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
        this.midlet = midlet;
        this.gameScreen = gameScreen;
    }


    /**
     * Draws the ad image centred, with the click and skip buttons at the bottom.
     */
    public final void paint(Graphics g) {
            g.setColor(0x000000);
             g.fillRect(0,0,getWidth(),getHeight()) ;

        // Midlet.adImage may still be null while a_25 is true.
        if(midlet.vservAdBanner.a_25 && Midlet.adImage!=null){
            g.drawImage(Midlet.adImage,getWidth()/2,getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
        }

        // The buttons sit at the bottom corners. pointerReleased hit-tests the skip button against
        // the same size and corner.
        g.drawImage(midlet.engine.clickImage,0,getHeight(),Graphics.LEFT|Graphics.BOTTOM);
        g.drawImage(midlet.engine.skipImage,getWidth(),getHeight(),Graphics.RIGHT|Graphics.BOTTOM);


    }

    /**
     * Right soft key skips the ad, left soft key opens it.
     */
    public final void handleSoftKey(int key) {
        switch (key) {
            // -7 and -6 are the right and left soft-key codes this class handles. Any other key is
            // ignored.
            case -7:
                resumeGame();
            break;
            case -6:
                midlet.engine.showAdBanner();
                break;
        }
    }

    /**
     * A tap on the skip button resumes the game, any other tap opens the ad.
     */
    public final void pointerReleased(int x, int y) {

        // The hit area is the bottom-right rectangle the size of skipImage. Touches on its left or
        // top edge count as outside it.
        if(x> getWidth()-midlet.engine.skipImage.getWidth() && y> getHeight()-midlet.engine.skipImage.getHeight()){
        resumeGame();
        }else{
           midlet.engine.showAdBanner();
        }

    }

    private void resumeGame() {
        // This only switches the game screen's mode. It does not repaint or change the display.
        this.gameScreen.mode = gameScreen.MODE_GAME;
    }

}
