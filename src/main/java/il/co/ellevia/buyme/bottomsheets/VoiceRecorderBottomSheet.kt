/*
 * Records up to 60 seconds of microphone audio to a fixed m4a file while a touch is held, then
 * passes the file path to the RecordingListener and closes the bottom sheet. The touch listener
 * posts startRunnable after the long-press timeout and stopRunnable shortly after release, both on
 * mainHandler, so a brief tap never starts the recorder. startOrRequestPermissions checks
 * RECORD_AUDIO before startRecording builds a MediaRecorder and a once-per-second Timer that
 * updates progress. stopRecording stops both and calls deliverRecording, or calls resetUi if
 * stopping throws. The recording flag is shared by the runnables, the timer task and
 * onDestroyView, which cancels pending runnables and releases the recorder when the view goes
 * away.
 */
package il.co.ellevia.buyme.bottomsheets

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.airbnb.lottie.LottieDrawable
import com.microsoft.clarity.oy.z8
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieComposition
import il.co.ellevia.buyme.R
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class VoiceRecorderBottomSheet : BottomSheetBase() {

    companion object Factory {
        val tag = VoiceRecorderBottomSheet::class.java.toString()

        fun newInstance(): VoiceRecorderBottomSheet {
            val fragment = VoiceRecorderBottomSheet()

            return fragment
        }
    }

    interface RecordingListener {
        fun onRecordingSaved(path: String)
    }

    //region members
    private lateinit var binding: z8

    private var recorder: MediaRecorder? = null

    /**
     * Set by initOutputFile each time the view is created. Every recording writes to the same file
     * name, so a new one replaces the last.
     */
    private var outputPath: String? = null

    /**
     * True from startRecording until stopRecording or onDestroyView. It keeps
     * startOrRequestPermissions from starting twice, makes stopRecording a no-op when nothing is
     * running, and stops the timer task from counting.
     */
    private var recording = false

    private var progressTimer: Timer? = null

    /**
     * Filled asynchronously by onAnimationLoaded. If the asset has not loaded when recording
     * starts, this is still null and startRecording loads the animation by name instead.
     */
    private var animationComposition: LottieComposition? = null

    private var vibrator: Vibrator? = null

    var listener: RecordingListener? = null
    //endregion

    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept as fields so the same instances can be passed to removeCallbacks, since a fresh lambda
     * would not match the one that was posted.
     */
    private var startRunnable = Runnable { startOrRequestPermissions() }
    private var stopRunnable = Runnable { stopRecording() }

    override fun onCreate(sis: Bundle?) {
        super.onCreate(sis)

        setStyle(
            STYLE_NORMAL,
            R.style.DialogStyle
        )

        vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                (context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
            } else {
                context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, sis: Bundle?): View {
        binding = z8.d(inflater, container, false)

        initOutputFile()

        setupViews(binding)

        return binding.root
    }

    override fun onViewCreated(view: View, sis: Bundle?) {
        super.onViewCreated(view, sis)

        requireView().parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Pending runnables are removed first, so neither can run against the destroyed binding. The
     * recorder is released without stop(), so a recording in progress is not delivered.
     */
    override fun onDestroyView() {
        mainHandler.removeCallbacks(startRunnable)
        mainHandler.removeCallbacks(stopRunnable)
        recording = false
        progressTimer?.cancel()
        progressTimer = null
        recorder?.release()
        recorder = null
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews(b: z8) {
        val context = requireContext()

        // When this check on the context passes, hovering over f also drives recording. Each
        // mapped event goes through dispatchTouchEvent and so reaches the touch listener set
        // below.
        if (com.microsoft.clarity.yz.a.a(context)) {
            // map hover actions onto the matching touch actions
            b.f.setOnHoverListener { v, motionEvent ->
                when (motionEvent.action) {
                    MotionEvent.ACTION_HOVER_ENTER -> {
                        motionEvent.action = MotionEvent.ACTION_DOWN
                        v.dispatchTouchEvent(motionEvent)
                    }
                    MotionEvent.ACTION_HOVER_MOVE -> {
                        motionEvent.action = MotionEvent.ACTION_MOVE
                        v.dispatchTouchEvent(motionEvent)
                    }
                    MotionEvent.ACTION_HOVER_EXIT -> {
                        motionEvent.action = MotionEvent.ACTION_UP
                        v.dispatchTouchEvent(motionEvent)
                    }
                    else -> {
                        // Other hover actions are reported as consumed without being forwarded.
                        true
                    }
                }
            }
        }

        b.f.setOnTouchListener { v, me ->
            when (me.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Recording starts only if the touch lasts the system long-press timeout. An
                    // earlier UP or CANCEL removes startRunnable before it runs.
                    mainHandler.postDelayed(startRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                    true
                }

                MotionEvent.ACTION_MOVE -> {

                    true
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    mainHandler.removeCallbacks(startRunnable)
                    mainHandler.removeCallbacks(stopRunnable)

                    // Both runnables are removed first, so a release before the timeout starts
                    // nothing, and a stop already queued is replaced rather than doubled.
                    // stopRecording then does nothing unless recording is true.
                    mainHandler.postDelayed(stopRunnable, 10)

                    true
                }

                else -> {
                    v.onTouchEvent(me)
                    true
                }
            }
        }

        b.c_3.setOnClickListener(this::onDismissClick)
        // set maximum recording time
        val formattedMaxTime = String.format(
            "%02d:%02d",
            TimeUnit.SECONDS.toMinutes(60),
            TimeUnit.SECONDS.toSeconds(60) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(60))
        )

        b.g.text = formattedMaxTime
        b.g.contentDescription = getString(R.string.record_bottom_sheet_maximum_recording_time_cd)
        b.h.contentDescription = getString(R.string.record_bottom_sheet_recording_time_cd, 0)
    }

    private fun onDismissClick(v: View) {
        dismiss()
    }

    private fun initOutputFile() {
        // Starting the asset load here gives it time to finish before the first press.
        // onAnimationLoaded keeps the result.
        loadAnimation()

        // Files go under the app's own external files directory, in its documents subfolder.
        val path = requireActivity().getExternalFilesDir("documents")?.absolutePath
        // prepare the output file to write to
        outputPath = "$path/greetingMsg.m4a"
    }

    private fun deliverRecording() {
        // Nothing is reported or dismissed when no path was set.
        outputPath?.let {
            listener?.onRecordingSaved(it)
            dismiss()
        }
    }

    private fun loadAnimation() {
        LottieCompositionFactory.fromAsset(
            context,
            "recording_audio_anim.json"
        ).addListener(this::onAnimationLoaded)
    }

    private fun onAnimationLoaded(composition: LottieComposition) {
        animationComposition = composition
    }

    /**
     * Returns the screen to its idle state after stopping fails. The recorder is released here
     * without calling stop().
     */
    private fun resetUi() {
        // stop the progress
        progressTimer?.run {
            cancel()
        }
        progressTimer = null

        // reset the recorder
        recorder?.release()
        recorder = null

        // reset the time
        binding.b.progress = 0
        binding.h.text = getString(R.string.app_zero_time_hhmm)

        // hide the animation
        binding.e.visibility = View.INVISIBLE

        // reset the play icon
        binding.f.setImageDrawable(
            androidx.core.content.ContextCompat.getDrawable(requireActivity(), R.drawable.ic_start_record)
        )
    }

    private fun startRecording() {

        // The pattern waits 0 ms, vibrates 100 ms, pauses 100 ms and vibrates 200 ms, once.
        vibrate(longArrayOf(0, 100, 100, 200))

        recording = true
        progressTimer = Timer()

        recorder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(requireContext())
            } else {
                MediaRecorder()
            }

        // prepare the recorder
        recorder?.run {
            // Source, format and encoder are set in this order before setOutputFile and prepare().
            // MediaRecorder throws IllegalStateException if that order is broken.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)

            setOutputFile(outputPath)
            setMaxDuration(60000)
        }

        // track the recording progress
        var progress = 0

        try {
            recorder?.run {
                prepare()
                start()

                binding.f.setImageDrawable(null)
                binding.e.visibility = View.VISIBLE

                // start the animation
                binding.e.run {
                    if (animationComposition != null) {
                        setComposition(animationComposition!!)
                    } else {
                        setAnimation("recording_audio_anim.json")
                    }

                    playAnimation()
                    repeatCount = LottieDrawable.INFINITE
                }

                // set up the timer
                progressTimer?.run {
                    // The task runs on the Timer's own thread, first after 1 ms and then every
                    // 1000 ms, so its UI work goes through runOnUiThread. activity is null-checked
                    // because the sheet may be detached between ticks.
                    schedule(object : TimerTask() {
                        override fun run() {
                            // Ticks stop counting at 60 or once recording is cleared, but the
                            // timer keeps firing until it is cancelled.
                            if (recording && progress < 60) {
                                progress++

                                activity?.runOnUiThread {
                                    try {
                                        // Progress 45 gives 45/60*100 = 75 percent and the text
                                        // 00:45. Progress 60 gives 100 percent and 01:00.
                                        val progressPercent = (progress.toDouble() / 60.toDouble() * 100.0).toInt()

                                        binding.b.progress = progressPercent

                                        val seconds = TimeUnit.SECONDS.toSeconds(progress.toLong()) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(progress.toLong()))

                                        val formattedTime = String.format("%02d:%02d", TimeUnit.SECONDS.toMinutes(progress.toLong()), seconds)

                                        binding.h.text = formattedTime

                                        binding.h.contentDescription = getString(R.string.record_bottom_sheet_recording_time_cd, seconds)
                                    } catch (_: Exception) {

                                    }
                                }
                            }
                        }
                    }, 1, 1000)
                }

            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs from startRunnable on the main thread.
     */
    private fun startOrRequestPermissions() {
        // check if the required permissions are granted
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            var permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            // check minimum api version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33, READ_MEDIA_AUDIO takes the place of READ_EXTERNAL_STORAGE in the
                // request.
                permissions = arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            }

            // This method does not start recording on this path. A later press runs the check
            // again.
            androidx.core.app.ActivityCompat.requestPermissions(
                requireActivity(),
                permissions,
                0
            )
        } else {
            // Guards against a second start while a recording is already running.
            if (!recording) {
                startRecording()
            }
        }
    }

    /**
     * Runs from stopRunnable on the main thread.
     */
    private fun stopRecording() {
        if (recording) {
            vibrate(longArrayOf(0, 100, 100, 200))

            Log.d("${Factory.tag}", "stopRecord")

            recording = false

            try {
                recorder?.run {
                    // stop() throws if too little audio was captured, for example after a very
                    // short hold. The catch below then resets the UI instead of delivering the
                    // file.
                    stop()
                    release()
                }

                recorder = null

                progressTimer?.run {
                    cancel()
                }
                progressTimer = null

                binding.e.visibility = View.GONE
                binding.f.setImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(requireActivity(), R.drawable.ic_start_record)
                )

                // The path is delivered only after stop() has succeeded, so the listener never
                // gets a file the recorder is still writing.
                deliverRecording()
            } catch (e: Exception) {
                Log.d("${Factory.tag}", "stopRecord exc $e")

                // If stop() threw, release() was skipped, so resetUi releases the recorder and
                // clears the timer.
                resetUi()
            }
        }
    }

    /**
     * Does nothing if no vibrator was obtained in onCreate. A repeat index of -1 plays the pattern
     * once without repeating.
     */
    fun vibrate(pattern: LongArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.run {
                val vibratorEffect = VibrationEffect.createWaveform(pattern, -1)

                vibrate(vibratorEffect)
            }
        } else {
            vibrator?.run {
                vibrate(pattern, -1)
            }
        }
    }
}
