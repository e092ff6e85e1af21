package com.microsoft.clarity.jx;

/** A row of the accepted-brands list: a brand, or one of the header and empty-state rows. */
public interface a {
}
