/*
 * Message whose extra payload is a GeneralMessageObject, on top of the id, text and link fields
 * inherited from MessageBase.
 */
package il.co.ellevia.buyme.entities.messages;

import com.google.gson.annotations.Expose;

public class GeneralMessage extends MessageBase {
    @Expose
    private GeneralMessageObject messageObject;

    public GeneralMessageObject getMessageObject() {
        return messageObject;
    }

    public void setMessageObject(GeneralMessageObject messageObject) {
        this.messageObject = messageObject;
    }
}
