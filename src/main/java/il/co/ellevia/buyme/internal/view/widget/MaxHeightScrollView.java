/*
 * Scroll view whose height is capped at a maximum read from its styled XML attributes.
 */
package il.co.ellevia.buyme.internal.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import il.co.ellevia.buyme.R;

public class MaxHeightScrollView extends ScrollView {
  private int maxHeight;

  public MaxHeightScrollView(Context context) {
    super(context);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadStyledAttributes(context, attrs);
  }

  public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadStyledAttributes(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    loadStyledAttributes(context, attrs);
  }

  private void loadStyledAttributes(final Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray ta =
          context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
      // Reads the first attribute of the styleable as a pixel size, falling back to 200 pixels
      // when it is not set; without an attribute set the maximum stays 0.
      maxHeight = ta.getDimensionPixelSize(0, 200);
      ta.recycle();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The parent's height spec is discarded and replaced with an at-most spec of the maximum, so
    // the view measures to its content height up to that cap.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
