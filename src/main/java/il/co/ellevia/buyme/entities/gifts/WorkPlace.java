package il.co.ellevia.buyme.entities.gifts;

import com.microsoft.clarity.os.a;
import com.microsoft.clarity.os.c;

/**
 * Holder for an id and client name. Because id is boxed, it stays null when never set.
 */
public class WorkPlace {
    @a
    @c("id")
    private Integer id;

    @a
    @c("clientName")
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
