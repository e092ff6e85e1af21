package com.microsoft.clarity.rz;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Turns a fling into a swipe direction and hands it to {@link #c}. */
public abstract class a extends GestureDetector.SimpleOnGestureListener {

    public enum a_2 {
        up, down, left, right
    }

    /** Called for each fling; returns whether the swipe was handled. */
    public abstract boolean c(a_2 direction);

    @Override
    public boolean onDown(MotionEvent e) {
        // A detector only reports flings for gestures whose down event was taken.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        a_2 direction;
        if (Math.abs(dx) > Math.abs(dy)) {
            direction = dx > 0 ? a_2.right : a_2.left;
        } else {
            direction = dy > 0 ? a_2.down : a_2.up;
        }
        return c(direction);
    }
}
