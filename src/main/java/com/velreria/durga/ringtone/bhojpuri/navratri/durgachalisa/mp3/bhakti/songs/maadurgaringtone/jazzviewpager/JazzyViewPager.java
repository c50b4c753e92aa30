/*
 * The ringtone screen's image pager: a ViewPager that turns its pages with a transition effect
 * while they are swiped. The only effect is CubeOut, where the leaving page and the coming page
 * turn about their shared edge like the outside of a cube. The adapter registers each page view
 * here in pageViews so that the effect, and the adapter's destroyItem, can find it by position.
 */
package com.velreria.durga.ringtone.bhojpuri.navratri.durgachalisa.mp3.bhakti.songs.maadurgaringtone.jazzviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        CubeOut
    }

    /** Page views by position, filled by the adapter's instantiateItem. */
    public final HashMap<Integer, View> pageViews = new HashMap<>();
    /**
     * Null until setTransitionEffect is called; while it is null, pages scroll flat.
     */
    private TransitionEffect effect;

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    /**
     * Null for a position the adapter has not registered or has removed, and onPageScrolled skips
     * such pages.
     */
    public View getPageView(int position) {
        return pageViews.get(position);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect == TransitionEffect.CubeOut) {
            // ViewPager gives offset as the fraction of the way from page position to position +
            // 1, so values strictly between 0 and 1 mean a swipe is under way.
            if (offset > 0f && offset < 1f) {
                // The leaving page turns away about its right edge, the coming page turns in
                // about its left edge, which is the same edge of the cube.
                View leaving = getPageView(position);
                View coming = getPageView(position + 1);
                if (leaving != null) {
                    // At offset 0.25, the leaving page turns 22.5 degrees about its right edge and
                    // the coming page -67.5 degrees about its left edge. At 0.5 both stand at 45
                    // degrees, so the two magnitudes always add up to 90.
                    turn(leaving, leaving.getWidth(), 90f * offset);
                }
                if (coming != null) {
                    turn(coming, 0f, -90f * (1f - offset));
                }
            } else if (offset == 0f) {
                // Settled on a page: every page lies flat again.
                for (View view : pageViews.values()) {
                    view.setRotationY(0f);
                }
            }
        }
        // The rotation is set before ViewPager's own handling, which then runs its scroll
        // listeners and any page transformer.
        super.onPageScrolled(position, offset, offsetPixels);
    }

    /**
     * Rotation about the Y axis tilts the page in depth; the pivot chooses which vertical edge
     * stays fixed.
     */
    private void turn(View view, float pivotX, float rotationY) {
        view.setPivotX(pivotX);
        // Setting one pivot makes both explicit, so the vertical one is kept at the middle.
        view.setPivotY(view.getHeight() / 2f);
        view.setRotationY(rotationY);
    }
}
