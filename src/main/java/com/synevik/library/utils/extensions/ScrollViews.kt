/*
 * Turns RecyclerView scrolling into a 0 to 1 visibility fraction for the end item, and uses that
 * fraction to show or hide a companion view. bindScrollProgressVisibility registers a listener
 * through addScrollProgressListener. On every scroll event that listener measures the destination
 * item and passes the result to updateVisibilityByProgress.
 */
package com.synevik.library.utils.extensions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal fun RecyclerView.bindScrollProgressVisibility(progressView: View?, enabled: Boolean) {
    addScrollProgressListener { progress -> updateVisibilityByProgress(enabled, progressView, progress) }
}

private fun updateVisibilityByProgress(enabled: Boolean, view: View?, progress: Float) {
    if (!enabled) return
    // Shows the view only once more than 95% of the end item is visible: 0.96 gives VISIBLE, 0.95
    // gives GONE.
    view?.visibility = if (progress > 0.95f) View.VISIBLE else View.GONE
}

// Reports how much of the last item (or the first one for a reversed layout) is visible, from 0 to 1
internal fun RecyclerView.addScrollProgressListener(progress: (Float) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Requires a LinearLayoutManager, because this unchecked cast throws for any other
            // layout manager type.
            val scrollDestinationView = (this@addScrollProgressListener.layoutManager as LinearLayoutManager).run {
                if (reverseLayout) findViewByPosition(0)
                else findViewByPosition(this@addScrollProgressListener.adapter?.let { it.itemCount - 1 } ?: 0)
            }
            if (scrollDestinationView != null) {
                val bounds = Rect().also { rect ->
                    this@addScrollProgressListener.getHitRect(rect)
                    scrollDestinationView.getLocalVisibleRect(rect)
                }
                // Divides the bottom of the item's visible rect by the item height. For example,
                // 150 visible px of a 200 px item gives 0.75, and coerceIn keeps the result within
                // 0..1.
                progress.invoke((bounds.bottom.toFloat() / scrollDestinationView.height.toFloat()).coerceIn(0f, 1f))
            } else {
                // When the end item is not laid out, the progress is reported as 0, so a bound
                // view is hidden.
                progress.invoke(0f)
            }
        }
    })
}

internal fun RecyclerView.disableItemAnimator() {
    itemAnimator = null
}
