package il.co.ellevia.buyme.entities.purchase;

import com.microsoft.clarity.os.a;
import com.microsoft.clarity.os.c;

/**
 * An int field and a token string. Both stay at default values until set.
 */
public class BrainTreeToken {
    @a
    @c("validseconds")
    private int logo;

    @a
    @c("token")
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
