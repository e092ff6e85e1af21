// Stand-in for skydoves ExpandableLayout (com.github.skydoves:expandablelayout, not served): a header that shows or hides the view below it.
package com.skydoves.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The first child is the parent (header) layout and the second the layout that expands; layouts
 * named by the app:expandable_parentLayout / app:expandable_secondLayout attributes are inflated
 * into those places. Collapsed at first unless app:expandable_isExpanded is true.
 */
public class ExpandableLayout extends LinearLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnExpandListener {
        void onExpand(boolean isExpanded);
    }

    private View parentLayout;
    private View secondLayout;
    private boolean expanded;
    private OnExpandListener onExpandListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            expanded = attrs.getAttributeBooleanValue(APP_NS, "expandable_isExpanded", false);
            int parentRes = attrs.getAttributeResourceValue(APP_NS, "expandable_parentLayout", 0);
            int secondRes = attrs.getAttributeResourceValue(APP_NS, "expandable_secondLayout", 0);
            LayoutInflater inflater = LayoutInflater.from(context);
            if (parentRes != 0) {
                parentLayout = inflater.inflate(parentRes, this, false);
                addView(parentLayout);
            }
            if (secondRes != 0) {
                secondLayout = inflater.inflate(secondRes, this, false);
                addView(secondLayout);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (parentLayout == null && getChildCount() > 0) {
            parentLayout = getChildAt(0);
        }
        if (secondLayout == null && getChildCount() > 1) {
            secondLayout = getChildAt(1);
        }
        if (secondLayout != null) {
            secondLayout.setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public View getParentLayout() {
        return parentLayout;
    }

    public View getSecondLayout() {
        return secondLayout;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        setExpanded(true);
    }

    public void collapse() {
        setExpanded(false);
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.onExpandListener = listener;
    }

    private void setExpanded(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        if (secondLayout != null) {
            // Visibility switches at once here; the library animates the second layout open and
            // closed and turns the header's spinner.
            secondLayout.setVisibility(expand ? VISIBLE : GONE);
        }
        if (onExpandListener != null) {
            onExpandListener.onExpand(expand);
        }
    }
}
