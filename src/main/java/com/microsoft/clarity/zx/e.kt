/*
 * Shows a list of FileContent items as video or image tiles in a RecyclerView. getItemViewType
 * picks the tile kind from each item's type. onCreateViewHolder inflates the matching binding and
 * holder, and onBindViewHolder hands the item to that holder's bind. A tap on a video tile passes
 * the item's url to onVideoClickListener. A tap on an image tile runs onImageClickListener and
 * then opens GalleryActivity with only the tapped image.
 */
package com.microsoft.clarity.zx

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.microsoft.clarity.oy.d7
import com.microsoft.clarity.oy.e7
import il.co.ellevia.buyme.activities.common.GalleryActivity
import il.co.ellevia.buyme.entities.common.FileContent

class e(
    private val context: Activity,
    private val data: List<FileContent>,
    private val onVideoClickListener: (videoUrl: String) -> Unit,
    private val onImageClickListener: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These codes are only compared with each other in onCreateViewHolder, and any other
         * viewType makes it throw.
         */
        private val TYPE_VIDEO = 2
        private val TYPE_IMAGE = 4
    }


    inner class b(
        private val binding: e7
    ) : RecyclerView.ViewHolder(binding.root) {


        fun bind(item: FileContent) {
            // Uses the thumbnail when there is one; when it is null, Glide loads the video url
            // below.
            val imageUrl = item.thumbnail ?: item.url

            // Without a thumbnail, a frame of the video itself is shown
            val request = when {
                item.thumbnail == null -> {
                    Glide.with(itemView.context).load(imageUrl).frame(0L)
                }
                else -> {
                    Glide.with(itemView.context).load(imageUrl)
                }
            }

            request.into(binding.d)

           // A tap reports item.url, the video itself, even when the tile shows the thumbnail.
           binding.d.setOnClickListener {
               onVideoClick(item, it)
            }
        }

        private fun onVideoClick(
            item: FileContent,
            view: View
        ) {
            onVideoClickListener(item.url)
        }

    }


    inner class a(
        private val binding: d7
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(value: FileContent) {
            // Loads with the adapter's activity, not with the item view's context as the video
            // holder does.
            Glide.with(context).load(value.url).into(binding.c_3)

            binding.c_3.setOnClickListener {
                openGallery(value, it)
            }

        }

        /**
         * Runs onImageClickListener first, then builds a new one-entry list with only the tapped
         * url. The entry is tagged image/png whatever the item's own type was, so the gallery
         * never shows the other items of data.
         */
        private fun openGallery(mediaFile: FileContent, view: View?) {
            onImageClickListener()

            val files: ArrayList<FileContent> = ArrayList()

            val file = FileContent()
            file.url = mediaFile.url
            file.type =  "image/png"
            files.add(file)

            GalleryActivity.start(context, files, 0)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only the exact type video/mp4 gives a video tile; any other value, such as
            // video/webm or null, gets an image tile.
            data[position].type == "video/mp4" -> TYPE_VIDEO
            else -> TYPE_IMAGE
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is b -> {
                holder.bind(data[position])
            }
            is a -> {
                holder.bind(data[position])
            }
            else -> {
                // Reached only if onCreateViewHolder returned a holder other than a or b.
                throw IllegalArgumentException()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_VIDEO -> {
                // Inflates with attachToParent false because RecyclerView attaches the item view
                // itself.
                val binding = e7.d(layoutInflater, parent, false)
                b(binding)
            }
            TYPE_IMAGE -> {
                val binding = d7.d(layoutInflater, parent, false)
                a(binding)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }
}
