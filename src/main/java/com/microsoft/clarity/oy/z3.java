/*
 * Binds the views of the supplier filter screen: a header block with image, name and details link,
 * a search block with its input, filter button and badge, two RecyclerViews and an overlay view. c
 * and d inflate the layout, and a looks up each view under the root in a fixed order and keeps it
 * in a public field beside the LinearLayout root. Construction throws on the first view that is
 * missing, so a binding never holds a null view.
 */
package com.microsoft.clarity.oy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_supplier_accept_filter_page.
 */
public final class z3 {

    private final LinearLayout rootView;
    public final LinearLayout h;
    public final ImageView g;
    public final TextView d;
    public final TextView l;
    public final LinearLayout k;
    public final EditText j;
    public final TextView e;
    public final TextView f;
    public final RecyclerView c;
    public final RecyclerView b;
    public final View i;

    private z3(LinearLayout rootView, LinearLayout h, ImageView g, TextView d, TextView l, LinearLayout k, EditText j, TextView e, TextView f, RecyclerView c, RecyclerView b, View i) {
        this.rootView = rootView;
        this.h = h;
        this.g = g;
        this.d = d;
        this.l = l;
        this.k = k;
        this.j = j;
        this.e = e;
        this.f = f;
        this.c = c;
        this.b = b;
        this.i = i;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /** The search field (j), under the name the screen's helper files use. */
    public EditText getSearchEditText() {
        return j;
    }

    /**
     * Inflates with no parent, so the root's LayoutParams are not built from any container and the
     * view is left unattached for the caller to place.
     */
    public static z3 c(LayoutInflater inflater) {
        return d(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With a parent, the root takes its
     * layout params from it even though addView adds it only after inflation.
     */
    public static z3 d(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_supplier_accept_filter_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    public static z3 a(View rootView) {
        // id is set before each lookup, so when the labeled block is left it still holds the
        // resource of the first view not found. For example, it holds search_input when every view
        // before it exists, and that name goes into the exception message.
        int id;
        missingId: {
            id = R.id.header_block;
            LinearLayout h = rootView.findViewById(id);
            if (h == null) {
                break missingId;
            }
            id = R.id.supplier_image;
            ImageView g = rootView.findViewById(id);
            if (g == null) {
                break missingId;
            }
            id = R.id.supplier_name;
            TextView d = rootView.findViewById(id);
            if (d == null) {
                break missingId;
            }
            id = R.id.show_details_link;
            TextView l = rootView.findViewById(id);
            if (l == null) {
                break missingId;
            }
            id = R.id.search_block;
            LinearLayout k = rootView.findViewById(id);
            if (k == null) {
                break missingId;
            }
            id = R.id.search_input;
            EditText j = rootView.findViewById(id);
            if (j == null) {
                break missingId;
            }
            id = R.id.filter_button;
            TextView e = rootView.findViewById(id);
            if (e == null) {
                break missingId;
            }
            id = R.id.filter_badge;
            TextView f = rootView.findViewById(id);
            if (f == null) {
                break missingId;
            }
            id = R.id.categories_list;
            RecyclerView c = rootView.findViewById(id);
            if (c == null) {
                break missingId;
            }
            id = R.id.brands_list;
            RecyclerView b = rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }
            id = R.id.search_overlay;
            View i = rootView.findViewById(id);
            if (i == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout whose root is another type fails here
            // with a ClassCastException instead of the missing-view message.
            return new z3((LinearLayout) rootView, h, g, d, l, k, j, e, f, c, b, i);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
