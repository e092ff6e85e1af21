/*
 * Gson model for a response carrying a token string and an int seconds value.
 */
package il.co.ellevia.buyme.entities.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrainTreeToken {
    /**
     * The JSON key validseconds maps to the field named logo, so getLogo and setLogo read and
     * write that seconds value.
     */
    @Expose
    @SerializedName("validseconds")
    private int logo;

    @Expose
    @SerializedName("token")
    private String token;

    public int getLogo() {
        return logo;
    }

    public String getToken() {
        return token;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
