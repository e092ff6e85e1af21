package com.microsoft.clarity.vy;

/** Base of the main screen's tab fragments. */
public abstract class e extends a {

    /** The tab's toolbar, set by the tab when its view is made. */
    protected androidx.appcompat.widget.Toolbar A1;

    /** Shows the title in the tab's toolbar, with an up arrow that goes back when showUp. */
    protected void T3(boolean showUp, String title) {
        if (A1 == null) {
            return;
        }
        A1.setTitle(title);
        if (showUp) {
            A1.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            A1.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        } else {
            A1.setNavigationIcon(null);
        }
    }

    /** Adds a plain text row to the tab's list, opening what onClick opens. */
    protected void row(android.widget.LinearLayout content, CharSequence text, android.view.View.OnClickListener onClick) {
        android.widget.TextView row = (android.widget.TextView) getLayoutInflater()
                .inflate(android.R.layout.simple_list_item_1, content, false);
        row.setText(text);
        row.setOnClickListener(onClick);
        content.addView(row);
    }

    /** The main screen, which the tabs ask to switch tabs or follow links. */
    public interface b {
        /** Shows the home tab. */
        void t();

        /** Shows the events tab. */
        void O();

        /** Follows an app link. */
        void j(String url);
    }
}
