/*
 * Supplies the two steps a view-tree walk repeats. describeView turns a view into a JSON box of x,
 * y, width and height in dp. analyzeView lists a view's children and passes each to a
 * ViewAnalysisListener along with the parent's state. The walk starts at null, whose children are
 * the window roots of the registered ad views. Each listener call receives this context, so the
 * listener can go on to describe and analyze the child in turn. The class keeps no state of its
 * own.
 */
package om.context;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import om.adsession.AdSession;
import om.internal.AdSessionRegistry;
import om.utils.WindowUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes views for the walk and hands their children to a listener. A null view stands for
 * the root above the windows.
 */
public final class AdSessionContext {

	/**
	 * Receives each view of the walk with the state of its parent
	 * @ Interface
	 */
	public interface ViewAnalysisListener {
		void serializeView(View view, AdSessionContext sessionContext, JSONObject state);
	}

	// Orders views by z; the sort is stable, so equal z keeps drawing order.
	private static final Comparator<View> BY_Z = new Comparator<View>() {
		@Override
		public int compare(View a, View b) {
			// Sorts by ascending z, so the highest views come last, matching drawing order, in
			// which later views cover earlier ones.
			return Float.compare(a.getZ(), b.getZ());
		}
	};

	/**
	 * State of a view: its x, y, width and height on screen in dp. The root is at 0, 0 with no
	 * size.
	 *
	 * @param view
	 * @return
	 */
	public JSONObject describeView(View view) {
		double x = 0, y = 0, width = 0, height = 0;
		if (view != null) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// WindowUtils.init must have run first, since density starts at 0. With density 2.0, a
			// view at pixels (100, 300) that is 720 wide gives x 50, y 150 and width 360.
			float density = WindowUtils.density;
			x = location[0] / density;
			y = location[1] / density;
			width = view.getWidth() / density;
			height = view.getHeight() / density;
		}

		JSONObject state = new JSONObject();
		// JSONObject.put throws for a non-finite double. The exception is printed, and the object
		// is returned holding only the keys put before it.
		try {
			state.put("x", x);
			state.put("y", y);
			state.put("width", width);
			state.put("height", height);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * Hands the listener the children of view: for null, each root view holding a session's ad
	 * view; for a ViewGroup, its children in drawing order, ordered by z when byZ is set.
	 *
	 * @param view
	 * @param state
	 * @param listener
	 * @param byZ
	 */
	public void analyzeView(View view, JSONObject state, ViewAnalysisListener listener,
			boolean byZ) {
		List<View> children = new ArrayList<View>();
		// children.contains keeps one entry per window when several ad views share a root, in the
		// order their sessions were registered.
		if (view == null) {
			for (AdSession session : AdSessionRegistry.instance.getSessions()) {
				View root = session.adView.getRootView();
				// Only attached trees are on screen.
				if (session.adView.isAttachedToWindow() && !children.contains(root))
					children.add(root);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				// getChildDrawingOrder is public only from API 29. Before that, index order is
				// used, which is the drawing order unless a ViewGroup customises it.
				int index = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? group.getChildDrawingOrder(i) : i;
				children.add(group.getChildAt(index));
			}
			// Collections.sort is stable, so views of equal z keep the drawing order found above.
			if (byZ)
				Collections.sort(children, BY_Z);
		}

		// A view that is neither null nor a ViewGroup has no children, so the listener is not
		// called at all for it.
		for (View child : children) {
			listener.serializeView(child, this, state);
		}
	}
}
