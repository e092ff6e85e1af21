package com.microsoft.clarity.ow;

import android.content.Context;

import java.util.regex.Pattern;

/** Rule: the whole field matches the regular expression set by e(). */
public class k extends com.microsoft.clarity.mw.g.Rule {

    private Pattern pattern;

    public k(Context context, String message) {
        super(context, message);
    }

    public void e(String regex) {
        pattern = Pattern.compile(regex);
    }

    @Override
    public boolean isValid(String text) {
        return pattern != null && text != null && pattern.matcher(text).matches();
    }
}
