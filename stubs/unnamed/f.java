// Stand-in for the ad SDK (not the real one): the banner. No ad is fetched; its ad is a blank image
// the size of the top ad band, and opening it only prints a line.
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class f {
	public boolean a_25 = false;
	private e listener;
	private Image image;

	public f(e listener) {
		this.listener = listener;
	}

	/** Asks for an ad and tells the listener once it is ready. */
	public void a_2() {
		image = Image.createImage(240, 50);
		Graphics graphics = image.getGraphics();
		graphics.setColor(0xC0C0C0);
		graphics.fillRect(0, 0, 240, 50);
		a_25 = true;
		listener.vservAdReceived(this);
	}

	/** The kind of ad: "image". */
	public String a() {
		return "image";
	}

	/** The ad itself. */
	public Object a_4() {
		return image;
	}

	/** Opens the ad. */
	public void b() {
		System.out.println("ad opened");
	}
}
