/*
 * Binds the layout of the step that offers two options, sending now or scheduling. inflate creates
 * the tree, and bind finds twelve required views by id and wraps them with the LinearLayout root.
 * Only the three-argument inflate exists here, so every caller must pass a container and say
 * whether to attach to it. The two CheckableLayout options and their panels are plain fields, and
 * this class keeps no record of which option is chosen.
 */
package com.microsoft.clarity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.components.CheckableLayout;

/**
 * View binding for R.layout.fragment_how_to_send_others.
 */
public final class FragmentHowToSendOthersBinding {

    private final LinearLayout rootView;
    public final TextView title;
    /**
     * CheckableLayout is an app component. If the element with id send_now_option is of another
     * type, the typed assignment in bind throws ClassCastException.
     */
    public final CheckableLayout sendNowOption;
    public final LinearLayout immediatePanel;
    public final TextView emailLabel;
    public final EditText email;
    public final TextView emailError;
    public final CheckableLayout scheduleOption;
    public final LinearLayout schedulePanel;
    public final LinearLayout scheduledDateContainer;
    public final TextView scheduledDateText;
    public final ImageView cancelScheduleButton;
    public final TextView continueButton;

    private FragmentHowToSendOthersBinding(LinearLayout rootView, TextView title, CheckableLayout sendNowOption, LinearLayout immediatePanel, TextView emailLabel, EditText email, TextView emailError, CheckableLayout scheduleOption, LinearLayout schedulePanel, LinearLayout scheduledDateContainer, TextView scheduledDateText, ImageView cancelScheduleButton, TextView continueButton) {
        this.rootView = rootView;
        this.title = title;
        this.sendNowOption = sendNowOption;
        this.immediatePanel = immediatePanel;
        this.emailLabel = emailLabel;
        this.email = email;
        this.emailError = emailError;
        this.scheduleOption = scheduleOption;
        this.schedulePanel = schedulePanel;
        this.scheduledDateContainer = scheduledDateContainer;
        this.scheduledDateText = scheduledDateText;
        this.cancelScheduleButton = cancelScheduleButton;
        this.continueButton = continueButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated against parent but not attached, so it carries layout params for that
     * container. It is added only when attachToParent is true, which then needs a non-null parent.
     */
    public static FragmentHowToSendOthersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_how_to_send_others, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHowToSendOthersBinding bind(View rootView) {
        int id;
        // Lookups run in field order, and each stores its id first, so the thrown message names
        // the earliest missing view. If email_label is gone, three finds succeed and the fourth
        // exits with id equal to R.id.email_label.
        missingId: {
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            id = R.id.send_now_option;
            CheckableLayout sendNowOption = rootView.findViewById(id);
            if (sendNowOption == null) {
                break missingId;
            }
            id = R.id.immediate_panel;
            LinearLayout immediatePanel = rootView.findViewById(id);
            if (immediatePanel == null) {
                break missingId;
            }
            id = R.id.email_label;
            TextView emailLabel = rootView.findViewById(id);
            if (emailLabel == null) {
                break missingId;
            }
            // Ids such as email and title also appear in other bindings. Each binding searches
            // only its own root, so the same id in another layout does not interfere.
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
            id = R.id.schedule_option;
            CheckableLayout scheduleOption = rootView.findViewById(id);
            if (scheduleOption == null) {
                break missingId;
            }
            id = R.id.schedule_panel;
            LinearLayout schedulePanel = rootView.findViewById(id);
            if (schedulePanel == null) {
                break missingId;
            }
            id = R.id.scheduled_date_container;
            LinearLayout scheduledDateContainer = rootView.findViewById(id);
            if (scheduledDateContainer == null) {
                break missingId;
            }
            id = R.id.scheduled_date_text;
            TextView scheduledDateText = rootView.findViewById(id);
            if (scheduledDateText == null) {
                break missingId;
            }
            id = R.id.cancel_schedule_button;
            ImageView cancelScheduleButton = rootView.findViewById(id);
            if (cancelScheduleButton == null) {
                break missingId;
            }
            id = R.id.continue_button;
            TextView continueButton = rootView.findViewById(id);
            if (continueButton == null) {
                break missingId;
            }
            // Every view was found. The cast requires fragment_how_to_send_others to have a
            // LinearLayout at its top.
            return new FragmentHowToSendOthersBinding((LinearLayout) rootView, title, sendNowOption, immediatePanel, emailLabel, email, emailError, scheduleOption, schedulePanel, scheduledDateContainer, scheduledDateText, cancelScheduleButton, continueButton);
        }
        // Reached only through a break, with id still set to the failed lookup. Converts that id
        // into its resource name for the exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
