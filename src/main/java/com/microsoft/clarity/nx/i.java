package com.microsoft.clarity.nx;

/**
 * A section of the contacts list; b() is the title the fast-scroller shows for it.
 */
public class i {

    private final String title;

    public i(String title) {
        this.title = title;
    }

    public String b() {
        return title;
    }
}
