package il.co.ellevia.buyme.entities.creditcard;

import il.co.ellevia.buyme.R;

/**
 * Card brands the card form recognises, each with the picture shown beside the number. INVALID
 * stands for a number whose brand is unknown.
 */
public enum CardType {
    VISA(R.drawable.card_visa),
    MASTERCARD(R.drawable.card_mastercard),
    AMEX(R.drawable.card_amex),
    DINERS(R.drawable.card_diners),
    INVALID(R.drawable.card_invalid);

    public final int frontResource;

    CardType(int frontResource) {
        this.frontResource = frontResource;
    }
}
