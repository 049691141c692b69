/*
 * Draws and drives a full-screen canvas's splash, main menu, help and about pages, with
 * screenState choosing both what paint draws and how key and pointer input is read. Each page
 * slides in from above: resetScroll puts slideY one screen height up, and every drawSlide call
 * moves it 8 pixels down. The menu stacks four rows of frame-image height starting at adOffset,
 * between top and bottom ad bands that are each adOffset tall.
 */
package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen extends Canvas {
	private Midlet midlet;
	public int screenState = 0;
	final static int SPLASH_STATE = 0;
	final static int MENU_STATE = 1;
	final static int HELP_STATE = 2;
	final static int ABOUT_STATE = 3;
	/**
	 * Ad band height and first-row y; it is static, so the most recent constructor's choice is
	 * shared by all instances.
	 */
	public static int adOffset = 50;
	private int spacing = 4;
	private final int spaceY = 8;
	/**
	 * 0 and 5 are the top and bottom ad bands, and 1 to 4 are the menu rows from the top down.
	 */
	private int selectedItem = 0;
	private int scrollOffset = 0;
	private int slideY;
	/**
	 * Highlight frame x, moving right while arrowDirection is 0 and left while it is 1, staying
	 * between -21 and 0.
	 */
	private int arrowX = -20;
	private int arrowDirection = 0;

	/**
	 * Constructor
	 */
	public MenuScreen(Midlet m) {

		this.setFullScreenMode(true);
		this.midlet = m;
		screenState = SPLASH_STATE;
		selectedItem = 1;
		resetScroll();
		if (this.getHeight() >= 320) {
			adOffset = 50;
		} else {
			adOffset = 35;
		}
	}

	/**
	 * Reset the scrolling offset
	 */
	private void resetScroll() {
		scrollOffset = 0;
		// Starting one full height up places the image wholly off screen.
		slideY = -this.getHeight();
	}

	/**
	 * Paint method
	 */
	protected final void paint(Graphics g) {
		if (screenState == SPLASH_STATE) {
			drawSlide(midlet.engine.splashImage, g, 20, spaceY);
		} else if (screenState == MENU_STATE) {
			drawSlide(midlet.engine.menuBgImage, g, 20, spaceY);
			drawSlide(midlet.engine.bgImage, g, 20, spaceY);
			// Frame y is adOffset plus (selectedItem - 1) frame heights: adOffset 50 and a
			// 40-pixel frame put item 3 at 130, and items 0 and 5 get no frame.
			if (slideY >= 0) {
				if (selectedItem == 1) {
					g.drawImage(midlet.engine.frameImage, arrowX, adOffset, Graphics.TOP | Graphics.LEFT);
				} else if (selectedItem == 2) {
					g.drawImage(midlet.engine.frameImage, arrowX, adOffset
							+ midlet.engine.frameImage.getHeight(), Graphics.TOP | Graphics.LEFT);
				} else if (selectedItem == 3) {
					g.drawImage(midlet.engine.frameImage, arrowX, adOffset + 2
							* midlet.engine.frameImage.getHeight(), Graphics.TOP | Graphics.LEFT);
				} else if (selectedItem == 4) {
					g.drawImage(midlet.engine.frameImage, arrowX, adOffset + 3
							* midlet.engine.frameImage.getHeight(), Graphics.TOP | Graphics.LEFT);
				}
			}
			if (arrowDirection == 0) {
				if (arrowX >= 0) {
					arrowDirection = 1;
				} else {
					arrowX++;
				}
			} else if (arrowDirection == 1) {
				if (arrowX < -20) {
					arrowDirection = 0;
				} else {
					arrowX--;
				}
			}

			drawAds(g);
		} else if (screenState == HELP_STATE) {
			drawSlide(midlet.engine.menuBgImage, g, 20, spaceY);
			drawSlide(midlet.engine.helpImage, g, 20, spaceY);
			drawAds(g);
			drawCornerImage(g);
		} else if (screenState == ABOUT_STATE) {
			drawSlide(midlet.engine.menuBgImage, g, 20, spaceY);
			drawSlide(midlet.engine.aboutImage, g, 20, spaceY);
			drawAds(g);
			drawCornerImage(g);
		}
		// Repainting from inside paint keeps the slide and the frame animating.
		repaint();
	}

	/**
	 * Every call advances the slide, so the menu, which calls it twice per paint, moves 16 pixels
	 * a frame. From -320 it settles after 20 paints, and the splash after 40.
	 */
	private void drawSlide(Image img, Graphics g, int x, int y) {
		if (screenState > SPLASH_STATE) {
			g.drawImage(midlet.engine.menuBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		// slide the image down until it reaches the top edge
		if (slideY >= 0) {
			// Clamping absorbs the overshoot when the height is not a multiple of 8.
			slideY = 0;
		} else {
			slideY += 8;
		}
		System.out.println("y" + slideY);
		g.drawImage(img, 0, slideY, Graphics.TOP | Graphics.LEFT);
		repaint();
	}

	private void drawCornerImage(Graphics g) {

		// Skipped when property matches the value tested, which also disables the corner tap in
		// pointerReleased.
		if (!Midlet.property.equalsIgnoreCase("asha")) {
			g.drawImage(midlet.engine.backImage, getWidth(), getHeight(),
					Graphics.BOTTOM + Graphics.RIGHT);
		}
	}

	/**
	 * The ad image fills both bands: bottom-anchored at adOffset for the top band, and
	 * top-anchored at height minus adOffset for the bottom band.
	 */
	private void drawAds(Graphics g) {
		if (Midlet.adImage != null) {
			g.drawImage(Midlet.adImage, 0, adOffset,
					Graphics.BOTTOM | Graphics.LEFT);
		}
		if (Midlet.adImage != null) {
			g.drawImage(Midlet.adImage, 0, this.getHeight() - adOffset,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Key Pressed
	 */
	protected final void keyPressed(int keyCode) {
		if (screenState == SPLASH_STATE) {
			switch (keyCode) {
			case -5:// fire
				screenState = MENU_STATE;
				resetScroll();
				return;
			}
		} else if (screenState == MENU_STATE) {
			switch (keyCode) {
			// Up from 0 wraps to 5, and down from 5 wraps to 0.
			case -1:// up
				if (selectedItem > 0) {
					selectedItem--;
				} else {
					selectedItem = 5;
				}
				return;
			case -2:// down
				if (selectedItem > 4) {
					selectedItem = 0;
				} else {
					selectedItem++;
				}
				return;
			case -5:// fire
				if (selectedItem == 0) {
					midlet.engine.showAdBanner();
				} else if (selectedItem == 1) {
					midlet.showGame();
					resetScroll();
				} else if (selectedItem == 2) {
					screenState = HELP_STATE;
					resetScroll();
				} else if (selectedItem == 3) {
					screenState = ABOUT_STATE;
					resetScroll();
				} else if (selectedItem == 4) {
					midlet.exitApp();
				} else if (selectedItem == 5) {
					midlet.engine.showAdBanner();
				}
				return;
			}
		} else if (screenState == HELP_STATE) {
			switch (keyCode) {
			case -5:
				midlet.engine.showAdBanner();
				return;
			// Unlike the taps, -7 skips resetScroll, so the menu reappears without sliding.
			case -7:
				screenState = MENU_STATE;
				return;
			case -1:
				return;
			case -2:
				return;
			}

		} else if (screenState == ABOUT_STATE) {
			switch (keyCode) {
			case -5:
				midlet.engine.showAdBanner();
				return;
			case -7:
				screenState = MENU_STATE;
				return;
			case -1:
				return;
			case -2:
				return;
			}

		}
	}

	protected final void keyReleased(int keyCode) {
		repaint();
	}

	protected final void pointerPressed(int x, int y) {
		repaint();
	}

	protected final void pointerReleased(int x, int y) {
		if (screenState == SPLASH_STATE) {
			midlet.engine.showAdBanner();
			screenState = MENU_STATE;
			resetScroll();
		} else if (screenState == MENU_STATE) {
			// Ad bands are tested before rows and all bounds are strict, so a tap on a row
			// boundary, at x 0, or at y equal to adOffset selects nothing.
			if (x > 0 && x < getWidth()) {
				if (y < adOffset) {
					selectedItem = 0;
					midlet.engine.showAdBanner();
				} else if (y > (getHeight() - adOffset)) {
					selectedItem = 5;
					midlet.engine.showAdBanner();
				} else if (y > adOffset
						&& y < (adOffset + midlet.engine.frameImage.getHeight())) {
					selectedItem = 1;
					resetScroll();
					midlet.showGame();
				} else if (y > (adOffset + midlet.engine.frameImage
						.getHeight())
						&& y < (adOffset + 2 * midlet.engine.frameImage
								.getHeight())) {
					screenState = HELP_STATE;
					selectedItem = 2;
					resetScroll();
				} else if (y > (adOffset + 2 * midlet.engine.frameImage
						.getHeight())
						&& y < (adOffset + 3 * midlet.engine.frameImage
								.getHeight())) {
					screenState = ABOUT_STATE;
					selectedItem = 3;
					resetScroll();
				} else if (y > (adOffset + 3 * midlet.engine.frameImage
						.getHeight())
						&& y < (adOffset + 4 * midlet.engine.frameImage
								.getHeight())) {
					selectedItem = 4;
					midlet.exitApp();
				}
			}
		} else if (screenState == HELP_STATE) {
			if (x > getWidth() - midlet.engine.backImage.getWidth()
					&& y > getHeight() - midlet.engine.backImage.getHeight()) {
				// When property matches the tested value, a corner tap does nothing, because the
				// ad branch is skipped too.
				if (!Midlet.property.equalsIgnoreCase("asha")) {
					screenState = MENU_STATE;
					resetScroll();
				}
			} else {
				midlet.engine.showAdBanner();
			}
		} else if (screenState == ABOUT_STATE) {
			if (x > getWidth() - midlet.engine.backImage.getWidth()
					&& y > getHeight() - midlet.engine.backImage.getHeight()) {
				if (!Midlet.property.equalsIgnoreCase("asha")) {
					screenState = MENU_STATE;
					resetScroll();
				}
			} else {
				midlet.engine.showAdBanner();
			}
		}
		repaint();
	}
}
