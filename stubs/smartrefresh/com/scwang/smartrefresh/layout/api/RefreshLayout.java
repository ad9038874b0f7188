// Stands in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), which no registry serves.
// Own code written from the app's callers: only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh container as the listeners see it.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setEnableLoadMore(boolean enabled);

    /**
     * Ends the refresh started by the pull gesture.
     */
    void finishRefresh();

    void finishLoadMore();

    void setNoMoreData(boolean noMoreData);
}
