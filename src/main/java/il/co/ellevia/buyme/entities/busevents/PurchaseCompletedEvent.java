package il.co.ellevia.buyme.entities.busevents;

import il.co.ellevia.buyme.entities.purchase.Voucher;

/**
 * A voucher was bought, bound, changed or removed: the wallet reloads.
 */
public class PurchaseCompletedEvent {

    private final Voucher voucher;

    public PurchaseCompletedEvent(Voucher voucher) {
        this.voucher = voucher;
    }
}
