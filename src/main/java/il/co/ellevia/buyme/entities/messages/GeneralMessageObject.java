/*
 * Payload carrying only a notification id, read from JSON by Gson; the no-argument constructor
 * lets Gson create instances.
 */
package il.co.ellevia.buyme.entities.messages;

import com.google.gson.annotations.Expose;

public class GeneralMessageObject {

    @Expose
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
