/*
 * Three string values for a voucher's status: produced, redeemed and canceled.
 */
package il.co.ellevia.buyme.entities.purchase;

public class VoucherStatus {
    public static String PRODUCED = "PRODUCED";
    public static String REDEEMED = "REDEEMED";
    public static String CANCELED = "CANCELED";
}
