/*
 * Holds one nullable notification flag. The field has no @SerializedName, so Gson matches it to
 * the JSON key "reciveNotification", spelled exactly as the field.
 */
package il.co.ellevia.buyme.entities.user;

import com.google.gson.annotations.Expose;

public class Settings {
    @Expose
    private Boolean reciveNotification;

    public Boolean getReciveNotification() {
        return reciveNotification;
    }

    public void setReciveNotification(Boolean reciveNotification) {
        this.reciveNotification = reciveNotification;
    }

}
