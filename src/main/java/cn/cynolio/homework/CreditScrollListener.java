/*
 * Starts the next credit page whenever the last row of the list comes into view and no page
 * request is running.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class CreditScrollListener implements AbsListView.OnScrollListener {
    final CreditFragment fragment;

    CreditScrollListener(CreditFragment creditFragment) {
        fragment = creditFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 20 with 6 visible rows in 26 items gives 26, which equals the
        // total, so the end of the list is shown.
        int lastIndex = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0 && lastIndex == totalItemCount && !fragment.loading) {
            // The last row's ID is where the next page starts.
            fragment.lastId = ((Map) fragment.items.get(totalItemCount -1)).get("ID").toString();

            new CreditPageTask(this).execute();

        }
    }

}
