package il.co.ellevia.buyme.entities.purchase;

/**
 * Answer to a codes login: type tells whether token opens a gift card (TYPE_GIFTCARD) or a link
 * (TYPE_LINK).
 */
public class CodesLoginResponse {

    public static final String TYPE_GIFTCARD = "GIFTCARD";
    public static final String TYPE_LINK = "LINK";

    private String type;
    private String token;

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
