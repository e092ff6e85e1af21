/*
 * Runs a purchase-flow screen where a photo or video, a voice note and optionally a recommended
 * category or brand are attached to a gift. Media comes from a chooser that combines camera and
 * gallery intents. Picked images are copied to PNG, camera photos are read back from a file handed
 * to the camera, and picked videos pass through a trimmer before they are previewed. Each change
 * is written into the object returned by purchaseListener.n() and passed back through
 * purchaseListener.x(), while isVideo, mediaPath, voiceNote and selectedCategory hold the same
 * choice locally. The result launchers are registered in onAttach and onCreateView, and the step
 * ends in onDismissed, which sets the WRITE_MSG purchase step.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.gowtham.library.utils.CompressOption
import com.gowtham.library.utils.TrimType
import com.gowtham.library.utils.TrimVideo
import com.microsoft.clarity.ex.i
import com.microsoft.clarity.oy.g6
import com.microsoft.clarity.py.r2

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.GalleryActivity
import il.co.ellevia.buyme.activities.common.VideoPreviewActivity
import il.co.ellevia.buyme.bottomsheets.BusinessDetailsBottomSheet
import il.co.ellevia.buyme.bottomsheets.HowToScanGiftCardPhysicalGiftBottomSheet
import il.co.ellevia.buyme.bottomsheets.HowToScanGiftCardPhysicalGiftBottomSheet.Companion.ButtonTypes as ButtonType
import il.co.ellevia.buyme.bottomsheets.HowToScanGiftCardPhysicalGiftBottomSheet.Companion.Mode
import il.co.ellevia.buyme.bottomsheets.MediaUploadSheet
import il.co.ellevia.buyme.bottomsheets.VoicePlayerBottomSheet
import il.co.ellevia.buyme.bottomsheets.VoiceRecorderBottomSheet
import il.co.ellevia.buyme.entities.brands.Brand
import il.co.ellevia.buyme.entities.common.FileContent
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.purchase.PURCHASE_STEP
import il.co.ellevia.buyme.entities.purchase.VoiceNote
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategory
import il.co.ellevia.buyme.entities.recommendedCategories.RecommendedCategorySelectable

import io.github.muddz.styleabletoast.StyleableToast

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date

import vn.tungdx.mediapicker.MediaItem

class UploadMediaFragment : com.microsoft.clarity.vy.a(),
    VoiceRecorderBottomSheet.RecordingListener,
    VoicePlayerBottomSheet.PlaybackListener,
    MediaUploadSheet.MediaSheetListener,
    HowToScanGiftCardPhysicalGiftBottomSheet.ButtonListener,
    r2.a {

    private var photoPath: String = ""
    /**
     * Set only by the trim result in onAttach; saveMediaSelection reads its getPathOrigin as the
     * video's real path.
     */
    private var videoItem: MediaItem? = null
    /**
     * Set by setMediaPreview for images to the copy written under the external documents
     * directory, and read by saveMediaSelection for imageRealPath.
     */
    private var imageItem: MediaItem? = null
    private var audioPlayer: ExoPlayer ?=null
    /**
     * Decides which branch the save methods take: true writes videoPath and clears the image
     * fields, and false does the reverse.
     */
    private var isVideo= false
    private var voiceNote: VoiceNote? = null
    /**
     * Holds the URI string of the current image or video; setMediaPreview overwrites it, and
     * clearMedia and onChangeSelected reset it to empty.
     */
    private var mediaPath = ""
    private lateinit var purchaseListener: i
    private var videoTrimResult: ActivityResultLauncher<Intent>?=null
    /**
     * Created in launchCameraChooser and passed to the camera as EXTRA_OUTPUT, so captureImage can
     * read the photo from it afterwards.
     */
    private var cameraImageFile: File?=null
    /**
     * Taken from the details, or from the chosen gift card id when one exists; it is passed to
     * t1.e0 and to the recommended-category sheet.
     */
    private var supplierId = 0
    /**
     * Either a RecommendedCategory or a Brand; saveSelectedCategory copies it into whichever
     * matching field of the details it fits.
     */
    private var selectedCategory: RecommendedCategorySelectable?= null
    /**
     * Refilled on each supplier response; if it ends up non-empty, restoreSelectedItems runs and
     * the recommended section is shown.
     */
    private val recommendedCategories = mutableListOf<RecommendedCategory>()
    private var displayBrands = false

    private lateinit var binding: g6

    private lateinit var cameraResult: ActivityResultLauncher<Intent>
    private lateinit var cameraPermissionResult: ActivityResultLauncher<Array<String>>
    private lateinit var audioPermissionResult: ActivityResultLauncher<Array<String>>

    private fun logUploadImage(camera: Boolean){
        val bundle = Bundle()
        bundle.putBoolean("camera", camera)
        bundle.putBoolean("gallery", !camera)
        u1.b("purchase", "buy_upload_image", bundle)
    }

    private fun logUploadVideo(){
        val bundle = Bundle()
        bundle.putString("source", "gallery")
        u1.b("purchase", "buy_upload_video", bundle)
    }

    /**
     * Sorts the chooser result by MIME type. A camera photo written through EXTRA_OUTPUT can come
     * back without a data URI, so uri!! throws and the exception is caught, leaving mimeType
     * empty. That empty type falls through to captureImage, which reads cameraImageFile instead. A
     * "video/mp4" result goes to the trimmer, and any "image/…" type is copied as a gallery image.
     */
    private fun onMediaPicked(requestCode: Int, result: ActivityResult?) {
        if(requestCode == PICK_MEDIA_REQUEST)
            if(result != null && result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                var mimeType = ""
                try {
                    val uri = data?.data
                    mimeType = requireActivity().contentResolver.getType(uri!!) ?:""
                    // Keeps read access to the picked URI after this result is handled, since the
                    // URI is stored in the details and read again later.
                    requireActivity().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }catch (e: Exception){
                    Log.i(TAG, e.toString())
                }
                if (mimeType.contains("video")) {
                    handleVideoPick(data)
                    logUploadVideo()
                } else if(mimeType.contains("image")) {
                    handleImagePick(data)
                    logUploadImage(false)
                }else{
                    captureImage()
                    logUploadImage(true)
                }
            }
    }

    /**
     * Decodes the photo the camera wrote into cameraImageFile and passes it through
     * com.microsoft.clarity.qz.d.b. It then deletes the original and writes the result into the
     * external documents directory under a name from qz.h.b(Date()). The new file's URI becomes
     * mediaPath before the preview and the save. When cameraImageFile is null, nothing happens.
     */
    private fun captureImage(){
        isVideo=false
        cameraImageFile?.let {
            val bm = BitmapFactory.decodeFile(it.absolutePath)
            val rotated = com.microsoft.clarity.qz.d.b(context, it.absolutePath, bm)
            it.delete()
            mediaPath = com.microsoft.clarity.qz.a.j(
                rotated,
                context,
                File(requireContext().getExternalFilesDir("documents")!!.path),
                com.microsoft.clarity.qz.h.b(Date())
            ).toURI().toString()
            setMediaPreview(mediaPath, false)
            saveMediaSelection()
        }
    }

    /**
     * Copies the picked image to a private PNG first. setMediaPreview then replaces mediaPath with
     * the returned "file:" path, so saveMediaSelection stores the copy rather than the content
     * URI. If the copy fails, the original URI is kept.
     */
    private fun handleImagePick(data: Intent?) {
        isVideo=false
        mediaPath = data?.data?.toString() ?: ""
        val path = saveImageAsPng(mediaPath)
        setMediaPreview(path, false)
        saveMediaSelection()
    }

    /**
     * A null URI becomes an empty string, which Uri.parse still accepts, so the trimmer is started
     * in every case; its result returns through videoTrimResult.
     */
    private fun handleVideoPick(data: Intent?) {
        val uri = data?.data
        val videoPath = uri?.toString()?:""
        val fileItem = MediaItem(2, Uri.parse(videoPath))
        startVideoTrim(fileItem)
    }

    /**
     * Limits the trimmed clip to a range of 1 to 30 and compresses it. "iw" is the legacy Java
     * locale code for Hebrew.
     */
    private fun startVideoTrim(uri: MediaItem) {
        TrimVideo.activity(uri.getUriOrigin().toString())
            .setCompressOption(CompressOption())
            .setTrimType(TrimType.MIN_MAX_DURATION).setMinToMax(1, 30)
            .setHideSeekBar(false)
            .setTitle(getString(R.string.purchase_progress_video_trimmer_edit))
            .setLocal("iw")
            .start(this, videoTrimResult)
    }

    /**
     * Works out the supplier id and passes a callback object to t1.e0. Inside the callback, c()
     * hides binding.z. j() parses the response as a Supplier, sets the logo on the chosen gift
     * card and passes the details back. It then copies displayBrands and the recommended
     * categories. If there are no categories, saveSelectedCategory runs with the current
     * selection, which may be null and so clears both stored fields.
     */
    private fun loadSupplier() {
        val details = purchaseListener.n()
        supplierId = details.supplierId ?: 0
        if(details.basket?.chosenGiftCard != null){
            supplierId = details.basket?.chosenGiftCard?.id?.toInt() ?: 0
        }
        t1.e0(supplierId, object : com.microsoft.clarity.vz.e(requireContext(), false){
            override fun c() {
                super.c()
                binding.z.visibility = View.GONE
            }
            override fun j(
                request: okhttp3.Call?,
                response: String?
            ) {
                super.j(request, response)
                val supplier = com.google.gson.Gson().fromJson(response, Supplier::class.java)
                details.basket?.chosenGiftCard?.supplierLogo = supplier.logo
                purchaseListener.x(details)
                displayBrands = supplier.displayBrands
                recommendedCategories.clear()
                if(supplier.recommendedCategories != null)
                    recommendedCategories.addAll(supplier.recommendedCategories)
                if(recommendedCategories.isNotEmpty())
                    restoreSelectedItems()
                else
                    saveSelectedCategory()
            }
        })
    }

    /**
     * Restores the screen from the stored details, then wires every button. The order matters: the
     * media preview and recommended items are restored before the listeners that read their
     * visibility.
     */
    private fun bindViews() {
        animateArrows()

        val details = purchaseListener.n()
        setMediaPreviewFromDetails(details.imagePath, details.videoPath)
        if (details.hasRecommendationCategories == true)
            restoreSelectedItems()

        // The attachment guide link is shown only for delivery gifts. Opening it also marks the
        // basket as scanned, so the same sheet is not shown again on continue.
        if(purchaseListener.n().gift?.isDelivery == true){
            binding.t.apply {
                visibility = View.VISIBLE
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener {
                    logMediaGuideClicked()
                    HowToScanGiftCardPhysicalGiftBottomSheet.newInstance(ButtonType.CLOSE, Mode.ATTACHMENT)
                        .also {
                            it.show(M3(HowToScanGiftCardPhysicalGiftBottomSheet.TAG), HowToScanGiftCardPhysicalGiftBottomSheet.TAG)
                            it.setListener(this@UploadMediaFragment)
                            markBasketScanned()
                        }
                }
            }
        }

        binding.p.setOnClickListener { requestAudioPermission() }

        binding.E.text = purchaseListener.n().receiverInfo?.fullName
        // binding.q starts the media flow: permissions first, then the camera/gallery chooser once
        // the permissions are granted.
        binding.q.setOnClickListener {
            requestMediaPermission()
        }

        binding.i.isActivated = true
        binding.v.setOnClickListener {
            val bundle = createEventBundle().apply {
                putString("media", if (isVideo) "video" else "image")
            }
            u1.b("purchase", "media_item_preview", bundle)
            openMediaPreview()
        }
        // Deleting the image or video hides the preview group and clears both the local fields and
        // the stored image and video paths.
        binding.k.setOnClickListener {
            val bundle = createEventBundle().apply {
                putString("media", if (isVideo) "video" else "image")
            }
            u1.b("purchase", "media_item_delete", bundle)
            binding.c_3.visibility = View.GONE
            binding.q.visibility = View.VISIBLE
            refreshMediaState()
            clearMedia()
        }
        binding.j.setOnClickListener {
            val bundle = createEventBundle().apply {
                putString("media", "voice")
            }
            u1.b("purchase", "media_item_delete", bundle)
            binding.b.visibility = View.GONE
            binding.p.visibility = View.VISIBLE
            refreshMediaState()
            clearVoiceNote()
        }
        // Continue. For a delivery gift with any media, category or voice note added, the
        // scan-guide sheet is shown once with a CONTINUE button; its dismissal comes back through
        // onDismissed. A basket that is null, or whose openedScanBottomSheet is already true,
        // skips the sheet and calls onDismissed(null) directly. That call saves the media and
        // calls purchaseListener.N(4).
        binding.i.setOnClickListener {
            val isMediaAdded = binding.D.isVisible
                    || binding.b.isVisible
                    || binding.c_3.isVisible
            if(binding.i.isActivated) {
                val details = purchaseListener.n()
                // Compared with false explicitly, so a null basket does not show the sheet.
                if(details.basket?.openedScanBottomSheet == false) {
                    if(details.gift?.isDelivery == true && isMediaAdded){
                        HowToScanGiftCardPhysicalGiftBottomSheet.newInstance(ButtonType.CONTINUE, Mode.ATTACHMENT)
                            .also {
                                it.show(M3(HowToScanGiftCardPhysicalGiftBottomSheet.TAG), HowToScanGiftCardPhysicalGiftBottomSheet.TAG)
                                markBasketScanned()
                                it.setListener(this@UploadMediaFragment)
                            }
                        return@setOnClickListener
                    }
                }
                onDismissed(null)
            }
        }

        binding.n.setOnClickListener {
            val bundle = createEventBundle().apply {
                putString("media", if (isVideo) "video" else "image")
            }
            u1.b("purchase", "media_item_edit", bundle)
            openMediaEditSheet()
        }

        binding.m.setOnClickListener {
            val bundle = createEventBundle().apply {
                putString("media", "voice")
            }
            u1.b("purchase", "media_item_edit", bundle)
            requestAudioPermission()
        }

        loadVoiceNote()

        // Waits 500 ms so the view is laid out before it asks for accessibility focus on
        // binding.F.
        binding.F.postDelayed({ binding.F.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, 500)
    }

    /**
     * An image wins over a video when both paths are stored; when both are empty, the preview
     * stays hidden.
     */
    private fun setMediaPreviewFromDetails(imagePath: String?, videoPath: String?) {
        if (!imagePath.isNullOrEmpty())
            setMediaPreview(imagePath, false)
        else if (!videoPath.isNullOrEmpty())
            setMediaPreview(videoPath, true)
    }

    /**
     * basket is replaced with a data-class copy; when basket is null it stays null and nothing is
     * marked.
     */
    private fun markBasketScanned() {
        val details = purchaseListener.n()
        details.basket = details.basket?.copy(openedScanBottomSheet = true)
        purchaseListener.x(details)
    }

    /**
     * Sets isVideo and mediaPath before anything can fail, so they change even when the preview
     * cannot be built. The URI is opened and decoded to a bitmap, and the preview group is made
     * visible. For images, the bitmap is also written to the external documents directory and
     * wrapped as imageItem. Glide then draws the thumbnail with a center crop and rounded corners.
     * Any exception, such as a missing file, is swallowed and leaves the views as they were.
     */
    private fun setMediaPreview(mediaUri: String, isVideo: Boolean) {
        this.isVideo = isVideo
        this.mediaPath = mediaUri

        val uri = Uri.parse(mediaUri)
        try {
            val inputStream = requireActivity().contentResolver.openInputStream(uri)
            val decodeStream = inputStream.use { BitmapFactory.decodeStream(it) }

            binding.c_3.isVisible = true
            binding.q.isVisible = false

            refreshMediaState()

            if (isVideo) {
                binding.x.visibility = View.VISIBLE
                binding.d.text = getString(R.string.upload_media_attached_video)
            } else {
                binding.d.text = getString(R.string.upload_media_attached_image)
                binding.x.visibility = View.GONE
                val outputDir: File? = requireActivity().getExternalFilesDir("documents")
                val fileTemp = com.microsoft.clarity.qz.a.j(decodeStream, context, File(outputDir.toString()), com.microsoft.clarity.qz.h.b(Date()))
                val fileUri = Uri.parse(fileTemp.toString())
                imageItem = MediaItem(1, fileUri)
            }

            val transformation = com.bumptech.glide.load.MultiTransformation(
                com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                    com.microsoft.clarity.qz.s.e(5),
                    0,
                    jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL
                )
            )
            if(isVideo) {
                // thumbnailPath is set directly on the object returned by purchaseListener.n(),
                // with no x() call here.
                purchaseListener.n().thumbnailPath = mediaUri
                Glide.with(requireActivity()).load(mediaUri).centerCrop()
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                    .into(binding.w)
            }else {
                purchaseListener.n().thumbnailPath = mediaUri
                Glide.with(requireContext()).load(decodeStream)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                    .into(binding.w)
            }

        } catch (ignored: Exception){ }
    }

    private fun refreshMediaState() {

    }

    /**
     * Shows binding.r in place of binding.G and wires the open, clear and details actions of the
     * recommended section.
     */
    private fun setupRecommendedSection() {
        binding.G.visibility = View.GONE
        binding.r.visibility = View.VISIBLE
        binding.r.setOnClickListener {
            u1.b("rcmnd", "rcmnd_click", createBaseBundle())
            showRecommendedCategorySheet()
        }
        binding.o.setOnClickListener { showRecommendedCategorySheet() }
        binding.l.setOnClickListener { clearSelectedCategory() }
        binding.B.setOnClickListener { showSelectedItemDetails() }
    }

    private fun showRecommendedCategorySheet() {
        // A sheet already present under this tag means a fast double tap would stack a second one,
        // so the method returns early.
        if (childFragmentManager.findFragmentByTag(com.microsoft.clarity.hy.e.a()) != null)
            return

        // The sheet is given onRecommendedCategorySelected as a function reference through M4, so
        // a pick comes back with fromDialog set by the sheet.
        val sheet = com.microsoft.clarity.hy.e.b(recommendedCategories, supplierId, displayBrands)
        sheet.M4(::onRecommendedCategorySelected)
        sheet.show(childFragmentManager, com.microsoft.clarity.hy.e.a())
    }

    /**
     * Clearing shows binding.r again and writes the empty selection, which clears both
     * selectedBrand and selectedRecommendedCategory in the details.
     */
    private fun clearSelectedCategory() {
        selectedCategory = null
        binding.r.visibility = View.VISIBLE
        binding.D.visibility = View.GONE
        saveSelectedCategory()
        refreshMediaState()
    }

    /**
     * A RecommendedCategory opens the sheet from com.microsoft.clarity.hy.i. A Brand opens
     * BusinessDetailsBottomSheet with the supplier name and user id, falling back to empty
     * strings. Other subtypes and null do nothing.
     */
    private fun showSelectedItemDetails() {
        if (childFragmentManager.findFragmentByTag(com.microsoft.clarity.hy.i.a()) != null)
            return

        when (val selected = selectedCategory) {
            is RecommendedCategory ->
                com.microsoft.clarity.hy.i.b(selected)
                    .show(childFragmentManager, com.microsoft.clarity.hy.i.a())
            is Brand -> {
                val supplierName = purchaseListener.n().supplierName ?: ""
                val userId = v1_2.x()?.id?.toString() ?: ""
                BusinessDetailsBottomSheet.newInstance(selected, supplierName, userId)
                    .show(childFragmentManager, BusinessDetailsBottomSheet.TAG)
            }
        }
    }

    /**
     * Handles both fresh picks and restores. It swaps the prompt for the selected card, stores the
     * selection, and sends the "rcmnd_success" event through showSelectedRecommendedItem. A
     * category shows its name and image, and a brand shows its title and mainPic. The receiver's
     * name is put into the title string.
     */
    private fun onRecommendedCategorySelected(
        category: RecommendedCategorySelectable,
        fromDialog: Boolean
    ) {
        binding.r.visibility = View.GONE
        binding.D.isVisible = true
        selectedCategory = category
        saveSelectedCategory()
        if(category is RecommendedCategory)
            showSelectedRecommendedItem(category.name ?: "", category.image ?: "", fromDialog, true)
        else if(category is Brand)
            showSelectedRecommendedItem(category.title ?: "", category.mainPic ?: "", fromDialog, false)
        val receiverName = purchaseListener.n().receiverInfo?.fullName
        binding.C.text = getString(R.string.upload_media_selected_business_title, receiverName)
        refreshMediaState()
    }

    /**
     * Adds "rcmnd" to the base bundle, defaulting to false when v1_2.u() or its flag is null.
     */
    private fun createEventBundle(): Bundle {
        return createBaseBundle().apply {
            putBoolean("rcmnd", v1_2.u()?.hasRecommendationCategories ?: false)
        }
    }

    /**
     * The "source" value is "popup" when fromDialog is true and "main" otherwise;
     * restoreSelectedItems always passes false, so restored picks report "main".
     */
    private fun showSelectedRecommendedItem(title: String, image: String, fromDialog: Boolean, isCategory: Boolean) {
        u1.b("rcmnd", "rcmnd_success", createBaseBundle().apply {
            putString("click", title)
            putString("source", if(fromDialog) "popup" else "main")
            putString("box_name", if(isCategory) "category" else "supplier")
        })
        binding.h.text = title
        Glide.with(requireContext()).load(image).into(binding.A)
    }

    /**
     * gift_price falls back to 0.0 when the gift or its value is null.
     */
    private fun createBaseBundle(): Bundle {
        return androidx.core.os.bundleOf().apply {
            putString("gift_name", purchaseListener.n().gift?.name)
            putDouble("gift_price", purchaseListener.n().gift?.value ?: 0.0)
            putString("class", com.microsoft.clarity.qz.t.a(purchaseListener.n().gift))
        }
    }

    /**
     * Builds a new ExoPlayer for voiceNote, releasing any earlier one first so repeated recordings
     * do not leave players running. The player is prepared with playWhenReady false and position
     * 0, so audio loads without playing. Once STATE_READY is reached, binding.y is hidden and the
     * duration is known. The position view then shows duration/1000 as two digits; for example,
     * 12,500 ms gives "00:12".
     */
    private fun setupAudioPlayer() {
        audioPlayer?.release()
        audioPlayer = ExoPlayer.Builder(requireContext()).build()
        binding.s.player = audioPlayer
        audioPlayer?.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if(isPlaying) {
                    val bundle = createEventBundle().apply {
                        putString("media", "voice")
                    }
                    u1.b("purchase", "media_item_preview", bundle)
                }
            }
            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                if (state == Player.STATE_READY){
                    binding.y.visibility = View.GONE
                }
            }
        })

        val audioItem = com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(voiceNote?.path))
        audioPlayer?.apply {
            setMediaItem(audioItem)
            playWhenReady = false
            seekTo(0)
            prepare()
        }

        audioPlayer?.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    val minute = kotlin.math.abs((audioPlayer?.duration ?: 0L) / 1000)
                    val exoPlayerDuration = binding.s.findViewById<TextView>(R.id.exo_position)
                    exoPlayerDuration.text = String.format("00:%02d", minute)
                }
            }
        })

        audioPlayer?.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    val minute = kotlin.math.abs((audioPlayer?.duration ?: 0L) / 1000)
                    val exoPlayerDuration = binding.s.findViewById<TextView>(R.id.exo_position)
                    exoPlayerDuration.text = String.format("00:%02d", minute)
                }
            }
        })
    }

    /**
     * Opens VoiceRecorderBottomSheet on the activity's fragment manager. Any earlier instance with
     * the same tag is removed in the same transaction, so only one exists.
     */
    private fun openChooseMediaSheet() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val prev = requireActivity().supportFragmentManager.findFragmentByTag(VoiceRecorderBottomSheet.Factory.tag)

        if(prev != null)
            transaction?.remove(prev)

        val df = VoiceRecorderBottomSheet.Factory.newInstance()
        df.listener = this
        df.show(transaction, VoiceRecorderBottomSheet.Factory.tag)
    }

    /**
     * Opens the system details page for this app's package, where permissions denied before can be
     * changed.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.setData(uri)
        startActivity(intent)
    }

    /**
     * The sheet receives the current path and type, and its listener is this fragment;
     * onChangeSelected handles a request to swap the media.
     */
    private fun openMediaEditSheet() {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val prev = requireActivity().supportFragmentManager.findFragmentByTag(MediaUploadSheet.TAG)

        if(prev != null)
            transaction?.remove(prev)

        val bottomSheet = MediaUploadSheet.newInstance(mediaPath, isVideo)
        bottomSheet.listener = this
        bottomSheet.show(transaction, MediaUploadSheet.TAG)
    }

    /**
     * Images open in GalleryActivity as a one-item list starting at index 0; videos open in
     * VideoPreviewActivity with mediaPath.
     */
    private fun openMediaPreview() {
        val content = FileContent().apply {
            type = if(this@UploadMediaFragment.isVideo) "video/mp4" else "image/jpg"
            url = mediaPath
        }
        if(!isVideo)
            GalleryActivity.start(requireContext(), arrayListOf(content), 0)
        else
            VideoPreviewActivity.start(requireContext(), mediaPath)
    }

    /**
     * Drops the note locally and in the details, stamping lastUpdateDate so the change is recorded
     * with a time.
     */
    private fun clearVoiceNote() {
        voiceNote = null
        val details = purchaseListener.n()
        details.apply {
            lastUpdateDate = Date()
            voiceNotePath = null
        }
        purchaseListener.x(details)
    }

    /**
     * Empties all four stored image and video paths together, so no stale real path remains beside
     * an empty display path.
     */
    private fun clearMedia() {
        isVideo = false
        mediaPath = ""
        val details = purchaseListener.n()
        details.apply {
            lastUpdateDate = Date()
            imagePath = ""
            videoPath = ""
            imageRealPath = ""
            videoRealPath = ""
        }
        purchaseListener.x(details)
    }

    /**
     * While v1_2.m() is 0 or 1, the count is raised through v1_2.L and the system request is
     * launched. For example, m() = 0 becomes L(1). Once m() is above 1 and RECORD_AUDIO is still
     * not granted, the rationale dialog is shown instead.
     */
    private fun requestAudioPermission() {
        val audioPermissions = arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
        if(v1_2.m() > 1 && !audioPermissions.toList().hasPermissions()) {
            val title = getString(R.string.ask_audio_permission_title)
            val description = getString(R.string.ask_auido_permission_description)
            showPermissionRationale(title, description)
            return
        }
        v1_2.apply { L(m() + 1) }
        audioPermissionResult.launch(audioPermissions)
    }

    /**
     * Android 13 (TIRAMISU) and later use the granular READ_MEDIA_IMAGES and READ_MEDIA_VIDEO
     * permissions; older versions use READ_EXTERNAL_STORAGE. CAMERA is requested in both cases.
     * The same counter rule as requestAudioPermission applies, using v1_2.o() and v1_2.N.
     */
    private fun requestMediaPermission() {
        val mediaPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        if(v1_2.o() > 1 && !mediaPermissions.toList().hasPermissions()) {
            val title = getString(R.string.ask_media_permission_title)
            val description = getString(R.string.ask_media_permission_description)
            showPermissionRationale(title, description)
            return
        }
        v1_2.apply { N(o() + 1) }
        cameraPermissionResult.launch(mediaPermissions)
    }

    private fun saveVoiceDetails() {
        val details = purchaseListener.n()
        details.apply {
            lastUpdateDate = Date()
            voiceNotePath = voiceNote
        }
        purchaseListener.x(details)
    }

    /**
     * Writes the final media state, sets purhcaseStep to WRITE_MSG and passes the details back.
     * Only one of imagePath and videoPath keeps mediaPath; the other is set to empty. For each
     * attached item, image, video or voice, a success event is sent. The "add_media" bundle is
     * sent only when skipScanGift is true, which onDismissed passes for every button except CLOSE.
     */
    private fun saveMediaDetails(skipScanGift: Boolean) {
        val details = purchaseListener.n()
        details.apply {
            lastUpdateDate = Date()
            voiceNotePath = voiceNote
        }
        if(voiceNote?.path != null)
            u1.a("purchase", "buy_add_record_success")

        val bundle = Bundle().apply {
            putString("gift_name", purchaseListener.n().gift?.name)
            putDouble("gift_price", purchaseListener.n().gift?.value ?: 0.0)
        }

        if(isVideo) {
            details.videoPath = mediaPath
            details.imagePath = ""
            if(!details.videoPath.isNullOrEmpty())
                u1.a("purchase", "buy_add_video_success")
        } else {
            details.imagePath = mediaPath
            details.videoPath = ""
            if(!details.imagePath.isNullOrEmpty())
                u1.a("purchase", "buy_add_image_success")
        }
        // The category is written again here so the stored selection matches selectedCategory
        // before the step changes.
        saveSelectedCategory()
        bundle.apply {
            putBoolean("image", !details.imagePath.isNullOrEmpty())
            putBoolean("video", !details.videoPath.isNullOrEmpty())
            putBoolean("voice", !details.voiceNotePath?.path.isNullOrEmpty())
            putBoolean("rcmnd", v1_2.u()?.hasRecommendationCategories?:false)
        }
        if(skipScanGift)
            u1.b("purchase", "add_media", bundle)

        details.purhcaseStep = PURCHASE_STEP.WRITE_MSG
        purchaseListener.x(details)

    }

    /**
     * Stores mediaPath with the real path of the matching MediaItem and blanks the other type. A
     * null item gives a null real path.
     */
    private fun saveMediaSelection() {
        val details = purchaseListener.n()
        details.lastUpdateDate = Date()
        if(isVideo) {
            details.videoPath = mediaPath
            details.videoRealPath = videoItem?.getPathOrigin(context)
            details.imagePath = ""
            details.imageRealPath = ""
        } else {
            details.imagePath = mediaPath
            details.imageRealPath = imageItem?.getPathOrigin(context)
            details.videoPath = ""
            details.videoRealPath = ""
        }
        purchaseListener.x(details)
    }

    /**
     * Both fields are reset first, so a null selection clears any earlier category or brand, and a
     * new pick of one type removes the other.
     */
    private fun saveSelectedCategory() {
        val details = purchaseListener.n()
        details.selectedBrand = null
        details.selectedRecommendedCategory = null
        selectedCategory?.let {
            if(it is Brand)
                details.selectedBrand = it
            else if(it is RecommendedCategory)
                details.selectedRecommendedCategory = it
        }
        purchaseListener.x(details)
    }

    /**
     * Builds the recommended section, then replays any stored category and then any stored brand
     * through onRecommendedCategorySelected with fromDialog false.
     */
    private fun restoreSelectedItems() {
        setupRecommendedSection()
        if(purchaseListener.n().selectedRecommendedCategory != null) {
            val category: RecommendedCategorySelectable? = purchaseListener.n().selectedRecommendedCategory
            onRecommendedCategorySelected(category!!, false)
        }
        if(purchaseListener.n().selectedBrand != null) {
            val brand: Brand? = purchaseListener.n().selectedBrand
            onRecommendedCategorySelected(brand!!, false)
        }
    }

    /**
     * Replaying a stored note goes through onVoiceNoteReady, which rebuilds the player and stores
     * the note again.
     */
    private fun loadVoiceNote() {
        purchaseListener.n().voiceNotePath?.let { path ->
            onVoiceNoteReady(path)
        }
    }

    private fun logMediaGuideClicked() {
        val details = purchaseListener.n()
        u1.b("upsell", "media_guide_clicked", Bundle().apply {
            putString("gift_name", details.gift?.name)
            putString("supplier", details.supplierName)
            // "rcmnd" is true when the supplier returned at least one recommended category.
            putBoolean("rcmnd", !recommendedCategories.isEmpty())
        })
    }

    private fun logQrCodeCurtainClose(buttonType: ButtonType) {
        val details = purchaseListener.n()
        u1.b("upsell", "qr_code_curtain_close", Bundle().apply {
            putString("gift_name", details.gift?.name)
            putString("supplier", details.supplierName)
            // The source reads "media screen - " followed by the button's analyticsName.
            putString("source", "media screen - " + buttonType.analyticsName)
        })
    }

    /**
     * Moves the view from -10 to 10 pixels on the X axis over 400 ms, reversing and repeating
     * until the animator is stopped.
     */
    private fun animateArrow(arrow: View) {
        val animator = ObjectAnimator.ofFloat(arrow, "translationX", -10f, 10f)
        animator.duration = 400
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
    }

    private fun animateArrows() {
        animateArrow(binding.e)
        animateArrow(binding.u)
        animateArrow(binding.g)
    }

    /**
     * True only when every permission in the list is granted; an empty list gives true.
     */
    private fun List<String>.hasPermissions() =
        all {
            androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * The dialog carries SETTINGS_PERMISSION_REQUEST and cannot be cancelled. When i() is later
     * called with that code, openAppSettings runs.
     */
    private fun showPermissionRationale(title: String, description: String) {
        val transaction = M3(r2.g2)
        r2.q4(
            SETTINGS_PERMISSION_REQUEST,
            title,
            description,
            getString(R.string.ask_permission_accept),
            getString(R.string.ask_permission_decline),
            null
        ).apply {
            setCancelable(false)
            show(transaction!!, r2.g2)
        }
    }

    /**
     * Reads the image through com.microsoft.clarity.qz.a.h with 1024, passes it through qz.d.b and
     * saves it as a PNG in app-private storage named bm_<millis>.png. It returns that file's path
     * with a "file:" prefix. The quality value 100 has no effect for PNG, which is lossless. If
     * the context is gone or any step throws, the input path is returned unchanged.
     */
    private fun saveImageAsPng(path: String): String {
        val context = context ?: return path
        try {
            val inputStream = context.contentResolver.openInputStream(Uri.parse(path))
            val bitmap = inputStream.use { com.microsoft.clarity.qz.a.h(it, 1024, null) }
            val outputSteam = ByteArrayOutputStream()
            com.microsoft.clarity.qz.d.b(context, path, bitmap)
                .compress(Bitmap.CompressFormat.PNG, 100, outputSteam)
            val bytes = outputSteam.toByteArray()
            val name = "bm_${System.currentTimeMillis()}.png"
            context.openFileOutput(name, Context.MODE_PRIVATE)?.use { it.write(bytes) }
            return context.getFileStreamPath(name)?.path?.let { "file:$it" } ?: path
        } catch (exception: Exception) {
            Log.e(TAG, exception.toString())
        }

        return path
    }

    /**
     * Drops the current media both on screen and in the details, then restarts the permission and
     * chooser flow so new media can be picked.
     */
    override fun onChangeSelected() {
        mediaPath = ""
        clearMedia()
        binding.c_3.visibility = View.GONE
        binding.q.visibility = View.VISIBLE
        refreshMediaState()
        requestMediaPermission()
    }

    override fun onButtonClicked(buttonType: ButtonType) {
        val details = purchaseListener.n()
        u1.b("upsell", "qr_code_curtain_cta", Bundle().apply {
            putString("gift_name", details.gift?.name)
            putString("supplier", details.supplierName)
            putString("source", "media screen - " + buttonType.analyticsName)
        })
    }

    /**
     * A null buttonType comes from the direct continue path: media is saved with skipScanGift
     * true, N(4) is called, and nothing is logged. CONTINUE behaves the same but also logs the
     * close. CLOSE saves with skipScanGift false, skips N(4) and logs.
     */
    override fun onDismissed(buttonType: ButtonType?) {
        saveMediaDetails(buttonType != ButtonType.CLOSE)
        if(buttonType != ButtonType.CLOSE)
            purchaseListener.N(4)
        buttonType?.let {
            logQrCodeCurtainClose(it)
        }
    }

    /**
     * Opens VoicePlayerBottomSheet for the new recording after removing any earlier one, with this
     * fragment as listener.
     */
    override fun onRecordingSaved(audioPath: String) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val prev = requireActivity().supportFragmentManager.findFragmentByTag(VoicePlayerBottomSheet.Factory.tag)
        if(prev != null)
            transaction.remove(prev)

        val df = VoicePlayerBottomSheet.Factory.newInstance(audioPath)
        df.listener = this
        df.show(transaction, VoicePlayerBottomSheet.Factory.tag)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must sit in a NavHostFragment whose parent implements i; any other hosting
        // fails this cast with a ClassCastException.
        purchaseListener = (parentFragment as NavHostFragment).parentFragment as i
        videoTrimResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val resultUri = Uri.parse(TrimVideo.getTrimmedVideoPath(data))
                    val filePath = resultUri.toString()
                    Log.d("startForResultTrimmer", "Video size:: ${File(filePath).length() /1024}")
                    videoItem = MediaItem(2, resultUri)
                    isVideo=true
                    mediaPath = "file://$filePath"
                    setMediaPreview(mediaPath, true)
                    saveMediaSelection()
                } else
                    StyleableToast.makeText(context, getString(R.string.app_video_not_exists), Toast.LENGTH_LONG, R.style.CustomToastStyle).show()
            }
        }
    }

    override fun onConfirm() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = g6.d(inflater, container, false)

        // Proceeds to the chooser only when every requested permission was granted; one denial
        // ends the flow silently. Any later retry may show the rationale dialog instead.
        cameraPermissionResult = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (!permissions.entries.all { it.value })
                return@registerForActivityResult
            val bundle = Bundle().apply {
                putString("event_name", purchaseListener.n().event?.name)
                putString("gift_name", purchaseListener.n().gift?.name)
                putDouble("gift_price", purchaseListener.n().gift?.value ?: 0.0)
            }
            u1.b("purchase", "buy_add_media", bundle)
            launchCameraChooser()
        }

        audioPermissionResult = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            if (!permissions.entries.all { it.value })
                return@registerForActivityResult
            openChooseMediaSheet()
        }

        // PICK_MEDIA_REQUEST is the only code passed, so onMediaPicked's check always matches for
        // this launcher.
        cameraResult = registerForActivityResult( ActivityResultContracts.StartActivityForResult()
        ) { this.onMediaPicked(PICK_MEDIA_REQUEST, it) }

        return binding.root
    }

    override fun onShown(buttonType: ButtonType) {
        val details = purchaseListener.n()
        u1.b("upsell", "qr_code_curtain_landing", Bundle().apply {
            putString("gift_name", details.gift?.name)
            putString("supplier", details.supplierName)
            putString("source", "media screen - " + buttonType.analyticsName)
        })
    }

    /**
     * Builds a chooser whose main intent is a gallery pick for images and videos, with photo and
     * video capture offered as extra options. The photo intent writes into a FileProvider URI for
     * cameraImageFile, using the authority packageName + ".provider". This is why a result without
     * data is treated as a camera photo. If no file was created, the photo intent has no
     * EXTRA_OUTPUT.
     */
    private fun launchCameraChooser(){
        val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        val intentGallery = Intent(Intent.ACTION_PICK).apply { type = "image/* video/*" }

        cameraImageFile = com.microsoft.clarity.yz.s.a(requireActivity())
        cameraImageFile?.let {
            photoPath = it.absolutePath
            val fileProvider = FileProvider.getUriForFile(
                requireActivity(),
                requireActivity().applicationContext.packageName + ".provider",
                it
            )
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider)
        }

        val intentArray = arrayOf(takePhotoIntent, takeVideoIntent)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intentGallery)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Choose an action")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        cameraResult.launch(chooserIntent)
    }

    override fun g(requestCode: Int, extra: Parcelable?) {}

    /**
     * Only SETTINGS_PERMISSION_REQUEST is handled; any other code is ignored.
     */
    override fun i(requestCode: Int, extra: Parcelable?) {
        when (requestCode) {
            SETTINGS_PERMISSION_REQUEST -> openAppSettings()
        }
    }

    /**
     * The supplier request is started before bindViews restores stored media, the voice note and
     * any selections that were already saved.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSupplier()
        bindViews()
    }

    /**
     * The player is released with the view, since it is bound to binding.s and would otherwise
     * keep holding decoder resources.
     */
    override fun onDestroyView() {
        audioPlayer?.release()
        audioPlayer = null
        super.onDestroyView()
    }

    /**
     * Swaps the record button for the voice-note group, builds the player and stores the note in
     * the details. It also runs when a stored note is restored.
     */
    override fun onVoiceNoteReady(voiceNote: VoiceNote) {
        binding.p.visibility = View.GONE
        binding.b.visibility = View.VISIBLE
        refreshMediaState()
        this.voiceNote = voiceNote
        setupAudioPlayer()
        saveVoiceDetails()

        u1.a("purchase", "buy_add_record")
    }

    /**
     * Clears any note and reopens the recorder sheet so a new recording can be made straight away.
     */
    override fun onRecordingCancelled() {
        voiceNote = null
        clearVoiceNote()
        openChooseMediaSheet()
    }

    companion object {
        // Name of the companion object's class
        private val TAG: String = javaClass.name
        /**
         * Private code used only to tag results from cameraResult.
         */
        private const val PICK_MEDIA_REQUEST = 1
        private const val MEDIA_PERMISSION_REQUEST = 124
        /**
         * Request code given to the rationale dialog and matched in i() to open the app settings.
         */
        private const val SETTINGS_PERMISSION_REQUEST = 125

        fun getTag(): String = TAG

        fun newInstance() = UploadMediaFragment()
    }
}
