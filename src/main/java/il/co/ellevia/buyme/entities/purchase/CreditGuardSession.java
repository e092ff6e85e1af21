package il.co.ellevia.buyme.entities.purchase;

import com.microsoft.clarity.os.a;
import com.microsoft.clarity.os.c;

/**
 * All three values are kept as strings, validseconds included, so numeric use needs parsing that
 * can fail.
 */
public class CreditGuardSession {
    @a
    @c("reuse")
    private String reuse;

    @a
    @c("token")
    private String token;

    @a
    @c("validseconds")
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
