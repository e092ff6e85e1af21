/*
 * Supplies an l of ks.h from an application Context and a CoroutineContext. The @h qualifier names
 * the Blocking context, and a.java passes its blocking-context provider as the second input. get()
 * reads both providers on every call and forwards to the static c, which delegates to b.b_2.a_4.j
 * and js.e.f. Any caching comes from the wrapper the component puts around this factory.
 */
package com.google.firebase.sessions;

import android.content.Context;

import com.microsoft.clarity.js.h;
import com.microsoft.clarity.js.i;
import com.microsoft.clarity.v2.l;

import kotlin.coroutines.CoroutineContext;

@com.microsoft.clarity.js.a
@h({"com.google.firebase.annotations.concurrent.Blocking"})
@i("javax.inject.Singleton")
public final class d implements com.microsoft.clarity.js.c<l<com.microsoft.clarity.ks.h>> {

    private final com.microsoft.clarity.g00.c<CoroutineContext> b_4;
    private final com.microsoft.clarity.g00.c<Context> a;

    public d(com.microsoft.clarity.g00.c<Context> contextProvider, com.microsoft.clarity.g00.c<CoroutineContext> coroutineContextProvider) {
        this.a = contextProvider;
        this.b_4 = coroutineContextProvider;
    }

    public static d a(com.microsoft.clarity.g00.c<Context> contextProvider, com.microsoft.clarity.g00.c<CoroutineContext> coroutineContextProvider) {
        return new d(contextProvider, coroutineContextProvider);
    }

    public static l<com.microsoft.clarity.ks.h> c(Context context, CoroutineContext coroutineContext) {
        return com.microsoft.clarity.js.e.f(b.b_2.a_4.j(context, coroutineContext));
    }

    @Override
    public l<com.microsoft.clarity.ks.h> get() {
        return c(this.a.get(), this.b_4.get());
    }
}
