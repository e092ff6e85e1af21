/*
 * Two counters, dayLeft and readyToBuy, that Gson fills from JSON keys of the same names; UserInfo
 * holds one of these as its groupNotifications field. @Expose keeps both fields when Gson is set
 * to require that annotation.
 */
package il.co.ellevia.buyme.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GroupNotifications {
    @SerializedName("dayLeft")
    @Expose
    private int dayLeft;
    @SerializedName("readyToBuy")
    @Expose
    private int readyToBuy;

    public int getDayLeft() {
        return dayLeft;
    }

    public int getReadyToBuy() {
        return readyToBuy;
    }

    public void setDayLeft(int dayLeft) {
        this.dayLeft = dayLeft;
    }

    public void setReadyToBuy(int readyToBuy) {
        this.readyToBuy = readyToBuy;
    }
}
