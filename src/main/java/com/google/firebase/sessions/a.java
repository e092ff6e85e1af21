/*
 * Assembles a graph of session-related objects from six inputs: an application Context, two
 * CoroutineContexts, an h app, an rr.h instance and a qr.b provider of m. The builder b collects
 * these through chained setters. Its build() passes each one through js.e.a and hands all six to
 * component c, whose constructor wires every provider in one pass. Callers reach the graph only
 * through the five accessors on c, and each accessor calls get() on one provider field.
 */
package com.google.firebase.sessions;

import android.content.Context;

import com.microsoft.clarity.gq.h;
import com.microsoft.clarity.gs.a1;
import com.microsoft.clarity.gs.c1;
import com.microsoft.clarity.gs.e0;
import com.microsoft.clarity.gs.e1;
import com.microsoft.clarity.gs.f0;
import com.microsoft.clarity.gs.k0;
import com.microsoft.clarity.gs.l0;
import com.microsoft.clarity.gs.m0;
import com.microsoft.clarity.gs.q0;
import com.microsoft.clarity.gs.r0;
import com.microsoft.clarity.gs.s0;
import com.microsoft.clarity.gs.t0;
import com.microsoft.clarity.gs.u0;
import com.microsoft.clarity.gs.v;
import com.microsoft.clarity.gs.w0;
import com.microsoft.clarity.gs.x0;
import com.microsoft.clarity.gs.y0;
import com.microsoft.clarity.gs.z0;
import com.microsoft.clarity.ks.j;
import com.microsoft.clarity.ks.k;
import com.microsoft.clarity.ks.n;
import com.microsoft.clarity.v2.l;
import com.microsoft.clarity.wg.m;

import kotlin.coroutines.CoroutineContext;

@com.microsoft.clarity.js.a
public final class a {
    private a() {
    }

    /**
     * Each call returns a new, empty builder, so separate builders never share inputs.
     */
    public static com.google.firebase.sessions.b.a a() {
        return new b();
    }

    /**
     * Every setter runs its argument through js.e.b, stores the result and returns this, so calls
     * chain in any order. A repeated call to the same setter overwrites the earlier value.
     */
    private static final class b implements com.google.firebase.sessions.b.a {
        private Context a;
        private CoroutineContext b;
        private CoroutineContext c;
        private h d;
        private com.microsoft.clarity.rr.h e_3;
        private com.microsoft.clarity.qr.b<m> f;

        @Override
        public com.google.firebase.sessions.b build() {
            // Each of the six fields goes through js.e.a with its declared class before the
            // component is constructed.
            com.microsoft.clarity.js.e.a(this.a, Context.class);
            com.microsoft.clarity.js.e.a(this.b, CoroutineContext.class);
            com.microsoft.clarity.js.e.a(this.c, CoroutineContext.class);
            com.microsoft.clarity.js.e.a(this.d, h.class);
            com.microsoft.clarity.js.e.a(this.e_3, com.microsoft.clarity.rr.h.class);
            com.microsoft.clarity.js.e.a(this.f, com.microsoft.clarity.qr.b.class);
            // Argument order maps field b to the backgroundContext parameter and field c to
            // blockingContext. Both are CoroutineContext, so swapping them would misroute every
            // consumer without a type error.
            return new c(a, b, c, d, e_3, f);
        }

        @Override
        public b f(Context context) {
            this.a = com.microsoft.clarity.js.e.b(context);
            return this;
        }

        /**
         * Fills field b, which build() passes on as the background context.
         */
        @Override
        public b c(CoroutineContext ctx) {
            this.b = com.microsoft.clarity.js.e.b(ctx);
            return this;
        }

        /**
         * Fills field c, which build() passes on as the blocking context; setters c and e share a
         * parameter type, so only the method name separates the two roles.
         */
        @Override
        public b e(CoroutineContext ctx) {
            this.c = com.microsoft.clarity.js.e.b(ctx);
            return this;
        }

        @Override
        public b d(h firebaseApp) {
            this.d = com.microsoft.clarity.js.e.b(firebaseApp);
            return this;
        }

        @Override
        public b b(com.microsoft.clarity.rr.h firebaseInstallations) {
            this.e_3 = com.microsoft.clarity.js.e.b(firebaseInstallations);
            return this;
        }

        @Override
        public b a(com.microsoft.clarity.qr.b<m> subscribersProvider) {
            this.f = com.microsoft.clarity.js.e.b(subscribersProvider);
            return this;
        }
    }

    /**
     * Holds one provider per node of the graph. f creates each provider from providers assigned
     * before it, and the accessors only read them.
     */
    private static final class c implements com.google.firebase.sessions.b {
        private final c a = this;
        private com.microsoft.clarity.js.f<h> b_4;
        private com.microsoft.clarity.js.f<Context> c_3;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.ks.b> d_3;
        private com.microsoft.clarity.js.f<c1> e_3;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.rr.h> f_3;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.gs.b> g_3;
        private com.microsoft.clarity.js.f<CoroutineContext> h;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.ks.e> i;
        private com.microsoft.clarity.js.f<CoroutineContext> j_3;
        private com.microsoft.clarity.js.f<l<com.microsoft.clarity.ks.h>> k_2;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.ks.m> l;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.ks.d> m;
        private com.microsoft.clarity.js.f<j> n_2;
        private com.microsoft.clarity.js.f<e1> o;
        private com.microsoft.clarity.js.f<t0> p;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.qr.b<m>> q;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.gs.h> r;
        private com.microsoft.clarity.js.f<r0> s;
        private com.microsoft.clarity.js.f<l0> t;
        private com.microsoft.clarity.js.f<l<k0>> u;
        private com.microsoft.clarity.js.f<e0> v_2;
        private com.microsoft.clarity.js.f<z0> w;
        private com.microsoft.clarity.js.f<w0> x;
        private com.microsoft.clarity.js.f<com.microsoft.clarity.gs.m> y;

        /**
         * All wiring happens here, once; the provider fields are not final and only f assigns
         * them.
         */
        private c(Context appContext, CoroutineContext backgroundContext, CoroutineContext blockingContext, h firebaseApp,
                com.microsoft.clarity.rr.h firebaseInstallations, com.microsoft.clarity.qr.b<m> publisherProvider) {
            f(appContext, backgroundContext, blockingContext, firebaseApp, firebaseInstallations, publisherProvider);
        }

        // Wires the provider graph, caching most bindings behind double-checked providers.
        private void f(Context appContext, CoroutineContext backgroundContext, CoroutineContext blockingContext, h firebaseApp,
                com.microsoft.clarity.rr.h firebaseInstallations, com.microsoft.clarity.qr.b<m> subscribersProvider) {
            // Raw inputs are wrapped with js.d.a, while values built from other providers go
            // through js.b.d.
            this.b_4 = com.microsoft.clarity.js.d.a(firebaseApp);
            // c_3 is assigned inside this expression so that the later factories d, e and f0 can
            // read it; any read placed before this line would see null.
            this.d_3 = com.microsoft.clarity.js.b.d(com.microsoft.clarity.ks.c.a(this.c_3 = com.microsoft.clarity.js.d.a(appContext)));
            this.e_3 = com.microsoft.clarity.js.b.d(f.a());
            this.f_3 = com.microsoft.clarity.js.d.a(firebaseInstallations);
            this.g_3 = com.microsoft.clarity.js.b.d(com.google.firebase.sessions.c.b(this.b_4));
            // The blocking-context provider h must be stored before ks.f, d and e read it; d and e
            // declare the Blocking qualifier that matches this input.
            com.microsoft.clarity.js.c blockingContextFactory = (com.microsoft.clarity.js.c) (this.h = com.microsoft.clarity.js.d.a(blockingContext));
            this.i = com.microsoft.clarity.js.b.d(com.microsoft.clarity.ks.f.a(this.g_3, blockingContextFactory));
            this.j_3 = com.microsoft.clarity.js.d.a(backgroundContext);
            // k_2 combines the app context with the blocking context. The repository l then takes
            // k_2 together with the background context j_3 and e_3.
            com.microsoft.clarity.js.f dataStoreProvider = this.k_2 = com.microsoft.clarity.js.b.d(d.a(this.c_3, this.h));
            com.microsoft.clarity.js.f repositoryProvider = this.l = com.microsoft.clarity.js.b.d(n.a(this.j_3, this.e_3, dataStoreProvider));
            // m reads e_3, f_3, g_3, i and the repository l, so all five must already be assigned.
            // n_2 then joins d_3 with m.
            com.microsoft.clarity.js.f settingsProvider = this.m = com.microsoft.clarity.js.b.d(com.microsoft.clarity.ks.g.a(this.e_3, this.f_3, this.g_3,
                    (com.microsoft.clarity.g00.c) this.i, repositoryProvider));
            this.n_2 = com.microsoft.clarity.js.b.d(k.a((com.microsoft.clarity.g00.c) this.d_3, settingsProvider));
            // o feeds p, together with e_3, and later the provider v_2.
            com.microsoft.clarity.js.f lifecycleProvider = this.o = com.microsoft.clarity.js.b.d(g.a());
            this.p = com.microsoft.clarity.js.b.d(u0.a(this.e_3, lifecycleProvider));
            // q is wrapped and consumed inline by gs.j, giving r. s then uses r with the app, f_3,
            // n_2 and the background context.
            com.microsoft.clarity.js.f eventProvider = this.r = com.microsoft.clarity.js.b.d(com.microsoft.clarity.gs.j.a(this.q = com.microsoft.clarity.js.d.a(subscribersProvider)));
            this.s = com.microsoft.clarity.js.b.d(s0.a(this.b_4, this.f_3, this.n_2, eventProvider, this.j_3));
            // t is built from p, and u from the app context, the blocking context and t, so p must
            // exist before both.
            com.microsoft.clarity.js.f storeProvider = this.t = com.microsoft.clarity.js.b.d(m0.a(this.p));
            this.u = com.microsoft.clarity.js.b.d(e.a(this.c_3, this.h, storeProvider));
            com.microsoft.clarity.js.f idProvider = this.v_2 = com.microsoft.clarity.js.b.d(f0.a(this.c_3, this.o));
            // w takes seven providers, including s, u and v_2, and x is built from w. The accessor
            // b() returns w, not x.
            com.microsoft.clarity.js.f listenerProvider = this.x = com.microsoft.clarity.js.b.d(x0.a(this.w = com.microsoft.clarity.js.b.d(a1.a(this.n_2,
                    this.p, (com.microsoft.clarity.g00.c) this.s, this.e_3, this.u, idProvider, this.j_3))));
            // y comes last because it needs x, plus the app, n_2 and the background context.
            this.y = com.microsoft.clarity.js.b.d(v.a(this.b_4, this.n_2, this.j_3, listenerProvider));
        }

        /**
         * Each accessor returns whatever get() yields for the provider f stored, so sharing
         * between calls depends on that provider's wrapping.
         */
        @Override
        public t0 a() {
            return this.p.get();
        }

        @Override
        public y0 b() {
            return this.w.get();
        }

        @Override
        public j c() {
            return this.n_2.get();
        }

        @Override
        public q0 d() {
            return this.s.get();
        }

        @Override
        public com.microsoft.clarity.gs.m e() {
            return this.y.get();
        }
    }
}
