/*
 * Supplies an l of k0 built from a Context, a CoroutineContext and an l0. a.java wires the
 * blocking context in as the second input, matching the Blocking qualifier, and passes its t
 * provider as the l0. get() reads all three providers on every call and forwards them to the
 * static c, which delegates to b.b_2.a_4.m and js.e.f.
 */
package com.google.firebase.sessions;

import android.content.Context;

import com.microsoft.clarity.gs.k0;
import com.microsoft.clarity.gs.l0;
import com.microsoft.clarity.js.h;
import com.microsoft.clarity.js.i;
import com.microsoft.clarity.v2.l;

import kotlin.coroutines.CoroutineContext;

@com.microsoft.clarity.js.a
@h({"com.google.firebase.annotations.concurrent.Blocking"})
@i("javax.inject.Singleton")
public final class e implements com.microsoft.clarity.js.c<l<k0>> {
    private final com.microsoft.clarity.g00.c<Context> a;
    private final com.microsoft.clarity.g00.c<CoroutineContext> b_4;
    private final com.microsoft.clarity.g00.c<l0> c;

    public e(com.microsoft.clarity.g00.c<Context> contextProvider,
             com.microsoft.clarity.g00.c<CoroutineContext> coroutineContextProvider,
             com.microsoft.clarity.g00.c<l0> localStoreProvider) {
        this.a = contextProvider;
        this.b_4 = coroutineContextProvider;
        this.c = localStoreProvider;
    }

    public static e a(com.microsoft.clarity.g00.c<Context> contextProvider,
                      com.microsoft.clarity.g00.c<CoroutineContext> coroutineContextProvider,
                      com.microsoft.clarity.g00.c<l0> localStoreProvider) {
        return new e(contextProvider, coroutineContextProvider, localStoreProvider);
    }

    // Parameters follow the constructor's provider order; context and coroutine context are
    // separate types, so only the l0 slot relies on order alone.
    public static l<k0> c(Context context, CoroutineContext coroutineContext,
                          l0 localStore) {
        return com.microsoft.clarity.js.e.f(b.b_2.a_4.m(context, coroutineContext, localStore));
    }

    @Override
    public l<k0> get() {
        return c(a.get(), b_4.get(), c.get());
    }
}
