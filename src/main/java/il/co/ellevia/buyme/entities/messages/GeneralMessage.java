package il.co.ellevia.buyme.entities.messages;

import com.microsoft.clarity.os.a;

/**
 * A message that adds a payload object to the base message fields.
 */
public class GeneralMessage extends MessageBase {
    @a
    private GeneralMessageObject messageObject;

    public GeneralMessageObject getMessageObject() {
        return messageObject;
    }

    public void setMessageObject(GeneralMessageObject messageObject) {
        this.messageObject = messageObject;
    }
}
