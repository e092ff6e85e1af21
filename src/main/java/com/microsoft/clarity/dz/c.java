package com.microsoft.clarity.dz;

import android.os.Bundle;

/**
 * A tab of the main screen that stays alive while other tabs are shown.
 */
public interface c {

    /** The tab is shown again with new arguments (only Integer, Boolean and String values). */
    void h0(Bundle arguments);

    /** The tab's bottom-bar item is tapped again while the tab is shown. */
    void i0();
}
