/*
 * Factory for c1 with no fields: a() returns one shared instance, and get() builds a new value
 * through b.b_2.a_4.p on every call.
 */
package com.google.firebase.sessions;

import com.microsoft.clarity.gs.c1;
import com.microsoft.clarity.js.h;
import com.microsoft.clarity.js.i;

@com.microsoft.clarity.js.a
@h
@i("javax.inject.Singleton")
public final class f implements com.microsoft.clarity.js.c<c1> {

    /**
     * The JVM initializes this holder on the first a() call, once.
     */
    private static final class a {
        private static final f a = new f();
    }

    public static f a() {
        return a.a;
    }

    public static c1 c() {
        return com.microsoft.clarity.js.e.f(b.b_2.a_4.p());
    }

    @Override
    public c1 get() {
        return c();
    }
}
