// Stand-in for the ad SDK's JSON reader (not the real one): it hands on to org.json.
package unnamed;

import org.json.JSONObject;
import org.json.JSONTokener;

public class i {
	private JSONTokener tokener;

	public i(String text) {
		tokener = new JSONTokener(text);
	}

	/** Reads the next value; an object comes back as a g. */
	public Object a_3() {
		Object value = tokener.nextValue();
		return value instanceof JSONObject ? new g((JSONObject) value) : value;
	}
}
