package com.microsoft.clarity.vy;

/** Base of the main screen's tab fragments. */
public abstract class e extends a {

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
