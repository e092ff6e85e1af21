package com.microsoft.clarity.yz;

/** Told when an item of a list is chosen. */
public interface t<T> {
    void J(T value);
}
