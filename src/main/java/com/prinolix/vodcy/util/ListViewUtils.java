/*
 * Resizes a ListView to the full height of all its rows plus dividers and to the width of its
 * widest row. It does this by creating and measuring every adapter item up front.
 */
package com.prinolix.vodcy.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
    public static void setListViewHeightByChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int maxListItemWidth = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Passing 0 for both measure specs measures without constraints, so each row reports
            // its natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            int measuredWidth = listItem.getMeasuredWidth();
            if(measuredWidth>maxListItemWidth){
                maxListItemWidth=measuredWidth;
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Three 40px rows with a 2px divider give 120 + 2 × 2 = 124.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        params.width=maxListItemWidth;
        listView.setLayoutParams(params);
    }
}
