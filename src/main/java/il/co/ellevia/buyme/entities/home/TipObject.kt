/*
 * Holds one tip card's title, description, image and background drawable ids, and its click
 * handler.
 */
package il.co.ellevia.buyme.entities.home

import android.view.View
import androidx.annotation.DrawableRes
import il.co.ellevia.buyme.R

/**
 * Every tip shares one background unless imageBg is given.
 */
data class TipObject(val title: String,
                     val desc: String,
                     @DrawableRes val image: Int,
                     @DrawableRes val imageBg: Int = R.drawable.tip_image_view_background,
                     val onClick: View.OnClickListener)
