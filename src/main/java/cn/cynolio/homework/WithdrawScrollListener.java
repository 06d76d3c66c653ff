/*
 * Starts the next withdrawal page whenever the last row comes into view and no page request is
 * running.
 */
package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class WithdrawScrollListener implements AbsListView.OnScrollListener {
    final WithdrawFragment fragment;

    WithdrawScrollListener(WithdrawFragment withdrawFragment) {
        fragment = withdrawFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 0 with 8 visible rows in 8 items gives 8, which equals the
        // total. A list shorter than the screen therefore asks for a page at once.
        int lastIndex = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0 && lastIndex == totalItemCount && !fragment.loading) {
            // The last row's ID marks where the next page begins.
            fragment.lastId = ((Map) fragment.items.get(totalItemCount -1)).get("ID").toString();

            new WithdrawPageTask(this).execute();

        }
    }

}
