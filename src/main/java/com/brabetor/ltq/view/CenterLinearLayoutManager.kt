/*
 * Only smoothScrollToPosition changes; instant scrolls and layout keep LinearLayoutManager's
 * behaviour.
 */
package com.brabetor.ltq.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Smooth scrolls bring the target row to the middle of the list. */
class CenterLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Returns the shift that puts the view's centre on the box's centre and ignores
            // snapPreference; for example, box 0..1000 and view 100..200 give 500 - 150 = 350.
            override fun calculateDtToFit(
                viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int
            ) = (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
