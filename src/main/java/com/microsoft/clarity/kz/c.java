package com.microsoft.clarity.kz;

import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import il.co.ellevia.buyme.internal.glide.Size2;

/**
 * Turns the bounds that a decode read into BitmapFactory.Options into an image Size2, so an image's
 * size can be loaded without decoding its pixels.
 */
public class c implements ResourceTranscoder<BitmapFactory.Options, Size2> {

    @Override
    public Resource<Size2> transcode(@NonNull Resource<BitmapFactory.Options> toTranscode, @NonNull Options options) {
        BitmapFactory.Options bounds = toTranscode.get();
        return new SimpleResource<>(new Size2(bounds.outWidth, bounds.outHeight));
    }
}
