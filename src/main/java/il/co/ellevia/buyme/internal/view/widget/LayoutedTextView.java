/*
 * Text view that calls back one registered listener after each of its layout passes, so the
 * listener can work with the laid-out text and bounds.
 */
package il.co.ellevia.buyme.internal.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class LayoutedTextView extends AppCompatTextView {

  public LayoutedTextView(Context context) {
    super(context);
  }

  public LayoutedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LayoutedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private OnLayoutListener onLayoutListener;

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Runs after the base layout, so the view's bounds are already set when the listener sees it.
    if (onLayoutListener != null) {
      onLayoutListener.onLayout(this);
    }
  }

  public void setOnLayoutListener(OnLayoutListener listener) {
    // Replaces any earlier listener; passing null stops the callbacks.
    this.onLayoutListener = listener;
  }

  public interface OnLayoutListener {
    /**
     * Called whenever the view is laid out
     */
    void onLayout(TextView textView);
  }
}
