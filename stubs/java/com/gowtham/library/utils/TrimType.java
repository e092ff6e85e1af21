// Stand-in for the video trimmer's TrimType (not served).
package com.gowtham.library.utils;

public enum TrimType {
    DEFAULT, FIXED_DURATION, MIN_DURATION, MIN_MAX_DURATION
}
