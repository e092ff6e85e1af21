/*
 * Adds shared window, sizing and slide behaviour to bottom sheet dialogs. onCreate reads the
 * screen mode from the arguments, and onCreateDialog sets the window animation and background on
 * API 27 and up. onViewCreated registers a show listener that sizes and expands the sheet once the
 * dialog appears, then attaches BottomSheetBaseCallback. Subclasses set contentView and
 * sheetListener, which then receive slide progress and a dismiss callback.
 */
package il.co.ellevia.buyme.bottomsheets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.annotation.RequiresApi
import com.microsoft.clarity.ry.a
import il.co.ellevia.buyme.R
import kotlin.math.abs

open class BottomSheetBase : BottomSheetDialogFragment()
{
    /**
     * Read only when the dialog is shown, so it must be set by then for its height to match the
     * peek height and for the opening onSlide call to run.
     */
    var contentView: View? = null

    var sheetListener: SheetListener? = null

    protected var helper: a? = null

    /**
     * Any stored value other than MODE_FULL takes the compact branch in both the show listener and
     * the callback.
     */
    private var screenMode = MODE_FULL

    override fun onAttach(context: Context)
    {
        super.onAttach(context)

        helper = a(context)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        arguments?.let {
            screenMode = it.getInt(ARGS_SCREEN_MODE, MODE_FULL)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val dialog = super.onCreateDialog(savedInstanceState)

        // O_MR1 is API 27, which also meets setupWindow's API 23 requirement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
        {
            setupWindow(dialog)
        }

        return dialog
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun setupWindow(dialog: Dialog)
    {
        dialog.window?.let { window ->

            // set animation
            window.attributes.windowAnimations = R.style.BottomSheet_DialogAnimation

            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)

            val invisibleShape = GradientDrawable()
            val whiteShape = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                val whiteColor = androidx.core.content.ContextCompat.getColor(requireContext(), android.R.color.transparent)
                setColor(whiteColor)
            }

            val ld = LayerDrawable(arrayOf(invisibleShape, whiteShape))
            // Pushes the second, transparent layer down by the full display height, leaving only
            // the empty first layer over the visible window.
            ld.setLayerInsetTop(1, displayMetrics.heightPixels)
            window.setBackgroundDrawable(ld)
        }
    }

    override fun onStart()
    {
        super.onStart()
        Log.d("SCREEN_OPEN_BOTTOM_SHEET", this.javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        attachShowListener()
    }

    private fun attachShowListener()
    {
        dialog?.setOnShowListener { dialogInterface: DialogInterface ->

            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            bottomSheetDialog.findViewById<View?>(R.id.design_bottom_sheet)?.let { bottomSheet ->

                val behavior = BottomSheetBehavior.from(bottomSheet)

                // Clears the sheet's own background, so only the content's drawing shows.
                bottomSheet.background = null

                when (screenMode)
                {
                    MODE_FULL ->
                    {
                        context?.let { context ->

                            behavior.peekHeight = com.microsoft.clarity.qz.s.a.h(context).y - getActionBarSize()

                            contentView?.layoutParams?.let {
                                it.height = behavior.peekHeight
                            }
                        }
                    }
                    else -> behavior.peekHeight = 0
                }

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = true
                behavior.addBottomSheetCallback(BottomSheetBaseCallback())

                // for dialog appearance animation
                contentView?.let { view -> sheetListener?.onSlide(view, 1.0f) }

                // for dialog disappear animation
                sheetListener?.onHide { if (bottomSheetDialog.isShowing) bottomSheetDialog.dismiss() }
            }
        }
    }

    private fun getActionBarSize():  Int
    {
        val attrs = intArrayOf(R.attr.actionBarSize)
        val ta = requireContext().obtainStyledAttributes(attrs)
        // Returns -1 when the attribute is not defined in the theme.
        val actionBarSize = ta.getDimensionPixelSize(0, -1)

        // The TypedArray is recycled once the value has been read, as the framework expects.
        ta.recycle()

        return actionBarSize
    }

    interface SheetListener
    {
        fun onHide(callback: () -> Unit)

        fun onSlide(view: View, slideOffset: Float)
    }

    inner class BottomSheetBaseCallback : BottomSheetBehavior.BottomSheetCallback()
    {
        override fun onStateChanged(bottomSheet: View, newState: Int)
        {
            // Dragging the sheet to hidden dismisses the fragment as well.
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
            {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float)
        {
            // negative if dialog is downwards
            if (slideOffset.isNaN()) return

            // Full mode reports 1 - |offset| and compact mode reports |offset|. For example, an
            // offset of -0.25 gives 0.75 in full mode and 0.25 in compact mode.
            if (screenMode == MODE_FULL)
            {
                sheetListener?.onSlide(bottomSheet, 1 - abs(slideOffset))
            }
            else
            {
                sheetListener?.onSlide(bottomSheet, abs(slideOffset))
            }
        }
    }

    companion object
    {
        // Stored under ARGS_SCREEN_MODE. MODE_FULL is also the fallback when the argument is
        // absent.
        const val MODE_FULL = 1
        const val MODE_COMPACT = 2

        const val ARGS_SCREEN_MODE = "args_screen_mode"
    }
}
