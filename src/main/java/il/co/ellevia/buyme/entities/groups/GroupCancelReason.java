/*
 * Holds one cancellation reason option as Gson reads it from the JSON keys id, text and
 * extraReasonAllowed, with plain accessors and no logic.
 */
package il.co.ellevia.buyme.entities.groups;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupCancelReason {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("text")
    private String text;
    /**
     * Kept as the raw integer from the payload; nothing here converts it to a flag.
     */
    @Expose
    @SerializedName("extraReasonAllowed")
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
