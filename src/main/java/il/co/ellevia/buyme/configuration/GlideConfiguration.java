package il.co.ellevia.buyme.configuration;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.b;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import okhttp3.OkHttpClient;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.request.RequestOptions;

import il.co.ellevia.buyme.internal.glide.Size2;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

@GlideModule
public class GlideConfiguration extends a {

    @Override
    public void a(@NotNull Context context, b builder) {
        builder.h(new i().H( com.bumptech.glide.load.DecodeFormat.DEFAULT ));
        builder.i(Drawable.class, k.m());
        // 104857600 bytes is 100 × 1024 × 1024.
        builder.k(new h(context, 104857600)); // 100MB
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void b(@NonNull Context context, @NonNull com.bumptech.glide.a glide, @NonNull f registry) {
        // All three timeouts are in milliseconds: 2000 is 2 seconds, and the two others are 30
        // seconds each.
        c0.a builder = new c0.a().l0(true)
                .k(2000L, TimeUnit.MILLISECONDS)
                .j0(30000L, TimeUnit.MILLISECONDS)
                .R0(30000L, TimeUnit.MILLISECONDS);
        // The client is built once here, so every load served through this okhttp3 factory shares
        // it.
        com.bumptech.glide.integration.okhttp3.b.a factory = new com.bumptech.glide.integration.okhttp3.b.a(builder.f());
        glide.n().y(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, factory);

        registry.x(BitmapFactory.Options.class, Size2.class, new com.microsoft.clarity.kz.c());
    }
}
