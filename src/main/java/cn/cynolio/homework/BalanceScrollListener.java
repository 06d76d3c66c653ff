package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class BalanceScrollListener implements AbsListView.OnScrollListener {
    final BalanceFragment fragment;

    BalanceScrollListener(BalanceFragment unloadedfragment) {
        fragment = unloadedfragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        int lastIndex = i + i2;
        if (i3 > 0 && lastIndex == i3 && !fragment.loading) {
            fragment.lastId = ((Map) fragment.items.get(i3 -1)).get("ID").toString();

            new BalancePageTask(this).execute();

        }
    }

}
