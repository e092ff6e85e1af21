// Stand-in for DotsIndicator of com.tbuonomo:dotsindicator (not served): one dot per page of a pager, the current page's dot filled.
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private ViewPager2 pager2;
    private ViewPager pager;
    private int current;

    public DotsIndicator(Context context) {
        this(context, null);
    }

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are ignored here; the library reads dot color, size, spacing and width factor
        // from them, while this stub always draws 8 dp gray dots 8 dp apart.
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        dotSpacing = 8 * density;
    }

    /** Follows a ViewPager2: one dot per item of its adapter, the selected page marked. */
    public void setViewPager2(ViewPager2 pager) {
        this.pager2 = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void attachTo(ViewPager2 pager) {
        setViewPager2(pager);
    }

    /** Follows a ViewPager (v1) the same way. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /** The number of pages the attached pager's adapter holds now. */
    private int pageCount() {
        if (pager2 != null && pager2.getAdapter() != null) {
            return pager2.getAdapter().getItemCount();
        }
        if (pager != null && pager.getAdapter() != null) {
            return pager.getAdapter().getCount();
        }
        return 0;
    }

    private void select(int position) {
        this.current = position;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) (count * 2 * dotRadius + Math.max(0, count - 1) * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        float contentWidth = count * 2 * dotRadius + Math.max(0, count - 1) * dotSpacing;
        float x = (getWidth() - contentWidth) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The selected dot is only recolored here; the library widens it and animates it while
            // pages scroll.
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
