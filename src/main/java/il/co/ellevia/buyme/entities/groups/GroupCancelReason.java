package il.co.ellevia.buyme.entities.groups;

import com.microsoft.clarity.os.a;
import com.microsoft.clarity.os.c;

/**
 * A cancel reason option with id and text. extraReasonAllowed is an int, not a boolean, so callers
 * compare it as a number.
 */
public class GroupCancelReason {

    @a
    @c("id")
    private int id;
    @a
    @c("text")
    private String text;
    @a
    @c("extraReasonAllowed")
    private int extraReasonAllowed;

    public int getExtraReasonAllowed() {
        return extraReasonAllowed;
    }

    public void setExtraReasonAllowed(int extraReasonAllowed) {
        this.extraReasonAllowed = extraReasonAllowed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
