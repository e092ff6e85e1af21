/*
 * A Gson model pairing a workplace id with a client name. The id is a boxed Integer, so it stays
 * null when the JSON omits it. Only the getters and setters read or change the two fields.
 */
package il.co.ellevia.buyme.entities.gifts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkPlace {
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("clientName")
    private String clientName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
