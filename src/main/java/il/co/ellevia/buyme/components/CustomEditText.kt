package il.co.ellevia.buyme.components

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText

import kotlin.jvm.JvmOverloads
import com.microsoft.clarity.ky.g
import com.microsoft.clarity.oy.p8
import com.microsoft.clarity.yz.a

import il.co.ellevia.buyme.R

/**
 * A customizable edit text
 */
class CustomEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    // Whether the edit text is required
    private var required = false
    private var error = false
    val text: String get() = editText.text.toString()
    var errorText = ""
    /**
     * The no-op defaults let text and focus events fire safely before any callback is set.
     */
    private var textChangedListener: (String) -> Unit = { text: String ->
        noOpTextListener(text)
    }
    private var focusChangedListener: (Boolean) -> Unit = { hasFocus: Boolean ->
        noOpBooleanListener(hasFocus)
    }


    // Bindings
    private val binding =
        p8.b(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
    /**
     * This must follow binding, because the view only exists once the binding has inflated into
     * this layout.
     */
    private val editText: AppCompatEditText = findViewById(R.id.edit_text)

    /**
     * Property initializers run first, so binding and editText exist before attributes and
     * listeners are applied.
     */
    init {
        orientation = VERTICAL
        applyAttributes(context, attrs)
        setupListeners()
    }

    private fun noOpTextListener(text: String) {
        // There is no text changed callback to set
    }

    private fun noOpBooleanListener(bool: Boolean) {
        // There is no focus changed callback to set
    }

    /**
     * Gets the error state of the input
     * @return true if the input is in error state
     */
    fun isError() = error

    /**
     * Gets whether the input is required
     * @return true if the input is required
     */
    fun isRequired() = required

    /**
     * Request focus on the input
     */
    fun requestInputFocus() {
        editText.requestFocus()
    }

    /**
     * Sets the error state of the input
     * @param value true if the input is in error state
     */
    fun setError(value: Boolean) {
        error = value
        updateErrorState(value)
        // Only entering the error state is announced. Clearing the error is silent.
        if (value) {
            announceErrorForAccessibility()
        }
    }

    /**
     * Sets the on focus changed listener
     * @param callback implementation
     */
    fun setFocusChangedListener(callback: (Boolean) -> Unit) {
        focusChangedListener = callback
    }

    /**
     * Sets the input type of the input
     * @param type The input type
     */
    fun setInputType(type: Int) {
        editText.inputType = type
    }

    /**
     * Sets the label of the input
     * @param text The label
     */
    fun setLabel(text: String?) {
        binding.e.hint = text
        binding.e.contentDescription = text
    }

    /**
     * Sets the placeholder of the input
     * @param text The placeholder
     */
    fun setPlaceholder(text: String) {
        editText.hint = text
    }

    /**
     * Sets whether the input is required
     * @param value true if the input is required
     */
    fun setRequired(value: Boolean) {
        required = value
        if (value) {
            // Passing false only resets the flag; g.a is not undone.
            g.a(binding.e)
        }
    }

    /**
     * Sets the value of the input
     * @param text The input's value
     */
    fun setText(text: String, moveCursor: Boolean = true) {
        Log.e("Custom Edit Text", "$binding --> $text --> $editText")
        editText.setText(text)
        // Any programmatic text clears the error state. The watcher also reports the new text to
        // textChangedListener.
        setError(false)
        if (moveCursor) {
            // The selection is set on a later message-queue pass, which puts the cursor after the
            // last character.
            editText.post {
                editText.setSelection(text.length)
            }
        }
    }

    /**
     * Sets the on text changed listener
     * @param callback implementation
     */
    fun setTextChangedListener(callback: (String) -> Unit) {
        textChangedListener = callback
    }

    private fun updateErrorState(value: Boolean) {
        binding.e.isSelected = value
        if (value) {
            binding.d.visibility = VISIBLE
        } else {
            binding.d.visibility = INVISIBLE
        }
        // errorText is read on every state change, so assign it before calling setError(true).
        binding.d.text = errorText

        binding.e.setHintTextColor(
            if (value) {
                ColorStateList.valueOf(context.getColor(R.color.imperial_red))
            } else {
                ColorStateList.valueOf(context.getColor(R.color.light_slate_gray))
            }
        )
        binding.e.hint = binding.e.hint // re-set the hint after changing its color
        binding.e.contentDescription = binding.e.hint

        // Focus goes to the error text so it is reached right after the failure.
        if (value) { // Move focus to the error
            binding.d.requestFocus()
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Without attrs, for example when built in code, no length filter or label is applied.
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.CustomEditText)
            // Index 1 is the maximum length. If it is absent, Int.MAX_VALUE leaves input
            // effectively unbounded. This replaces any filters set earlier.
            editText.filters = arrayOf(InputFilter.LengthFilter(array.getInt(1, Int.MAX_VALUE)))
            // Index 0 is the label. A missing value yields null and clears the hint.
            array.getString(0).also { label ->
                binding.e.hint = label
                binding.e.contentDescription = label
            }
            array.recycle()
        }
    }

    private fun setupListeners() {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                textChangedListener("$editable")
            }
        })
        binding.b.setOnClickListener { // clear content
            // This goes through the watcher, so textChangedListener receives "".
            editText.setText("")
        }
        editText.setOnFocusChangeListener { _, hasFocus ->
            focusChangedListener(hasFocus)
            // The clear button shows only while focused, and binding.f takes its place otherwise.
            binding.f.visibility = if (hasFocus) GONE else VISIBLE
            binding.b.visibility =
                if (hasFocus) VISIBLE else GONE
        }
    }

    private fun announceErrorForAccessibility() {
        val context = this.context
        // The focus and delayed announcement run only when a.a(context) returns true.
        if (a.a(context)) {
            requestInputFocus()

            // The 500 ms delay lets the input take focus before the error view reports itself as
            // focused.
            binding.d.postDelayed({
                binding.d.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }, 500)
        }
    }
}
