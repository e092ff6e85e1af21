package il.co.ellevia.buyme.entities.purchase;

/**
 * The business a voucher code was verified for, shown through the acquire flow.
 */
public class VoucherCodeVerify {

    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
