package com.microsoft.clarity.fz;

import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;

/** Host of the saved-cards list ({@link l}) in choosing mode: a card was chosen. */
public interface b {

    void Z(UserCreditCard card);
}
