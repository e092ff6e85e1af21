// Stand-in for the video trimmer's CompressOption (not served): the stand-in compresses nothing.
package com.gowtham.library.utils;

public class CompressOption {
}
