/*
 * Shows a preview sheet for one picked image or video and reports whether the user confirms it or
 * wants to pick another. newInstance stores the path and the video flag in the arguments bundle,
 * and setupViews reads them back when the view is created. For an image, setupViews decodes the
 * file and hands the bitmap to Glide, which center-crops it and rounds its corners. Playback uses
 * an ExoPlayer that the lifecycle callbacks build and release. releasePlayer saves the position,
 * window index and play flag, and initializePlayer restores them, so playback resumes where it
 * stopped.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.Util
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.microsoft.clarity.oy.u8
import com.microsoft.clarity.qz.s
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.MultiTransformation
import il.co.ellevia.buyme.R

class MediaUploadSheet : BottomSheetBase() {
    companion object {
        private val CLASS_NAME = MediaUploadSheet::class.java.toString()
        /**
         * tag and TAG return the same value, Class.toString, for example "class
         * il.co.ellevia.buyme.bottomsheets.MediaUploadSheet".
         */
        val tag get() = CLASS_NAME
        val TAG get() = CLASS_NAME

        const val PATH_KEY = "path"
        const val IS_VIDEO_KEY = "is_video"

        /**
         * Values go into arguments rather than fields so they survive fragment recreation, and
         * setupViews reads them back by the same keys.
         */
        fun newInstance(
            path: String,
            /**
             * true if video, false if image
             */
            isVideo: Boolean
        ): MediaUploadSheet {
            return MediaUploadSheet().apply {
                arguments = Bundle().apply {
                    putString(PATH_KEY, path)
                    putBoolean(IS_VIDEO_KEY, isVideo)
                }
            }
        }
    }

    private lateinit var binding: u8
    /**
     * setupViews overwrites these public fields from arguments, so values assigned directly before
     * the view is created are replaced.
     */
    var path: String? = null
    var isVideo: Boolean? = null
    /**
     * When no listener is set, each button only dismisses the sheet.
     */
    var listener: MediaSheetListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding must be assigned here, because initializePlayer uses binding.j from onStart,
        // which runs later.
        binding = u8.d(inflater, container, false)
        setupViews(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the parent is a View, and the parent's background is cleared to
        // transparent.
        requireView().parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun setupViews(binding: u8) {
        requireArguments().let {
            path = it.getString(PATH_KEY)
            // getBoolean returns false when the key is absent, so a missing flag takes the image
            // branch.
            isVideo = it.getBoolean(IS_VIDEO_KEY)
        }

        val uri = Uri.parse(path)

        // The comparison is to true because the field is Boolean?, so null also takes the image
        // branch.
        if (isVideo == true) {
            binding.h.visibility = View.INVISIBLE
            binding.j.visibility = View.VISIBLE
            binding.g.text =
                getString(R.string.media_upload_sheet_change_selected_video_btn)
            binding.i.text =
                getString(R.string.media_upload_video_sheet_title)
        } else {
            binding.g.text =
                getString(R.string.media_upload_sheet_change_selected_image_btn)
            binding.i.text =
                getString(R.string.media_upload_image_sheet_title)

            // CenterCrop runs first and the corner rounding second, and both corner arguments come
            // from s.e(5).
            val rc = RequestOptions.bitmapTransform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCornersTransformation(
                        s.e(5),
                        s.e(5),
                        RoundedCornersTransformation.CornerType.ALL
                    )
                )
            )

            Glide.with(requireContext())
                .load(
                    requireActivity().contentResolver.openInputStream(uri)?.use {
                        BitmapFactory.decodeStream(it)
                    }
                )
                .apply(rc)
                .into(binding.h)
        }


        binding.c.setOnClickListener {
            dismiss()
        }

        binding.g.setOnClickListener {
            // The listener is called before dismiss, so it runs while the sheet is still attached.
            listener?.onChangeSelected()
            dismiss()
        }

        binding.d.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    interface MediaSheetListener {
        fun onChangeSelected()
        fun onConfirm()
    }

    /**
     * These fields outlive each player instance and carry the playback state from one release to
     * the next build.
     */
    private var player: ExoPlayer? = null

    private var playWhenReady = false
    private var currentWindowIndex = 0
    private var playbackPosition: Long = 0

    public override fun onStart() {
        super.onStart()
        // Build and release come in pairs. When Util.SDK_INT is at least 24, the player is built here and
        // released in onStop; otherwise it is built in onResume and released in onPause.
        if (Util.SDK_INT >= 24) {
            initializePlayer()
        }
    }

    public override fun onResume() {
        super.onResume()
        // On API 24 and above, a new player is built only when none exists, so the one built in
        // onStart is not duplicated.
        if (Util.SDK_INT < 24 || player == null) {
            initializePlayer()
        }
    }

    public override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }

    private fun initializePlayer() {
        player = ExoPlayer.Builder(requireActivity()).build()
            .also { exoPlayer ->
                binding.j.player = exoPlayer
                val mediaItem = MediaItem.fromUri(Uri.parse(path))
                exoPlayer.setMediaItem(mediaItem)
                exoPlayer.playWhenReady = playWhenReady
                // Seeking happens before prepare; on the first build this is window 0 at position
                // 0, and after a stop at 12000 ms it resumes at 12000.
                exoPlayer.seekTo(currentWindowIndex, playbackPosition)
                exoPlayer.prepare()
            }
    }

    private fun releasePlayer() {
        player?.run {
            // These values must be read before release(), and the this@ qualifiers are needed
            // because inside run the player's same-named properties would shadow the fields.
            playbackPosition = this.currentPosition
            this@MediaUploadSheet.currentWindowIndex = this.currentWindowIndex
            this@MediaUploadSheet.playWhenReady = this.playWhenReady
            release()
        }
        // Setting player to null lets onResume's null check rebuild the player and turns a second
        // release into a no-op.
        player = null
    }
}
