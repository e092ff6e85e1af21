/*
 * Plays one video whose URL arrives as an intent extra. onCreate reads the URL and builds an
 * ExoPlayer attached to binding.b. The player loads the item at position 0 and prepares it without
 * starting playback. onDestroy releases the player, so it lives exactly as long as the activity.
 */
package il.co.ellevia.buyme.activities.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.microsoft.clarity.oy.b0

class VideoPreviewActivity : BaseActivity() {
    companion object {
        /**
         * Same key is written by start and read in onCreate.
         */
        private const val videoUrlExtra: String = "videoUrl"

        fun start(context: Context, videoUrl: String) {
            val start = Intent(context, VideoPreviewActivity::class.java)
            start.putExtra(videoUrlExtra, videoUrl)
            context.startActivity(start)
        }
    }

    private lateinit var binding: b0

    private var player: ExoPlayer? = null
    private var videoUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = b0.c(layoutInflater)
        setContentView(binding.root)

        //init member variables
        videoUrl = intent?.getStringExtra(videoUrlExtra)

        // Runs after videoUrl is read. If the extra is missing, the player is still attached but
        // gets no media item.
        initPlayer()
    }


    private fun initPlayer() {
        player = ExoPlayer.Builder(this).build()
        binding.b.player = player
        player?.let {
            videoUrl?.let {otherUrl ->
                val mediaItem = MediaItem.fromUri(otherUrl)
                it.setMediaItem(mediaItem)
                // Prepared but paused, so playback waits for the user.
                it.playWhenReady = false
                it.seekTo(0)
                it.prepare()
            }
        }
    }

    override fun onDestroy() {
        // Released and nulled before super.onDestroy, so no player outlives the screen.
        player?.release()
        player = null
        super.onDestroy()
    }
}
