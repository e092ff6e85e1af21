package il.co.ellevia.buyme.entities.busevents;

/**
 * A voucher was made from a gift link: the main screen opens it by its token.
 */
public class OpenChosenVoucherEvent {

    private final String token;

    public OpenChosenVoucherEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
