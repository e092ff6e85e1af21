package com.microsoft.clarity.yy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A step of the group gift screens: f takes the entered input in, h says whether the step is
 * complete (and shows what is missing), d hands the step's values on under their keys.
 */
public abstract class u extends Fragment {

    public void f() {
    }

    public abstract boolean h();

    public abstract Bundle d();
}
