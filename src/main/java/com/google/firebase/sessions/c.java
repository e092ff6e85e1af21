/*
 * Turns an h app into a gs.b. get() pulls the app from the stored provider and calls the static a,
 * which builds the value through b.b_2.a_4.e and passes it through js.e.f. The static a can be
 * called directly when an app is already at hand.
 */
package com.google.firebase.sessions;

import com.microsoft.clarity.js.h;
import com.microsoft.clarity.js.i;

@com.microsoft.clarity.js.a
@h
@i("javax.inject.Singleton")
public final class c implements com.microsoft.clarity.js.c<com.microsoft.clarity.gs.b> {
    private final com.microsoft.clarity.g00.c<com.microsoft.clarity.gq.h> a;

    public c(com.microsoft.clarity.g00.c<com.microsoft.clarity.gq.h> firebaseAppProvider) {
        this.a = firebaseAppProvider;
    }

    public static c b(com.microsoft.clarity.g00.c<com.microsoft.clarity.gq.h> firebaseAppProvider) {
        return new c(firebaseAppProvider);
    }

    public static com.microsoft.clarity.gs.b a(com.microsoft.clarity.gq.h firebaseApp) {
        return com.microsoft.clarity.js.e.f(b.b_2.a_4.e(firebaseApp));
    }

    @Override
    public com.microsoft.clarity.gs.b get() {
        return a(this.a.get());
    }
}
