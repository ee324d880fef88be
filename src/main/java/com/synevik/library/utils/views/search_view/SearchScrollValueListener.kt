/*
 * Turns RecyclerView scroll deltas into show and hide callbacks: while the first item is visible
 * it reports false, otherwise vertical distance is summed until it passes the threshold either
 * way.
 */
package com.synevik.library.utils.views.search_view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class SearchScrollValueListener(
    private val threshold: Float,
    private val callback: ((Boolean) -> Unit)?,
) : RecyclerView.OnScrollListener() {

    /**
     * Signed sum of dy since the last toggle; scrolling back and forth cancels out.
     */
    private var accumulatedScroll = 0f
    private var isShowing = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        when {
            // Fires on every scroll event while item 0 is visible, so false may repeat.
            firstVisibleItem == 0 -> {
                isShowing = false
                callback?.invoke(false)
            }
            dy > 0 -> {
                accumulatedScroll += dy
                // Example with threshold 150: dy 60, 60, 60 sums to 180, reports true and resets.
                if (accumulatedScroll > threshold) {
                    accumulatedScroll = 0f
                    isShowing = true
                    callback?.invoke(true)
                }
            }
            else -> { // dy <= 0
                accumulatedScroll += dy
                if (accumulatedScroll < -threshold) {
                    isShowing = false
                    callback?.invoke(false)
                    accumulatedScroll = 0f
                }
            }
        }
    }

    companion object
}
