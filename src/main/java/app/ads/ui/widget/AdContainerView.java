/*
 * A FrameLayout with only the two standard constructors, so it can be created in code or inflated
 * from a layout; it adds no behavior of its own.
 */
package app.ads.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose first child is the page or the ad that it holds.
 */
public class AdContainerView extends FrameLayout {

	public AdContainerView(Context context) {
		super(context);
	}

	public AdContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
