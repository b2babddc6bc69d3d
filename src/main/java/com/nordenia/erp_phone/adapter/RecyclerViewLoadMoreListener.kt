/*
 * Calls onLoadMore with the current item count as the offset when scrolling stops near the end of
 * the list, firing once per item count; reset rewinds that record.
 */
package com.nordenia.erp_phone.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.bugly.crashreport.BuglyLog

/**
 *@dsc: RecyclerView加载更多监听器
 */

abstract class RecyclerViewLoadMoreListener(val layoutManager: LinearLayoutManager, val limit: Int) : RecyclerView.OnScrollListener() {
    private var lastItemCount = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Example: with 20 items, the last visible at position 12 and limit 10, 8 remain, which is
        // under 10, so it loads with offset 20 and then waits until the count changes.
        if (layoutManager.itemCount - layoutManager.findLastVisibleItemPosition() < limit && lastItemCount != layoutManager.itemCount) {
            BuglyLog.e("RecyclerViewLoadMoreListener", "loadMore:   layoutManager.itemCount: " + layoutManager.itemCount + "   lastItemCount: " + lastItemCount)
            lastItemCount = layoutManager.itemCount
            onLoadMore(layoutManager.itemCount)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

    }

    /**
     * Rewinds the record to the start of the last page: 25 items with limit 10 gives 20, 30 gives
     * 20, and 10 or fewer gives 0.
     */
    fun reset(itemCount: Int) {
        lastItemCount = if (itemCount > limit) {
            itemCount - if (itemCount % limit != 0) itemCount % limit else limit
        } else 0
    }

    abstract fun onLoadMore(offset: Int)
}
