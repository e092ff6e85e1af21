package com.microsoft.clarity.uz;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import il.co.ellevia.buyme.entities.busevents.CartUpdatedEvent;
import il.co.ellevia.buyme.entities.busevents.CategoryTagsEvent;
import il.co.ellevia.buyme.entities.busevents.DismissActivityEvent;
import il.co.ellevia.buyme.entities.busevents.FocusOnSearchEvent;
import il.co.ellevia.buyme.entities.busevents.GroupRemovedOrCreatedEvent;
import il.co.ellevia.buyme.entities.busevents.OpenChosenVoucherEvent;
import il.co.ellevia.buyme.entities.busevents.PurchaseCompletedEvent;
import il.co.ellevia.buyme.entities.busevents.UserInfoEvent;
import il.co.ellevia.buyme.entities.busevents.UserUpdateDetailsEvent;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.entities.purchase.ShoppingCartResponse;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.user.UserInfo;

/**
 * Posts the app's bus events. Events whose subscribers may start after the post are sticky.
 */
public final class a {

    private a() {
    }

    /** A voucher made from a link is to be opened by its token. */
    public static void b(String token) {
        EventBus.getDefault().postSticky(new OpenChosenVoucherEvent(token));
    }

    /** A group was created or changed. */
    public static void c(Group group) {
        EventBus.getDefault().post(new GroupRemovedOrCreatedEvent());
    }

    /** A group was removed or closed. */
    public static void d() {
        EventBus.getDefault().post(new GroupRemovedOrCreatedEvent());
    }

    /** The user's vouchers changed: the wallet reloads. */
    public static void f(Voucher voucher) {
        EventBus.getDefault().postSticky(new PurchaseCompletedEvent(voucher));
    }

    /** The server cart changed. */
    public static void h(ShoppingCartResponse cart) {
        EventBus.getDefault().postSticky(new CartUpdatedEvent(cart));
    }

    /** A category and its tags were chosen in a filter. */
    public static void i(Context context, Integer categoryId, ArrayList<Integer> categoryTags) {
        EventBus.getDefault().post(new CategoryTagsEvent(categoryId, categoryTags));
    }

    /** The search field is to take the focus. */
    public static void j() {
        EventBus.getDefault().post(new FocusOnSearchEvent());
    }

    /** The account screens are to close. */
    public static void l() {
        EventBus.getDefault().post(new DismissActivityEvent());
    }

    /** The signed-in user was loaded or refreshed. */
    public static void o(UserInfo user) {
        EventBus.getDefault().postSticky(new UserInfoEvent(user));
    }

    /** The user edited their details. */
    public static void p(UserInfo user) {
        EventBus.getDefault().post(new UserUpdateDetailsEvent(user));
    }
}
