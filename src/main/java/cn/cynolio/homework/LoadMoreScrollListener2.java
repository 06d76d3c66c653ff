package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {
	final PurchaseFragment fragment;

	LoadMoreScrollListener2(PurchaseFragment paramPurchaseFragment) {
		this.fragment = paramPurchaseFragment;
	}

	public final void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		if ((paramInt3 > 0) && (paramInt1 + paramInt2 == paramInt3)
				&& (!fragment.loading)) {
			//最后一条HW的ID，即lastID
			int i = paramInt3 - 1;
			fragment.lastId = ((Map) fragment.homeworks.get(i)).get("ID").toString();
			new LoadMoreTask2(this).execute(new Void[0]);
		}
	}

	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
	}
}
