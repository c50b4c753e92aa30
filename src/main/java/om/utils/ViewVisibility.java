/*
 * Checks only the view's own flag and alpha: a view that is INVISIBLE, GONE or at alpha 0 fails,
 * and hidden ancestors are not examined.
 */
package om.utils;

import android.view.View;

/**
 * Visibility test used by the walk.
 */
public final class ViewVisibility {

	/**
	 * Whether the view is visible and not fully transparent
	 *
	 * @param view
	 * @return
	 */
	public static boolean isVisible(View view) {
		return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0;
	}
}
