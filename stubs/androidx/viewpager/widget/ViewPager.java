/*
 * Stand-in for androidx.viewpager.widget.ViewPager, which can't be had here (Google's Maven
 * repository is not served). A small horizontal pager written for what the app uses: the current
 * page and its neighbours are kept through the adapter, pages sit side by side and are scrolled
 * into view, and a horizontal swipe moves one page. Settling is immediate (no animation).
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        /** position: page at the viewport's left edge; positionOffset: 0..1 of it scrolled out. */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** state: one of the SCROLL_STATE_ constants. */
        void onPageScrollStateChanged(int state);
    }

    private final SparseArray<Object> items = new SparseArray<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private int pageMargin;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean dragging;
    private float downX, downY, dragStartX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            items.clear();
        }
        adapter = newAdapter;
        currentItem = 0;
        scrollTo(0, 0);
        populate();
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        listener = l;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects {@code item}; the move is immediate whether or not {@code smoothScroll} is set. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        // The real ViewPager returns early when the item is already current. This one always
        // scrolls back to it and reports onPageScrolled.
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollTo(item * stride(), 0);
        onPageScrolled(item, 0f, 0);
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    /** Space in pixels between neighbouring pages. */
    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        layoutPages();
        scrollTo(currentItem * stride(), 0);
    }

    /** Reports scrolling to the listener; subclasses may override it and call super. */
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    private int stride() {
        return getWidth() + pageMargin;
    }

    /** Keeps pages current-1..current+1 instantiated and destroys the others. */
    private void populate() {
        int first = Math.max(0, currentItem - 1);
        int last = Math.min(adapter.getCount() - 1, currentItem + 1);
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (position < first || position > last) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = first; position <= last; position++) {
            if (items.indexOfKey(position) < 0) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        layoutPages();
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutPages();
        if (!dragging) {
            scrollTo(currentItem * stride(), 0);
        }
    }

    /** Puts page i at i * (width + margin); also used for pages added after the last layout. */
    private void layoutPages() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (position < 0) {
                continue;
            }
            if (child.getMeasuredWidth() != width || child.getMeasuredHeight() != height) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            int left = position * stride();
            child.layout(left, 0, left + width, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0 || getWidth() == 0) {
            return false;
        }
        trackTouch(ev);
        if (dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            drag(ev.getX());
        }
        return true;
    }

    private void trackTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The real pager starts a drag only when the horizontal move is more than twice
                // the vertical one; here, more than the vertical one is enough.
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    dragStartX = ev.getX();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                break;
        }
    }

    /** Moves the pages with the finger, at most one page either way from the current one. */
    private void drag(float x) {
        int stride = stride();
        int min = Math.max(0, (currentItem - 1) * stride);
        int max = Math.min((adapter.getCount() - 1) * stride, (currentItem + 1) * stride);
        int scrollX = Math.max(min, Math.min(max, currentItem * stride + (int) (dragStartX - x)));
        scrollTo(scrollX, 0);
        int position = scrollX / stride;
        int offsetPixels = scrollX - position * stride;
        onPageScrolled(position, offsetPixels / (float) stride, offsetPixels);
    }

    /** Ends a drag: one page on in the drag's direction past a third of the width, else back. */
    private void release(boolean up) {
        dragging = false;
        int dragged = getScrollX() - currentItem * stride();
        int target = currentItem;
        // The real pager also weighs fling velocity and uses its own offset rule; this one looks
        // at dragged distance alone.
        if (up && dragged > getWidth() / 3) {
            target++;
        } else if (up && dragged < -getWidth() / 3) {
            target--;
        }
        // Settling here has no animation, so SETTLING and IDLE are reported back to back. The real
        // pager reports IDLE only after its scroll animation ends.
        setScrollState(SCROLL_STATE_SETTLING);
        setCurrentItem(target, false);
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }
}
