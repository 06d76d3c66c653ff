/*
 * Feeds a ListView one row per map from a list supplied through setItems, showing each map's title
 * value in a notice_listview row.
 */
package cn.cynolio.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class HomeworkAdapter extends BaseAdapter
{
	final HomeworkListFragment owner;
	/**
	 * Must be set before the adapter is attached, because getCount reads its size.
	 */
	private List items = null;
	private LayoutInflater inflater;
	private Context context;

	public HomeworkAdapter(HomeworkListFragment owner, Context context) {
		this.owner = owner;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the reference rather than a copy. InitialLoadTask passes the fragment's own items
	 * list, so later appends show after notifyDataSetChanged.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Reuses a recycled row when the list offers one and inflates only when none is given.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.notice_listview, null);
		}

		TextView titleView = (TextView) convertView.findViewById(R.id.notice_title_1);
		// Each map needs a non-null title entry, or toString throws.
		titleView.setText(((Map) items.get(position)).get("title").toString());

		return convertView;
	}

}
