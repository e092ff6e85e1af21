package com.microsoft.clarity.ky

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads an image address into this view: cropped to a circle, or with corners rounded by
 * cornerRadius pixels. withPlaceholder shows a grey block until the image arrives.
 */
fun ImageView.d(url: String?, cornerRadius: Int = 0, withPlaceholder: Boolean = false, isCircle: Boolean = false) {
    var request = Glide.with(this).load(url)
    if (isCircle) {
        request = request.circleCrop()
    } else if (cornerRadius > 0) {
        request = request.transform(RoundedCorners(cornerRadius))
    }
    if (withPlaceholder) {
        request = request.placeholder(ColorDrawable(Color.LTGRAY))
    }
    request.into(this)
}

// purchase flow (gift for others): the five-argument form of the contact-photo calls
/**
 * Loads url into this view with the corners rounded by cornerRadius pixels, or cropped to a
 * circle; placeholder and error are drawable resources shown while loading and on failure (0 for
 * none).
 */
fun ImageView.d(url: String?, cornerRadius: Float, placeholder: Int, error: Int, isCircle: Boolean) {
    var request = Glide.with(this).load(url)
    if (isCircle) {
        request = request.circleCrop()
    } else if (cornerRadius > 0f) {
        request = request.transform(RoundedCorners(cornerRadius.toInt()))
    }
    if (placeholder != 0) {
        request = request.placeholder(placeholder)
    }
    if (error != 0) {
        request = request.error(error)
    }
    request.into(this)
}
