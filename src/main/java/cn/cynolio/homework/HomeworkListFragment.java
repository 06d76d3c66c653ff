/*
 * Shows a list of entries that loads its first page on creation and loads more when scrolled to
 * the end. InitialLoadTask fills items and attaches the adapter, LoadMoreScrollListener starts
 * LoadMoreTask, and HomeworkItemClickListener opens a detail dialog. All of them share this
 * fragment's package-visible fields.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class HomeworkListFragment extends Fragment
{
	private View rootView;
	ListView listView;
	HomeworkAdapter adapter;
	/**
	 * True while LoadMoreTask runs, so the scroll listener does not start a second page load.
	 */
	boolean loadingMore = false;
	LinearLayout loadingLayout;
	/**
	 * ID of the last loaded entry, sent as the ID query parameter for the next page.
	 */
	String lastId = "0";
	List items;
	ProgressDialog loadingDialog;
	/**
	 * Raw body of the latest page reply; a value of "0" makes LoadMoreTask show a toast instead of
	 * refreshing.
	 */
	String lastResponse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.homework_list, null);
		// Created before the load task starts, because the task appends to it.
		items = new ArrayList();
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loading_layout);

		// 获取列表
		listView = (ListView) rootView.findViewById(R.id.homework_list);
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage("正在加载数据，请稍后...");
		loadingDialog.setCanceledOnTouchOutside(false);
		// The adapter is attached only in InitialLoadTask.onPostExecute, after the first page is
		// in items.
		adapter = new HomeworkAdapter(this, getActivity());
		new InitialLoadTask(this).execute("http://www.service-host.example/index.php/Gonggao/msgtitle");
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		listView.setOnItemClickListener(new HomeworkItemClickListener(this));

		return rootView;
	}

}
