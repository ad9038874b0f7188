// Stands in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
// Own code written from the app's callers: only the members the app calls.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the layout asks for the next page.
 */
public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
