/*
 * A code-entry row made of single-character boxes. init reads the box count from the
 * PinBoxesEditTexts attribute, inflates one b1 per box, and keeps each box's text field and image
 * in the parallel lists boxes and imageViews. Listeners on each box move focus forward as
 * characters are typed, step back and clear on backspace, and toggle the oval image on focus
 * changes. When the last box gets a character and every box holds exactly one, the joined string
 * goes to OnDoneEnteringListener.onComplete.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.microsoft.clarity.oy.b1;
import com.microsoft.clarity.oy.c1;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;

import java.util.ArrayList;
import java.util.List;

public class EditTextWithImageView extends LinearLayout {


    private LayoutInflater inflater;

    private c1 binding;

    /**
     * Index i here matches index i in imageViews, because both lists are filled together in init.
     * The focus listener relies on that pairing.
     */
    List<EditText> boxes = new ArrayList<>();

    List<ImageView> imageViews = new ArrayList<>();

    /**
     * Stays 1 when there are no attributes or the attribute is missing. A value of 0 builds no
     * boxes.
     */
    private int boxCount = 1;

    private OnDoneEnteringListener listener;

    /**
     * onBackspace fires on every backspace key-down in any box, before focus moves. onComplete
     * receives the characters of all boxes in order.
     */
    public interface OnDoneEnteringListener {
        void onComplete(String smsPin);

        void onBackspace();
    }

    public EditTextWithImageView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

        if (!isInEditMode()) {
            init(null);
        }
    }

    public EditTextWithImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public EditTextWithImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public void init(AttributeSet attrs) {

        a textStyler = new a(getContext());

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PinBoxesEditTexts);
            // Index 0 is the first attribute of PinBoxesEditTexts. recycle must come after the
            // value is read.
            this.boxCount = a.getInt(0, 1);
            a.recycle();
        }

        binding = c1.d(inflater, this, true);
        // A width of 0 with weight 1 gives every box an equal share of the row.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < boxCount; i++) {
            // Each box is inflated without a parent and is attached by the addView call below,
            // using the shared params.
            b1 singleBoxBinding = b1.c(inflater);
            singleBoxBinding.b.setTypeface(textStyler.e());
            boxes.add(singleBoxBinding.b);
            imageViews.add(singleBoxBinding.c_3);
            binding.b.addView(singleBoxBinding.getRoot(), params);
        }

        for (EditText box : boxes) {
            //Add key listener for backspace
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // If the key pressed is backspace
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Check if view is instance of EditText
                        if (v instanceof EditText) {
                            EditText thisView = (EditText) v;
                            //Get index of EditText in boxes array
                            int selectedInxex = boxes.indexOf(thisView);
                            if (listener != null) listener.onBackspace();
                            // Example with 4 boxes: backspace in an empty box 2 clears box 1,
                            // moves focus there and consumes the key. In a non-empty box, or in
                            // box 0, false is returned so the EditText deletes its own character.
                            if (thisView.getText().toString().length() == 0 && (selectedInxex - 1) >= 0) {
                                //Clear the previous view
                                boxes.get(selectedInxex - 1).setText("");
                                //Focus on previous view
                                boxes.get(selectedInxex - 1).requestFocus();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            //Add text Watcher for each view , to move focus on to next view on text enter.
            box.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // If a character was entered
                    if (box.getText().length() == 1) {
                        int nextIndex = boxes.indexOf(box) + 1;

                        if (nextIndex < boxes.size()) {
                            //Clear the next view before focusing
                            boxes.get(nextIndex).setText(""); //Clear next view
                            boxes.get(nextIndex).requestFocus(); //set focus on next view
                        } else {//All views entered, create message;
                            // Reached only when the last box gets a character. Boxes that are
                            // empty or hold several characters are skipped, so with 4 boxes and
                            // box 2 empty the count is 3 and onComplete is not called.
                            String smsMessage = "";
                            int count = 0;
                            for (EditText editText : boxes) {
                                if (editText.getText().length() == 1) {
                                    smsMessage += editText.getText().toString();
                                    count++;
                                }
                            }
                            if (count == boxes.size() && listener != null) listener.onComplete(smsMessage);
                        }
                    }
                }
            });

            //Add focus change listener , to hide selection image
            box.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {//View has got focus
                        // Resource id 0 removes the image. A box that loses focus while empty gets
                        // the oval back, while a filled box keeps none.
                        imageViews.get(boxes.indexOf(box)).setImageResource(0); //clear selection image
                    } else {//View has lost focus
                        if (box.getText().length() == 0) { //If no text entered
                            imageViews.get(boxes.indexOf(box)).setImageResource(R.drawable.sms_char_input_oval);//enable selection image
                        }
                    }
                }
            });
        }
    }

    /**
     * Falls back to this view when there are no boxes, as with a count of 0 or a layout-editor
     * preview.
     */
    public View getFoucusableFirstElement() {
        if (boxes.size() > 0) {
            return boxes.get(0);
        }
        return this;
    }

    /**
     * Uses the same joining rule as the completion check, but returns the partial string even when
     * some boxes are empty.
     */
    public String getText() {
        String smsMessage = "";
        for (EditText editText : boxes) {
            if (editText.getText().length() == 1) smsMessage += editText.getText().toString();
        }
        return smsMessage;
    }

    public void setOnDoneEnteringListener(OnDoneEnteringListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        // Text whose length differs from the box count is ignored. Each setText fires the
        // watchers, so filling box i moves focus to box i+1 and filling the last box calls
        // onComplete. For example, setText("1234") on 4 boxes reports "1234" to a set listener.
        if (!TextUtils.isEmpty(text) && text.length() == boxes.size()) {
            for (int i = 0; i < boxes.size(); i++) {
                TextView boxTV = (TextView) boxes.get(i);
                boxTV.setText(text.substring(i, i + 1));
            }
        }
    }
}
