/*
 * Opens a dialog with the full title, date and content of the tapped row, read by position from
 * the owning fragment's items list into the notice_dialog layout.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

final class HomeworkItemClickListener implements AdapterView.OnItemClickListener
{
	final HomeworkListFragment owner;

	HomeworkItemClickListener(HomeworkListFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes owner.items directly, which matches the row because the adapter is
		// given that same list. Each map needs title, content and date entries.
		String title = ((Map) owner.items.get(position)).get("title").toString();
		String content = ((Map) owner.items.get(position)).get("content").toString();
		String date = ((Map) owner.items.get(position)).get("date").toString();

		View popupView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.notice_dialog, null);
		TextView titleView = (TextView) popupView.findViewById(R.id.notice_title);
		TextView dateView = (TextView) popupView.findViewById(R.id.notice_date);
		TextView contentView = (TextView) popupView.findViewById(R.id.notice_content);

		titleView.setText(title);
		dateView.setText(date);
		contentView.setText(content);

		// No buttons are added; the dialog holds only the inflated view.
		new AlertDialog.Builder(owner.getActivity())
			.setView(popupView).show();
	}
	
}
