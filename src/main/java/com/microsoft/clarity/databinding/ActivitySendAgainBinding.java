/*
 * Binds the send-again layout to typed fields. inflate builds the tree and passes it to bind. bind
 * resolves fifteen required views by id, in the order the fields are declared, and returns them
 * with the LinearLayout root in one holder whose fields never change. A screen keeps the holder
 * and reads views such as the checkboxes, the phone and email inputs and their error texts from
 * it. If any id is absent, bind throws before a holder exists, naming that id.
 */
package com.microsoft.clarity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;

/**
 * View binding for R.layout.activity_send_again.
 */
public final class ActivitySendAgainBinding {

    /**
     * Returned by getRoot for the screen to show. It is typed as a LinearLayout because bind casts
     * the view it is given.
     */
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final ImageView businessLogo;
    public final TextView titleText;
    public final ImageView voucherImage;
    /**
     * smsCheckbox, whatsappCheckbox and emailCheckbox are separate CheckBox views, and nothing in
     * this binding links their checked states.
     */
    public final CheckBox smsCheckbox;
    public final CheckBox whatsappCheckbox;
    public final TextView smsHint;
    public final EditText phoneNumber;
    public final ImageView contactsButton;
    public final TextView phoneError;
    public final CheckBox emailCheckbox;
    public final LinearLayout emailContainer;
    public final EditText email;
    public final TextView emailError;
    public final TextView sendButton;

    private ActivitySendAgainBinding(LinearLayout rootView, ImageView backButton, ImageView businessLogo, TextView titleText, ImageView voucherImage, CheckBox smsCheckbox, CheckBox whatsappCheckbox, TextView smsHint, EditText phoneNumber, ImageView contactsButton, TextView phoneError, CheckBox emailCheckbox, LinearLayout emailContainer, EditText email, TextView emailError, TextView sendButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.businessLogo = businessLogo;
        this.titleText = titleText;
        this.voucherImage = voucherImage;
        this.smsCheckbox = smsCheckbox;
        this.whatsappCheckbox = whatsappCheckbox;
        this.smsHint = smsHint;
        this.phoneNumber = phoneNumber;
        this.contactsButton = contactsButton;
        this.phoneError = phoneError;
        this.emailCheckbox = emailCheckbox;
        this.emailContainer = emailContainer;
        this.email = email;
        this.emailError = emailError;
        this.sendButton = sendButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Form for callers with no container. It passes a null parent and false, so the root stays
     * detached and takes no layout params from a parent.
     */
    public static ActivitySendAgainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySendAgainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, because otherwise inflate
        // would return the parent instead of the layout's root. The root is then added by hand,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_send_again, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySendAgainBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path with id still
        // set to that lookup. For example, if phone_number is absent, the first seven lookups
        // succeed and id ends as R.id.phone_number.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.business_logo;
            ImageView businessLogo = rootView.findViewById(id);
            if (businessLogo == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.voucher_image;
            ImageView voucherImage = rootView.findViewById(id);
            if (voucherImage == null) {
                break missingId;
            }
            id = R.id.sms_checkbox;
            CheckBox smsCheckbox = rootView.findViewById(id);
            if (smsCheckbox == null) {
                break missingId;
            }
            id = R.id.whatsapp_checkbox;
            CheckBox whatsappCheckbox = rootView.findViewById(id);
            if (whatsappCheckbox == null) {
                break missingId;
            }
            id = R.id.sms_hint;
            TextView smsHint = rootView.findViewById(id);
            if (smsHint == null) {
                break missingId;
            }
            id = R.id.phone_number;
            EditText phoneNumber = rootView.findViewById(id);
            if (phoneNumber == null) {
                break missingId;
            }
            id = R.id.contacts_button;
            ImageView contactsButton = rootView.findViewById(id);
            if (contactsButton == null) {
                break missingId;
            }
            id = R.id.phone_error;
            TextView phoneError = rootView.findViewById(id);
            if (phoneError == null) {
                break missingId;
            }
            id = R.id.email_checkbox;
            CheckBox emailCheckbox = rootView.findViewById(id);
            if (emailCheckbox == null) {
                break missingId;
            }
            id = R.id.email_container;
            LinearLayout emailContainer = rootView.findViewById(id);
            if (emailContainer == null) {
                break missingId;
            }
            id = R.id.email;
            EditText email = rootView.findViewById(id);
            if (email == null) {
                break missingId;
            }
            id = R.id.email_error;
            TextView emailError = rootView.findViewById(id);
            if (emailError == null) {
                break missingId;
            }
            id = R.id.send_button;
            TextView sendButton = rootView.findViewById(id);
            if (sendButton == null) {
                break missingId;
            }
            // Reached only after all fifteen views were found. The root cast requires
            // activity_send_again to have a LinearLayout at its top.
            return new ActivitySendAgainBinding((LinearLayout) rootView, backButton, businessLogo, titleText, voucherImage, smsCheckbox, whatsappCheckbox, smsHint, phoneNumber, contactsButton, phoneError, emailCheckbox, emailContainer, email, emailError, sendButton);
        }
        // Converts the numeric id into its resource name, so the NullPointerException message says
        // which view the layout lacks rather than giving a bare number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
