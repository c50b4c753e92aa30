/*
 * Stand-in for androidx.viewpager.widget.PagerAdapter, which can't be had here (Google's Maven
 * repository is not served). Only the members the app calls are provided.
 */
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the pages of a {@link ViewPager}. */
public abstract class PagerAdapter {

    /** Number of pages. */
    public abstract int getCount();

    /**
     * Creates the page for {@code position}, adds its view to {@code container} and returns an
     * object that stands for the page (often the view itself).
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Whether {@code view} is the view of the page returned by instantiateItem. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Removes the page for {@code position} from {@code container}. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
