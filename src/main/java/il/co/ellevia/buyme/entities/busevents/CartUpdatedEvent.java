package il.co.ellevia.buyme.entities.busevents;

import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;

/**
 * The server cart changed: gift pages re-sync their upsell selections.
 */
public class CartUpdatedEvent {

    private final ShoppingCartResponse shoppingCartList;

    public CartUpdatedEvent(ShoppingCartResponse shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }

    public ShoppingCartResponse getShoppingCartList() {
        return shoppingCartList;
    }
}
