/*
 * Shows a bottom-sheet dialog with a name field and OK and Cancel buttons, and hands the typed
 * name to whichever parent fragment or activity implements OnParkAddListener before closing.
 * onAttach resolves the listener and onCreateView wires the buttons. In landscape, a one-time
 * layout pass expands the sheet and narrows the window on wide screens.
 */
package com.eldevio.billing.money.reports.fragments

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import com.eldevio.billing.money.reports.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ParkBaseButtonFragment : BottomSheetDialogFragment() {
    private lateinit var root: View
    /**
     * Null when neither the parent fragment nor the host context implements OnParkAddListener; OK
     * then only dismisses.
     */
    private var listener: OnParkAddListener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a hosting fragment takes the name even if the
        // activity also implements the interface.
        listener = parentFragment as? OnParkAddListener ?: context as? OnParkAddListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view.viewTreeObserver.addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself on the first callback makes the expand and resize run once
                    // per created view, not on every later layout.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val d = requireDialog() as BottomSheetDialog
                    val bottomSheet =
                        d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
                    val behaviour = BottomSheetBehavior.from<FrameLayout?>(bottomSheet!!)
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    val activity = requireActivity()
                    val config = activity.resources.configuration
                    // Only screens wider than 450 dp get a fixed width; narrower landscape screens
                    // keep the dialog's default width.
                    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && config.screenWidthDp > 450) {
                        val displayMetrics = Resources.getSystem().displayMetrics
                        val density = displayMetrics.density
                        // 450 dp is turned into pixels with rounding, using the system density: at
                        // density 2.0 that is 900.5, so the window is 900 px wide and full height.
                        d.window!!.setLayout(
                            (450 * density + 0.5f).toInt(),
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // root is kept because the OK handler reads the name field from it at click time.
        root = inflater.inflate(R.layout.pos_add_paying_button_layout, container, false)
        root.findViewById<View>(R.id.button_cancel).setOnClickListener { v -> dismiss() }
        root.findViewById<View>(R.id.button_ok).setOnClickListener { v ->
            val editText = root.findViewById<AutoCompleteTextView>(R.id.name)
            val text = editText.text.toString()
            listener?.onParkAdd(text)
            dismiss()
        }
        return root
    }

    companion object
}
