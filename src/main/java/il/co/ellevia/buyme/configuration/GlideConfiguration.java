/*
 * Sets up Glide for the app: every request decodes with Glide's default format, drawables
 * cross-fade in, and the disk cache sits in the app's internal cache directory. URL images are
 * fetched through one OkHttp client with retries and fixed timeouts. Glide does not scan the
 * manifest for modules. A further component is registered for the BitmapFactory.Options to Size2
 * pair.
 */
package il.co.ellevia.buyme.configuration;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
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
public class GlideConfiguration extends AppGlideModule {

    @Override
    public void applyOptions(@NotNull Context context, GlideBuilder builder) {
        builder.setDefaultRequestOptions(new RequestOptions().format( com.bumptech.glide.load.DecodeFormat.DEFAULT ));
        builder.setDefaultTransitionOptions(Drawable.class, DrawableTransitionOptions.withCrossFade());
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 104857600)); // 100MB
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry) {
        // The 2-second connect timeout gives up quickly on unreachable hosts. The 30-second read
        // and write timeouts leave room for slow image transfers, and retryOnConnectionFailure
        // lets OkHttp retry a failed connection before reporting an error.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS);
        com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory factory = new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(builder.build());
        // replace drops the GlideUrl to InputStream loaders already registered and puts this
        // factory in their place. As a result, every URL image load goes through the client built
        // above.
        glide.getRegistry().replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, factory);

        // The component is passed in with BitmapFactory.Options as the source type and Size2 as
        // the result type.
        registry.register(BitmapFactory.Options.class, Size2.class, new com.microsoft.clarity.kz.c());
    }
}
