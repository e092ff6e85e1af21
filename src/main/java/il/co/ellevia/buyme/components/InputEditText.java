/*
 * An AppCompatEditText that replaces the platform error popup. setError shows the message as a
 * long StyleableToast in CustomToastStyle and switches a custom state_error drawable state, which
 * a state-list background can style. Each constructor registers a TextWatcher that clears the
 * error on any text change. The flag hasError carries the error state from setErrorInternal into
 * onCreateDrawableState through refreshDrawableState.
 */
package il.co.ellevia.buyme.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import il.co.ellevia.buyme.R;

import io.github.muddz.styleabletoast.StyleableToast;

public class InputEditText extends AppCompatEditText {
    /**
     * Holds exactly one state, which is why onCreateDrawableState asks the superclass for one
     * extra slot.
     */
    private static final int[] ERROR_STATE_ATTRS = {R.attr.state_error};

    private boolean hasError = false;

    public InputEditText(Context context) {
        // Delegates to the three-argument constructor, which already registers a clearing watcher,
        // and then registers another.
        this(context, null, 0);
        clearErrorOnTextChange();
    }


    private void clearErrorOnTextChange() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including a programmatic setText, resets hasError to false, removes
                // the error state and shows no toast.
                setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setErrorInternal(CharSequence error) {
        hasError = error != null;
        // Compound drawables are cleared on every call, so the icon given to the two-argument
        // setError is never shown and earlier compound drawables are removed.
        setCompoundDrawables(null, null, null, null);
        if (hasError) {
            StyleableToast.makeText(getContext(), error != null ? error.toString() : null, Toast.LENGTH_LONG, R.style.CustomToastStyle).show();
        }
        // Rebuilds the drawable state so the background reflects hasError right away.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking for extraSpace + 1 reserves the slot that mergeDrawableStates fills below;
        // without it the returned array could be too short for the merge.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (hasError) {
            mergeDrawableStates(drawableState, ERROR_STATE_ATTRS);
        }

        return drawableState;
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        setErrorInternal(error);
    }

    @Override
    public void setError(@Nullable CharSequence error, @Nullable Drawable icon) {
        // The icon is ignored; both setError overloads go to the same path.
        setErrorInternal(error);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearErrorOnTextChange();
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearErrorOnTextChange();
    }

    /**
     * defStyleRes is accepted but not passed on, because the superclass call takes only three
     * arguments.
     */
    @TargetApi(21)
    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        clearErrorOnTextChange();
    }

}
