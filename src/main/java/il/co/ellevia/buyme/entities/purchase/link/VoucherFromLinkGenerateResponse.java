package il.co.ellevia.buyme.entities.purchase.link;

/**
 * Answer to choosing a gift from a link: the token of the voucher generated for it.
 */
public class VoucherFromLinkGenerateResponse {

    private String token;

    public String getToken() {
        return token;
    }
}
