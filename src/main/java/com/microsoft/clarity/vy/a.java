package com.microsoft.clarity.vy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Base of the app's screens shown as fragments: a REST client and an analytics tracker. */
public abstract class a extends Fragment {

    /** The REST client, ready from onAttach. */
    protected com.microsoft.clarity.vz.i t1;
    /** The analytics tracker, ready from onAttach. */
    protected com.microsoft.clarity.fy.g u1;
    /** When true, the activity adding this fragment leaves its transaction uncommitted. */
    public boolean x1_2;
    /** The session store and the typefaces, ready from onAttach. */
    protected com.microsoft.clarity.uz.i v1_2;
    protected com.microsoft.clarity.ry.a s1_2;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        t1 = new com.microsoft.clarity.vz.i(requireActivity());
        u1 = new com.microsoft.clarity.fy.g(requireActivity());
        v1_2 = new com.microsoft.clarity.uz.i(requireActivity());
        s1_2 = new com.microsoft.clarity.ry.a(requireActivity());
    }

    /** The fragment manager that this fragment is added to. */
    protected FragmentManager B0() {
        return getParentFragmentManager();
    }

    /**
     * A new, uncommitted transaction of the parent fragment manager that first removes any
     * fragment under tag, so a dialog can be shown afresh under that tag.
     */
    protected FragmentTransaction M3(String tag) {
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment old = fm.findFragmentByTag(tag);
        if (old != null) {
            transaction.remove(old);
        }
        return transaction;
    }
}
