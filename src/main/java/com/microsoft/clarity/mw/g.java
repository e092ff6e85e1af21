package com.microsoft.clarity.mw;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the text of one field against its rules (b adds one); a() shows the first failing rule's
 * message as the field's error, c() shows a message of the caller's.
 */
public class g {

    /** A check of a field's text, with the message shown when it fails. */
    public abstract static class Rule {
        private final String message;

        protected Rule(Context context, int messageRes) {
            this(context, context.getString(messageRes));
        }

        protected Rule(Context context, String message) {
            this.message = message;
        }

        public abstract boolean isValid(String text);

        public String getMessage() {
            return message;
        }
    }

    private final TextView field;
    private final List<Rule> rules = new ArrayList<>();

    public g(TextView field) {
        this.field = field;
    }

    public void b(Rule rule) {
        rules.add(rule);
    }

    public boolean a() {
        String text = field.getText() == null ? "" : field.getText().toString();
        for (Rule rule : rules) {
            if (!rule.isValid(text)) {
                c(rule.getMessage());
                return false;
            }
        }
        field.setError(null);
        return true;
    }

    public void c(String message) {
        field.setError(message);
        field.requestFocus();
    }
}
