/*
 * Wraps a horizontal LinearLayout strip of tab views in a scroll view. setViewPager builds one tab
 * per adapter page and registers a page-change listener that passes the selected position and
 * scroll fraction to the strip and scrolls the row. The strip draws the underline, sliding it
 * between neighbouring tabs while a page is dragged, and the dividers. setCustomTabView must be
 * called before setViewPager, because tabs are only built there.
 */
package com.cytatro.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs, one per page of a ViewPager, with the page titles. Tapping a tab shows its page,
 * the selected tab is underlined and thin dividers separate the tabs; the row scrolls to keep the
 * selected tab in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // When the tabs are narrower than the row, the strip is stretched to the row's width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** The colours of the underline of the selected tab, taken in turn by position. */
    public void setSelectedIndicatorColors(int... colors) {
        // An empty array makes colorAt return 0, which draws a fully transparent underline.
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    /** The colours of the dividers between tabs, taken in turn by position. */
    public void setDividerColors(int... colors) {
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    /** Builds one tab per page of the pager's adapter and follows its page changes. */
    public void setViewPager(ViewPager pager) {
        // Old tabs are dropped and the previous pager's listener is removed, so switching pagers
        // never leaves two listeners driving the strip.
        tabStrip.removeAllViews();
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        // A null pager leaves an empty row with no listener.
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 as the pager moves from page position toward
                // position + 1.
                tabStrip.onPageScrolled(position, positionOffset);
                scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // A settled selection, such as one made by tapping a tab, snaps the underline with
                // no fraction.
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0f);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Inflated with the strip as parent for layout params but not attached; it is added
            // below.
            View tabView = tabViewLayoutId != 0 ? LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false) : null;
            TextView tab = tabView != null ? (TextView) tabView.findViewById(tabViewTextViewId) : createTabView(getContext());
            tab.setText(adapter.getPageTitle(i));
            // A final copy, so each click listener opens its own page.
            final int position = i;
            (tabView != null ? tabView : tab).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the field, which holds the pager current when the click happens.
                    viewPager.setCurrentItem(position);
                }
            });
            // Child index equals page index; scrollToTab and TabStrip.onDraw look tabs up by
            // position.
            tabStrip.addView(tabView != null ? tabView : tab);
        }
        // Places the initial underline under the current page; the row itself is not scrolled
        // here.
        tabStrip.onPageScrolled(pager.getCurrentItem(), 0f);
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        // 16 dp in pixels; at density 2 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private void scrollToTab(int position, float positionOffset) {
        // A page with no tab leaves the scroll where it is.
        View selected = tabStrip.getChildAt(position);
        if (selected == null) {
            return;
        }
        // Scrolls in step with the drag: tab left 200, width 120, offset 0.5 gives scrollTo(260).
        int offset = (int) (positionOffset * selected.getWidth());
        scrollTo(selected.getLeft() + offset, 0);
    }

    /** The tabs themselves, drawing the underline of the selected one and the dividers. */
    private static final class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private final float density;
        int[] indicatorColors = {0xFF33B5E5};
        int[] dividerColors = {0x20000000};
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw unless this is cleared, so without it no underline or
            // divider would appear.
            setWillNotDraw(false);
            density = getResources().getDisplayMetrics().density;
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        /**
         * Colours cycle by position: with 2 colours, position 3 takes colors[1].
         */
        private static int colorAt(int[] colors, int position) {
            return colors.length == 0 ? 0 : colors[position % colors.length];
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int count = getChildCount();
            // Guards a selection beyond the built tabs, such as before any tabs exist.
            if (count > 0 && selectedPosition < count) {
                View selected = getChildAt(selectedPosition);
                int left = selected.getLeft();
                int right = selected.getRight();
                if (selectionOffset > 0f && selectedPosition < count - 1) {
                    View next = getChildAt(selectedPosition + 1);
                    // Blends toward the next tab: offset 0.25, left 0, next left 100 gives 25.
                    left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                    right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
                }
                paint.setColor(colorAt(indicatorColors, selectedPosition));
                // A bar 3 dp tall along the strip's bottom edge.
                canvas.drawRect(left, height - 3 * density, right, height, paint);
            }
            // Dividers span the middle half of the height: with height 48 they run from 12 to 36.
            int dividerMargin = (int) (height * 0.25f);
            paint.setStrokeWidth(density);
            // One divider at the right edge of each tab but the last.
            for (int i = 0; i < count - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(colorAt(dividerColors, i));
                canvas.drawLine(child.getRight(), dividerMargin, child.getRight(), height - dividerMargin, paint);
            }
        }
    }

    /**
     * 0 means no custom layout, and setViewPager builds a plain bold TextView instead.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;

    /** Tabs are inflated from this layout, with the page title in its TextView of this id. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        // Only affects tabs built by a later setViewPager call.
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }
}
