/*
 * Wraps an inflated search layout (an input card holding an EditText plus left, right and clear
 * icons) in a FrameLayout and styles it through setters, listener properties and XML attributes.
 * Text edits take two paths: each change toggles the clear icon by retargeting two shared
 * animators against the right icon, and the callback given to DebounceTypingWatcher(500L) reports
 * the query outward. attachScrollListener lets a RecyclerView's scroll distance call
 * setSearchMode, which slides the whole view vertically by its height plus margins. The
 * isSearchShown and isSearchAnimating flags keep those slides from overlapping or repeating.
 */
package com.synevik.library.utils.views.search_view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView

import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcSearchFieldBinding
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.text.DebounceTypingWatcher

internal class SearchFieldView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this FrameLayout
     * before init runs.
     */
    private var binding: LayoutHcSearchFieldBinding =
        LayoutHcSearchFieldBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These hold the last values passed through setTextStr and setHintStr; typing does not update
     * currentText, so the text property reads the EditText instead.
     */
    private var currentText: String? = null
    private var currentHint: String? = null

    /**
     * True while a slide from showSearch or hideSearch runs; both return early while it is set.
     */
    private var isSearchAnimating = false
    /**
     * hideSearch only runs when this is true and showSearch only when it is false.
     */
    private var isSearchShown = false
    /**
     * Set by attachScrollListener and run after each finished hideSearch slide.
     */
    private var onHidden: (() -> Unit)? = null
    /**
     * The params alignMarginsToParent last adjusted, compared by identity so a re-attach with the
     * same params does not subtract the card margins a second time.
     */
    private var alignedLayoutParams: MarginLayoutParams? = null

    var text: String?
        get() = binding.text.text?.toString()
        set(value) {
            setTextStr(value)
        }

    var editorActionListener: TextView.OnEditorActionListener? = null
        set(k) {
            k?.let {
                binding.text.setOnEditorActionListener(it)
            }
            field = k
        }

    private val outAnimator: Animator = AnimatorInflater.loadAnimator(context, R.animator.out_animation)
    private val inAnimator: Animator = AnimatorInflater.loadAnimator(context, R.animator.in_animation)

    /**
     * 0 makes setIcon target the left icon and any other value the right one; readAttributes also
     * maps it to visibility: 0 left only, 1 right only, 2 both, anything else neither.
     */
    var iconsVisibilityType = 2
    private fun getIcon(): ImageView =
        if (iconsVisibilityType == 0) binding.iconLeft else binding.iconRight

    /**
     * Tracks the clear icon's animated state so the swap runs only when the state flips, not on
     * every keystroke.
     */
    private var clearButtonVisible = false

    /**
     * setupListeners runs first so readAttributes can replace the input type and IME action it
     * sets.
     */
    init {
        setupListeners()
        readAttributes(attrs)
    }

    override fun clearFocus() {
        super.clearFocus()
        binding.text.clearFocus()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Done on attach because the layout params from the parent are only known once the view is
        // placed.
        alignMarginsToParent()
    }

    fun setHint(s: String?) {
        setHintStr(s)
    }

    var onLeftIconClick: (() -> Unit)? = null
        set(l) {
            l?.let { listener ->
                binding.iconLeft.setOnClickListener { listener.invoke() }
            }
            field = l
        }

    var onRightIconClick: (() -> Unit)? = null
        set(m) {
            m?.let { listener ->
                binding.iconRight.setOnClickListener { listener.invoke() }
            }
            field = m
        }

    var onClearIconClick: (() -> Unit)? = null
    var afterTextChangedListener: ((String) -> Unit)? = null
    var onFocusChangedListener: ((hasFocus: Boolean) -> Unit)? = null
    var onInputClickListener: (() -> Unit)? = null

    fun setHintColor(@ColorInt i: Int) {
        binding.text.setHintTextColor(i)
    }

    /**
     * Passing -1, the default readAttributes uses for a missing resource, hides the chosen icon.
     */
    fun setIcon(@DrawableRes i: Int) {
        val icon = getIcon()
        icon.setImageResource(i)
        icon.isVisible = i != -1
    }

    fun setIconClearTint(@ColorInt i: Int) {
        val filter = PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN)
        binding.iconClear.colorFilter = filter
    }

    /**
     * null or -1 hides the icon; only null skips setting the drawable.
     */
    fun setIconLeft(@DrawableRes integer: Int?) {
        binding.iconLeft.isVisible = integer != null && integer != -1
        integer?.let {
            binding.iconLeft.setImageResource(it)
        }
    }

    fun setIconLeftTint(@ColorInt i: Int) {
        val filter = PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN)
        binding.iconLeft.colorFilter = filter
    }

    fun setIconRight(@DrawableRes integer: Int?) {
        binding.iconRight.isVisible = integer != null && integer != -1
        integer?.let {
            binding.iconRight.setImageResource(it)
        }
    }

    fun setIconRightTint(@ColorInt i: Int) {
        val filter = PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN)
        binding.iconRight.colorFilter = filter
    }

    /**
     * SRC_IN keeps each drawable's alpha shape and fills it with the given colour.
     */
    fun setIconTint(@ColorInt i: Int) {
        val mode = PorterDuff.Mode.SRC_IN
        binding.iconLeft.colorFilter = PorterDuffColorFilter(i, mode)
        binding.iconRight.colorFilter = PorterDuffColorFilter(i, mode)
        binding.iconClear.colorFilter = PorterDuffColorFilter(i, mode)
    }

    fun setInputBackgroundColor(@ColorInt i: Int) {
        binding.inputCard.setCardBackgroundColor(i)
    }

    fun setTextColor(@ColorInt i: Int) {
        binding.text.setTextColor(i)
    }

    fun setHint(@StringRes i: Int) {
        setHintStr(context.getString(i))
    }

    fun clearText() {
        // Clearing goes through the editable, so the text-change listeners see the change.
        binding.text.text?.clear()
    }

    fun attachScrollListener(
        recyclerView: RecyclerView,
        onHide: (() -> Unit)? = null
    ) {
        // Replaces any earlier hide callback; each call adds another scroll listener to the
        // RecyclerView.
        this.onHidden = onHide

        // 50 dp in pixels; at density 3 that is 150 px of summed scroll before a toggle.
        val threshold = context.dpToPx(50f)
        val scrollListener = SearchScrollValueListener(threshold) { shouldShow ->
            setSearchMode(shouldShow)
        }

        recyclerView.addOnScrollListener(scrollListener)
    }

    fun setSearchMode(isSearchModeEnabled: Boolean) {
        if (isSearchModeEnabled) showSearch() else hideSearch()
    }

    fun hideSearch() {
        // Returns when hidden or mid-slide, so the repeated false callbacks the scroll listener
        // sends near the top become no-ops.
        if (isSearchShown.not().or(isSearchAnimating)) return

        isSearchAnimating = true
        // The completion flag is ignored, so the flags are reset whether the slide ends or is
        // cancelled.
        translationDownSearch(this) { isCanceled ->
            isSearchShown = false
            isSearchAnimating = false
            onHidden?.invoke()
        }
    }

    fun showSearch() {
        if (isSearchShown || isSearchAnimating) return

        isSearchAnimating = true
        // Slides to the offset computed in translationUpSearch; flags reset on cancel as on end.
        translationUpSearch(this) { isCanceled ->
            isSearchShown = true
            isSearchAnimating = false
        }
    }

    /**
     * When showClear is true, the right icon animates out and the clear icon in; false reverses this. Both
     * animators are single shared instances, so each call retargets and restarts them.
     */
    private fun swapAnimationTargets(showClear: Boolean, clearIcon: View, rightIcon: View) {
        if (!showClear) {
            outAnimator.setTarget(clearIcon)
            inAnimator.setTarget(rightIcon)
            outAnimator.start()
            inAnimator.start()
        } else {
            outAnimator.setTarget(rightIcon)
            inAnimator.setTarget(clearIcon)
            outAnimator.start()
            inAnimator.start()
        }
    }

    private fun setClearButtonVisible(visible: Boolean) {
        // Leaves the icons alone when the input type is exactly plain-text password; any other
        // type, including other password variations, animates the swap.
        if (clearButtonVisible != visible && binding.text.inputType != (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            clearButtonVisible = visible
            swapAnimationTargets(visible, binding.iconClear, binding.iconRight)
        }
    }

    private fun setupListeners() {
        binding.iconClear.setOnClickListener {
            onClearIconClick?.invoke()
            clearText()
        }

        binding.text.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.text.inputType = InputType.TYPE_CLASS_TEXT

        binding.text.doAfterTextChanged {
            // Shown only while focused and the text has a non-whitespace character.
            val isClearButtonVisible = binding.text.hasFocus() && !it.isNullOrBlank()
            setClearButtonVisible(isClearButtonVisible)
        }
        binding.text.addTextChangedListener(DebounceTypingWatcher(500L) {
            val rawText = "${binding.text.text}"
            // Queries of one or two characters are not reported
            val text = when (rawText.length in 1..2) {
                true -> null
                else -> rawText
            }
            // An empty string passes through, so clearing the field is reported as ""; for one or
            // two characters the lambda returns without a call. Example: "ab" is dropped, "abc" is
            // reported.
            afterTextChangedListener?.invoke(text ?: return@DebounceTypingWatcher)
        })

        binding.text.setOnFocusChangeListener { _, isFocused ->
            val isClearButtonVisible = isFocused && !binding.text.text.isNullOrEmpty()
            // Gaining focus with existing text reveals the clear icon; losing focus hides it.
            setClearButtonVisible(isClearButtonVisible)
            onFocusChangedListener?.invoke(isFocused)
        }

        binding.inputCard.setOnClickListener {
            onInputClickListener?.invoke()
        }
    }

    private fun setHintStr(hint: String?) {
        currentHint = hint
        binding.text.hint = hint
    }

    private fun setTextStr(value: String?) {
        currentText = value
        binding.text.setText(value)
    }

    private fun alignMarginsToParent() {
        // Requires the parent to supply MarginLayoutParams.
        val parentLayoutParams = layoutParams as MarginLayoutParams
        if (parentLayoutParams === alignedLayoutParams) return
        val childLayoutParams = binding.inputCard.layoutParams as LayoutParams

        // Each outer margin is reduced by the input card's matching margin and floored at 0.
        // Example: outer start 16 and card start 8 give 8, so the card still ends up 16 in; card
        // start 24 gives 0.
        val leftMargin = (parentLayoutParams.marginStart - childLayoutParams.marginStart).coerceAtLeast(0)
        val rightMargin = (parentLayoutParams.marginEnd - childLayoutParams.marginEnd).coerceAtLeast(0)
        val topMargin = (parentLayoutParams.topMargin - childLayoutParams.topMargin).coerceAtLeast(0)
        val bottomMargin = (parentLayoutParams.bottomMargin - childLayoutParams.bottomMargin).coerceAtLeast(0)

        parentLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        alignedLayoutParams = parentLayoutParams
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Only attributes present are visited, in TypedArray index order, so setIcon uses whatever
        // iconsVisibilityType was set before it in that order.
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.SearchFieldView) ?: return

        for (i in 0 until typedArray.indexCount) {
            val attr = typedArray.getIndex(i)
            when (attr) {
                R.styleable.SearchFieldView_android_hint ->
                    setHintStr(typedArray.getString(attr))

                R.styleable.SearchFieldView_srcCompat ->
                    setIcon(typedArray.getResourceId(attr, -1))

                R.styleable.SearchFieldView_iconLeft ->
                    setIconLeft(typedArray.getResourceId(attr, -1))

                R.styleable.SearchFieldView_iconRight ->
                    setIconRight(typedArray.getResourceId(attr, -1))

                R.styleable.SearchFieldView_android_text ->
                    setTextStr(typedArray.getString(attr))

                R.styleable.SearchFieldView_android_imeOptions ->
                    binding.text.imeOptions = typedArray.getInt(attr, EditorInfo.IME_ACTION_SEARCH)

                R.styleable.SearchFieldView_android_tint -> {
                    // getResourceId falls back to darker_gray when the tint is not a resource
                    // reference, such as a literal colour.
                    val id = typedArray.getResourceId(attr, android.R.color.darker_gray)
                    setIconTint(ResourcesCompat.getColor(context.resources, id, null))
                }

                R.styleable.SearchFieldView_android_textColor ->
                    setTextColor(typedArray.getColor(attr, Color.GRAY))

                R.styleable.SearchFieldView_hintColorStateFocused -> {
                    val c = typedArray.getColor(attr, Color.GRAY)
                    binding.text.setHintTextColor(c)
                }
                R.styleable.SearchFieldView_iconsVisible -> {
                    val iconsVisibilityValue = typedArray.getInt(attr, 2)
                    iconsVisibilityType = iconsVisibilityValue
                    binding.iconRight.isVisible = iconsVisibilityValue == 1 || iconsVisibilityValue == 2
                    binding.iconLeft.isVisible = iconsVisibilityValue == 0 || iconsVisibilityValue == 2
                }
                R.styleable.SearchFieldView_android_maxLines -> {
                    binding.text.maxLines = typedArray.getInt(attr, 1)
                }
                R.styleable.SearchFieldView_android_inputType -> {
                    // This replaces the plain-text type from setupListeners and also decides
                    // whether setClearButtonVisible animates.
                    binding.text.inputType = typedArray.getInt(attr, 0)
                }
                R.styleable.SearchFieldView_android_maxLength -> {
                    val maxLength = typedArray.getInt(attr, -1)
                    // Replaces all input filters with one length filter; an absent value (-1)
                    // leaves the filters unchanged.
                    if (maxLength > -1) {
                        binding.text.filters = arrayOf(InputFilter.LengthFilter(maxLength))
                    }
                }
                R.styleable.SearchFieldView_fieldType -> {
                    val fieldType = typedArray.getInt(attr, 0)
                    if (fieldType == 1) {
                        binding.text.typeface = context.loadFont(R.font.open_sans_regular)
                    }
                }
            }
        }
        // Returned to the pool once every index has been read.
        typedArray.recycle()
    }

    // Slides the view up out of sight, past its own height and vertical margins
    private fun translationUpSearch(
        view: View,
        duration: Long = 175,
        function: ((Boolean) -> Unit)? = null,
    ) {
        // Worked example: height 120, topMargin 16 and bottomMargin 8 give startY -136 and endY
        // -144, moving the view fully above its slot.
        val startY = -view.height.toFloat() - ((view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        val endY = startY - (((view.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0))
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, endY)
        animator.duration = duration
        // Reports true on cancel and false on end; Android also calls onAnimationEnd after a
        // cancel, so a cancelled slide reports twice.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                function?.invoke(true)
            }
            override fun onAnimationEnd(animation: Animator) {
                function?.invoke(false)
            }
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
    }

    // Slides the view back down into its original position
    private fun translationDownSearch(
        view: View,
        duration: Long = 175,
        function: ((Boolean) -> Unit)? = null,
    ) {
        // Same offset as translationUpSearch, so this slide starts where that one ends.
        val startY = -view.height.toFloat() - ((view.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        val endY = startY - (((view.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0))
        val animator = ObjectAnimator.ofFloat(view, "translationY", endY, 0f)
        animator.duration = duration
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                function?.invoke(true)
            }
            override fun onAnimationEnd(animation: Animator) {
                function?.invoke(false)
            }
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
    }

    companion object
}
