package com.microsoft.clarity.nz;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

/** Fades the view out while it grows a little: the close of the new group's animation. */
public class a extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.2f),
                ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.2f));
    }
}
