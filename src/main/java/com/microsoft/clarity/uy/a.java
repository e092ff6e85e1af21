package com.microsoft.clarity.uy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A step of the quick-acquisition (self-redeem) flow. On continue the host calls f() to take the
 * input, asks h() whether it is valid and then merges d() into the flow's bundle.
 */
public abstract class a extends Fragment {

    /** Takes the step's input and shows its error, if any. */
    public abstract void f();

    /** Whether the input taken by f() lets the flow go on. */
    public abstract boolean h();

    /** The step's result, under the flow's keys ("acquire_amount", "store_code", "supplier_id"). */
    public abstract Bundle d();
}
