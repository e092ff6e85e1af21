/*
 * Plays back a recorded audio file inside a bottom sheet and lets the user either pass it on as a
 * VoiceNote or cancel. The path arrives through the fragment arguments set by newInstance and is
 * read in setupViews. initPlayer builds an ExoPlayer for it in onStart or onResume, depending on
 * Util.SDK_INT, and releasePlayer tears it down in the matching onStop or onPause. Position,
 * window index and playWhenReady are saved on release and fed into the next initPlayer, so a
 * rebuilt player resumes where the old one stopped. All three click handlers end in dismiss(), and
 * two of them report to the PlaybackListener first.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.Util
import com.microsoft.clarity.oy.w8
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.purchase.VoiceNote
import kotlin.math.roundToInt

class VoicePlayerBottomSheet : BottomSheetBase() {

    companion object Factory {
        val tag = VoicePlayerBottomSheet::class.java.toString()

        val audioPathKey = "audio_path"

        /**
         * Keeps the path in the arguments Bundle rather than a field, so setupViews can read it
         * back with requireArguments() after the fragment is recreated.
         */
        fun newInstance(audioPath: String): VoicePlayerBottomSheet {
            val fragment = VoicePlayerBottomSheet()

            val bundle = Bundle()
            bundle.putString(audioPathKey, audioPath)

            fragment.arguments = bundle

            return fragment
        }
    }

    interface PlaybackListener {
        fun onVoiceNoteReady(voiceNote: VoiceNote)

        fun onRecordingCancelled()
    }

    //region members
    private lateinit var binding: w8

    private var player: ExoPlayer? = null

    private var playWhenReady = false

    private var currentWindow = 0

    private var playbackPosition: Long = 0

    /**
     * Set by the host. When it is null, send and cancel still dismiss the sheet but report
     * nothing.
     */
    var listener: PlaybackListener? = null

    //endregion

    //region members
    private var audioPath = ""
    //endregion

    override fun onCreate(sis: Bundle?) {
        super.onCreate(sis)

        setStyle(
            STYLE_NORMAL,
            R.style.DialogStyle
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, sis: Bundle?): View {
        binding = w8.d(inflater, container, false)

        setupViews(binding)

        return binding.root
    }

    override fun onViewCreated(view: View, sis: Bundle?) {
        super.onViewCreated(view, sis)

        requireView().parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    private fun setupViews(b: w8) {
        // A missing argument yields an empty path, which initPlayer still parses into a media
        // item.
        audioPath = requireArguments().getString(audioPathKey) ?: ""

        b.f.setOnClickListener(this::onCancelClick)
        b.c_3.setOnClickListener(this::onDismissClick)
        b.d.setOnClickListener(this::onSendClick)
    }

    //region user interaction
    private fun onCancelClick(v: View) {
        cancel()
    }

    /**
     * Unlike cancel(), this handler only dismisses and does not call the listener.
     */
    private fun onDismissClick(v: View) {
        dismiss()
    }

    private fun onSendClick(v: View) {
        sendVoiceNote()
    }
    //endregion

    private fun initPlayer() {
        player =
            ExoPlayer.Builder(requireActivity())
                .build().also {
                    binding.e.player = it
                    binding.e.contentDescription = getString(R.string.record_bottom_sheet_recording_time_general_cd)

                    val mediaItem =
                        MediaItem.fromUri(
                            Uri.parse(audioPath)
                        )
                    it.setMediaItem(mediaItem)
                    it.playWhenReady = playWhenReady
                    // Seeking before prepare() applies the window and position kept by
                    // releasePlayer. On the first build both are 0, and playWhenReady starts
                    // false, so playback waits at the beginning.
                    it.seekTo(currentWindow, playbackPosition)
                    it.prepare()
                }
    }

    private fun sendVoiceNote() {
        // duration is in milliseconds, and the integer division truncates before rounding, so 4500
        // ms gives 4. With no player the length is 0.
        val duration = (player?.duration?.div(1000))?.toDouble()?.roundToInt() ?: 0

        listener?.onVoiceNoteReady(
            VoiceNote(audioPath, duration)
        )

        dismiss()
    }

    private fun cancel() {
        listener?.onRecordingCancelled()
        dismiss()
    }

    private fun releasePlayer() {
        player?.run {
            // The state is read before release(), because the released player is dropped and the
            // next initPlayer needs these values.
            playbackPosition = this.currentPosition
            currentWindow = this.currentWindowIndex
            playWhenReady = this.playWhenReady
            release()
        }
        player = null
    }

    override fun onStart() {
        super.onStart()
        // When Util.SDK_INT is 24 or more, the player lives from onStart to onStop. Below that, it lives
        // from onResume to onPause. Each creation must meet its matching release.
        if (Util.SDK_INT >= 24) {
            initPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check also rebuilds the player if none exists at this point, whatever Util.SDK_INT
        // is.
        if (Util.SDK_INT < 24 || player == null) {
            initPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT < 24) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT >= 24) {
            releasePlayer()
        }
    }
}
