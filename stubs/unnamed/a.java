// Stand-in for the ad SDK (not the real one): its agent, made with the app id. It does nothing here.
package unnamed;

import java.util.Hashtable;

public class a {
	public a(Object app, Hashtable properties) {
	}
}
