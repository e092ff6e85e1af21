package il.co.ellevia.buyme.entities.purchase;

/**
 * Answer to exchanging a received gift: on success, token opens the selection site again.
 */
public class VoucherResetResponse {

    private boolean success;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }
}
