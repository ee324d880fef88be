package com.synevik.library.utils.views.swipe_back

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * Lets its first child be dragged up or down; let go past a quarter of the way (or flung), the
 * child leaves through that edge and the listener hears onSwipedBack, else it returns.
 */
internal class SwipeBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    enum class DragDirectMode { VERTICAL }

    /** The edge the dragged content leaves through. */
    enum class DragEdge { TOP, BOTTOM }

    interface SwipeBackListener {
        fun onSwipedBack(dragEdge: DragEdge)

        /** The content's offset as a share (0..1) of the layout's width and height. */
        fun onPositionChanged(leftOffset: Float, topOffset: Float)
    }

    private var listener: SwipeBackListener? = null
    private var swipedEdge: DragEdge? = null

    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int) = child === getChildAt(0)

        override fun getViewVerticalDragRange(child: View) = height

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = top.coerceIn(-height, height)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            listener?.onPositionChanged(abs(left) / width.toFloat(), abs(top) / height.toFloat())
        }

        override fun onViewReleased(child: View, xvel: Float, yvel: Float) {
            val fling = dragHelper.minVelocity * 4
            val edge = when {
                child.top > 0 && (child.top > height / 4 || yvel > fling) -> DragEdge.BOTTOM
                child.top < 0 && (-child.top > height / 4 || -yvel > fling) -> DragEdge.TOP
                else -> null
            }
            swipedEdge = edge
            val top = when (edge) { DragEdge.BOTTOM -> height; DragEdge.TOP -> -height; else -> 0 }
            dragHelper.settleCapturedViewAt(0, top)
            invalidate()
        }

        override fun onViewDragStateChanged(state: Int) {
            if (state != ViewDragHelper.STATE_IDLE) return
            swipedEdge?.let { listener?.onSwipedBack(it) }
            swipedEdge = null
        }
    })

    /** Vertical, the one mode there is: the layout drags only up and down. */
    @Suppress("UNUSED_PARAMETER")
    fun setDragDirectMode(mode: DragDirectMode) {
    }

    fun setOnSwipeBackListener(listener: SwipeBackListener) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent) = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
