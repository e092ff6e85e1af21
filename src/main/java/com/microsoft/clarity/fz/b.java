package com.microsoft.clarity.fz;

import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;

/** The screen hosting the cards list to choose a card from: Z receives the chosen card. */
public interface b {
    void Z(UserCreditCard card);
}
