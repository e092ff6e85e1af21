// Stand-in for StyleableToast (io.github.muddz:styleabletoast, not served): shows a plain Toast.
package io.github.muddz.styleabletoast;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {
    private final Toast toast;
    private final int style;

    private StyleableToast(Context context, CharSequence text, int length, int style) {
        this.toast = Toast.makeText(context, text, length);
        this.style = style;
    }

    public static StyleableToast makeText(Context context, CharSequence text, int length, int style) {
        return new StyleableToast(context, text, length, style);
    }

    public int getStyle() {
        return style;
    }

    /**
     * Shown unstyled; the library applies the style's colors, font and icon.
     */
    public void show() {
        toast.show();
    }
}
