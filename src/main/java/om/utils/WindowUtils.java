/*
 * Keeps the display's density and window manager in statics set by the first init, and compares
 * two serialized view trees. isSameState walks both trees together, checking box, session id and
 * friendly obstruction ids at each node, then the children pair by pair. It returns false at the
 * first difference. The obstruction arrays are compared as text, so the same ids in another order
 * count as different.
 */
package om.utils;

import android.content.Context;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Display of the ad views, and the comparison of walked states.
 */
public final class WindowUtils {

	// Window manager of the display; null until init
	public static WindowManager windowManager;
	// Density of the display, pixels per dp
	public static float density;

	/**
	 * Sets up the display from a context, once.
	 *
	 * @param context
	 */
	public static void init(Context context) {
		// Later calls are ignored even with another context, so the first display's density is
		// used for the life of the process.
		if (windowManager == null) {
			// The application context keeps no activity alive in these statics.
			Context app = context.getApplicationContext();
			// Density is pixels per dp: at 2.75, 1,100 pixels are 400 dp.
			density = app.getResources().getDisplayMetrics().density;
			windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		}
	}

	/**
	 * Whether both states describe the same tree: same boxes, ids and tags, same children.
	 *
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean isSameState(JSONObject a, JSONObject b) {
		// Two nulls count as equal; one null counts as a difference.
		if (a == null || b == null)
			return a == b;

		String[] boxKeys = {"x", "y", "width", "height"};
		for (String key : boxKeys) {
			// Unlike ==, Double.compare treats NaN as equal to itself, so a key missing from both
			// boxes, which optDouble reads as NaN, still matches.
			if (Double.compare(a.optDouble(key), b.optDouble(key)) != 0)
				return false;
		}
		if (!a.optString("adSessionId").equals(b.optString("adSessionId")))
			return false;
		// Friendly obstruction ids are strings, so their texts compare them.
		if (!String.valueOf(a.optJSONArray("isFriendlyObstructionFor"))
				.equals(String.valueOf(b.optJSONArray("isFriendlyObstructionFor"))))
			return false;

		JSONArray childrenA = a.optJSONArray("childViews");
		JSONArray childrenB = b.optJSONArray("childViews");
		// A missing childViews array counts as length 0, so it matches an empty array. Children
		// are compared in order, so the same views in a new order differ.
		int lengthA = childrenA == null ? 0 : childrenA.length();
		int lengthB = childrenB == null ? 0 : childrenB.length();
		if (lengthA != lengthB)
			return false;
		for (int i = 0; i < lengthA; i++) {
			if (!isSameState(childrenA.optJSONObject(i), childrenB.optJSONObject(i)))
				return false;
		}
		return true;
	}
}
