package cn.cynolio.homework;

import android.widget.AbsListView;

import java.util.Map;

final class HomeworkScrollListener2 implements AbsListView.OnScrollListener {
	final AccountFragment fragment;

	HomeworkScrollListener2(AccountFragment paramAccountFragment) {
		this.fragment = paramAccountFragment;
	}

	public final void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
		if ((paramInt3 > 0) && (paramInt1 + paramInt2 == paramInt3)
				&& (!this.fragment.loading)) {
			this.fragment.lastId = ((Map) this.fragment.items.get(paramInt3 - 1))
					.get("ID").toString();
			new LoadMoreHomeworkTask(this).execute(new Void[0]);
		}
	}

	public final void onScrollStateChanged(AbsListView paramAbsListView,
			int paramInt) {
	}
}
