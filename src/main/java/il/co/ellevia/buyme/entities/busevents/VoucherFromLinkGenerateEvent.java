/*
 * Holds a VoucherFromLinkGenerateResponse set once by the constructor; the class declares no
 * getter or setter for the stored value.
 */
package il.co.ellevia.buyme.entities.busevents;

import il.co.ellevia.buyme.entities.purchase.link.VoucherFromLinkGenerateResponse;

public class VoucherFromLinkGenerateEvent {
    private VoucherFromLinkGenerateResponse voucherFromLinkGenerateResponse;

    public VoucherFromLinkGenerateEvent(VoucherFromLinkGenerateResponse voucherFromLinkGenerateResponse) {
        this.voucherFromLinkGenerateResponse = voucherFromLinkGenerateResponse;
    }
}
