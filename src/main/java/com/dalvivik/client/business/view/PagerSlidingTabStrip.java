/*
 * setViewPager builds one equal-width TextView per adapter page. updateLabels restyles all of them
 * whenever a style setter runs or the pager selects a page. onDraw paints thin dividers between
 * labels and a 4 px bar under the current page's label. Style setters may be called before
 * setViewPager, because until then they only store values.
 */
package com.dalvivik.client.business.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab labels over a ViewPager, one per page title. Tapping a label selects its page;
 * the selected label takes the selected colour and is underlined, and dividers separate labels.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Rebuilt in setViewPager, with index i matching pager page i.
     */
    private final List<TextView> labels = new ArrayList<TextView>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int textColor = 0xFF000000;
    private int textSelectedColor = 0xFF499BD7;
    /**
     * 0 keeps each TextView's default size, because updateLabels applies the size only when it is
     * positive.
     */
    private int textSize;
    private int tabPadding;
    private int dividerPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        labels.clear();
        // Reads the adapter on each call, so the pager needs its adapter first. Labels are made
        // for the pages present now and are not rebuilt if the count changes later.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(pager.getAdapter().getPageTitle(i));
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip into equal columns.
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            labels.add(label);
        }
        // A listener is added on each call, so calling setViewPager twice leaves two listeners on
        // the pager.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateLabels();
            }
        });
        // Styles the labels at once, so the pager's current item is highlighted without waiting
        // for a page change.
        updateLabels();
    }

    public TextView getLabel(int position) {
        return labels.get(position);
    }

    public void setTextColor(int color) {
        textColor = color;
        updateLabels();
    }

    public void setTextSelectedColor(int color) {
        textSelectedColor = color;
        updateLabels();
    }

    /**
     * Size in pixels.
     */
    public void setTextSize(int size) {
        textSize = size;
        updateLabels();
    }

    public void setTabPaddingLeftRight(int padding) {
        tabPadding = padding;
        updateLabels();
    }

    public void setDividerPadding(int padding) {
        dividerPadding = padding;
        // Only onDraw reads this value, so a redraw is enough.
        invalidate();
    }

    private void updateLabels() {
        // -1 before a pager is set matches no label, so every label gets the normal colour.
        int current = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = labels.get(i);
            label.setTextColor(i == current ? textSelectedColor : textColor);
            if (textSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            // Vertical padding is reset to 0 on every pass.
            label.setPadding(tabPadding, 0, tabPadding, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || labels.isEmpty()) {
            return;
        }
        paint.setColor(0x1A000000);
        // Draws one 1 px divider at the right edge of each label but the last, inset by
        // dividerPadding at top and bottom; five labels give four dividers.
        for (int i = 0; i < labels.size() - 1; i++) {
            float x = labels.get(i).getRight();
            canvas.drawRect(x, dividerPadding, x + 1, getHeight() - dividerPadding, paint);
        }
        // Uses the current item directly, so the bar jumps on selection rather than following the
        // swipe.
        TextView selected = labels.get(pager.getCurrentItem());
        paint.setColor(textSelectedColor);
        // The underline spans the selected label's width along the bottom 4 px of the strip.
        canvas.drawRect(selected.getLeft(), getHeight() - 4, selected.getRight(), getHeight(), paint);
    }
}
