/*
 * Gson model for a session response: a token plus reuse and validseconds. All three stay strings,
 * so callers parse any number or flag themselves.
 */
package il.co.ellevia.buyme.entities.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditGuardSession {
    @Expose
    @SerializedName("reuse")
    private String reuse;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * validseconds is a String here, although the same JSON key maps to an int in BrainTreeToken.
     */
    @Expose
    @SerializedName("validseconds")
    private String validseconds;

    public String getReuse() {
        return reuse;
    }

    public String getToken() {
        return token;
    }

    public String getValidseconds() {
        return validseconds;
    }

    public void setReuse(String reuse) {
        this.reuse = reuse;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setValidseconds(String validseconds) {
        this.validseconds = validseconds;
    }
}
