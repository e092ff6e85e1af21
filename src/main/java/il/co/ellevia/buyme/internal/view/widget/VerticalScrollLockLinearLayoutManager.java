/*
 * Linear layout manager whose vertical scrolling can be switched off at runtime; while it is off,
 * canScrollVertically reports false, so the RecyclerView ignores vertical drags and flings, and
 * horizontal scrolling is unaffected.
 */
package il.co.ellevia.buyme.internal.view.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VerticalScrollLockLinearLayoutManager extends LinearLayoutManager {

  public VerticalScrollLockLinearLayoutManager(final Context context) {
    super(context);
  }

  private boolean verticalScrollEnabled = true;

  @Override public boolean canScrollVertically() {
    return verticalScrollEnabled && super.canScrollVertically();
  }

  public void setVerticalScrollEnabled(final boolean verticalScrollEnabled) {
    this.verticalScrollEnabled = verticalScrollEnabled;
  }
}
