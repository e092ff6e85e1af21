/*
 * One step of a group gift wizard. Tapping the image opens a gallery picker, and the picked
 * picture is decoded through qz.a.h with 600 as its size argument, kept in bitmap and shown. h
 * always lets the step pass, and d turns the kept bitmap into the step's result bundle.
 */
package com.microsoft.clarity.yy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import il.co.ellevia.buyme.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Step of a new group gift: an optional image picked from the gallery, scaled to at most 600 px
 * and handed on as JPEG bytes under "image_param".
 */
public class g extends u {

    public static final String A1 = g.class.getName();
    private static final int REQUEST_PICK_IMAGE = 4;

    private ImageView image;
    private Bitmap bitmap;

    public static g e4() {
        return new g();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_image, container, false);
        image = view.findViewById(R.id.group_step_image);
        image.setOnClickListener(v -> pickImage());
        return view;
    }

    private void pickImage() {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // If no app can handle the pick intent, the tap does nothing.
        if (pick.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivityForResult(pick, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_PICK_IMAGE ties this result to the picker request. A cancelled pick or an empty
        // result keeps the current image.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream. A failed open or read is ignored and leaves
            // the previous bitmap in place.
            try (InputStream stream = requireContext().getContentResolver().openInputStream(data.getData())) {
                bitmap = com.microsoft.clarity.qz.a.h(stream, 600, null);
                image.setImageBitmap(bitmap);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public boolean h() {
        return true;
    }

    @Override
    public Bundle d() {
        Bundle bundle = new Bundle();
        // With no picked image, the bundle has no "image_param" key at all.
        if (bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The JPEG is written at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            bundle.putByteArray("image_param", bytes.toByteArray());
        }
        return bundle;
    }
}
