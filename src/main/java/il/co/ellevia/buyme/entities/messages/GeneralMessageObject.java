package il.co.ellevia.buyme.entities.messages;

import com.microsoft.clarity.os.a;

/**
 * Holds a notification id, which stays 0 when it is never set.
 */
public class GeneralMessageObject {

    @a
    private int notificationId;

    public GeneralMessageObject() {
    }


    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
