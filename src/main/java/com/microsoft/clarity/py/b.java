package com.microsoft.clarity.py;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's full-screen dialogs. A subclass makes its Dialog in onCreateDialog and
 * keeps it in U1, then calls f4 (fonts) and e4 (content) with its root view; h4 slides the
 * content in when the dialog shows and out before it closes.
 */
public abstract class b extends DialogFragment {

    private static final long ANIMATION_MILLIS = 250;

    /** The dialog made by the subclass. */
    protected Dialog U1;
    /** The context the dialog is attached to. */
    protected Context T1;
    /** The REST client. */
    protected com.microsoft.clarity.vz.i W1;
    /** The app's fonts. */
    protected com.microsoft.clarity.ry.a X1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        T1 = context;
        W1 = new com.microsoft.clarity.vz.i(requireActivity());
        X1 = new com.microsoft.clarity.ry.a(context);
    }

    /** Gives the text views under view the app's font. */
    protected void f4(View view) {
        com.microsoft.clarity.rz.e.d(view, X1);
    }

    /** Makes view the full-screen content of U1, over a see-through window. */
    protected void e4(View view) {
        U1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        U1.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = U1.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Slides view up into place when show, or down out of sight and then dismisses dialog when
     * not.
     */
    protected void h4(View view, boolean show, DialogInterface dialog) {
        float distance = view.getHeight() > 0 ? view.getHeight()
                : view.getResources().getDisplayMetrics().heightPixels;
        if (show) {
            view.setTranslationY(distance);
            view.animate().translationY(0).setDuration(ANIMATION_MILLIS).start();
        } else {
            view.animate().translationY(distance).setDuration(ANIMATION_MILLIS)
                    .withEndAction(dialog::dismiss).start();
        }
    }
}
