// Stand-in for the ad SDK (not the real one): the full-screen ad manager. It shows no ad and hands
// control back at once, as its showAt property says.
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class b {
	public b(MIDlet app, Hashtable properties) {
		String showAt = (String) properties.get("showAt");
		if ("start".equals(showAt)) {
			((d) app).constructorMainApp();
			((d) app).startMainApp();
		} else if ("mid".equals(showAt)) {
			((d) app).resumeMainApp();
		} else if ("end".equals(showAt)) {
			app.notifyDestroyed();
		}
	}
}
