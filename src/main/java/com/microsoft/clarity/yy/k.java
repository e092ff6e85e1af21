package com.microsoft.clarity.yy;

import androidx.fragment.app.Fragment;

/**
 * A step of the group-gift creation flow. Only its tag is written so far (the acquisition flow
 * shows its confirmation step under the same tag); the step itself belongs to the group flow.
 */
public class k extends Fragment {

    public static final String F1 = "k";
}
