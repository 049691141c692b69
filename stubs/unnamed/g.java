// Stand-in for the ad SDK's JSON object (not the real one): it hands on to org.json.
package unnamed;

import org.json.JSONObject;

public class g {
	private JSONObject object;

	g(JSONObject object) {
		this.object = object;
	}

	/** The value of a member, or null. */
	public Object a(String key) {
		return object.opt(key);
	}
}
