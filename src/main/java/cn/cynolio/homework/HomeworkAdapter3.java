/*
 * Binds the buyable homework list to list rows. Its items list is the same List object as
 * HomeworkListFragment3.homeworkList, which InitialLoadTask2 sets once, so rows appended later by
 * LoadMoreTask3 or edited by PurchaseResultHandler3 show after notifyDataSetChanged. Each row map
 * is read by key, and every image load goes through RotateImageCallback.
 */
package cn.cynolio.homework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class HomeworkAdapter3 extends BaseAdapter {
	final HomeworkListFragment3 fragment;
	/**
	 * Null until setItems is called; getCount reads it directly, so setItems must come before the
	 * adapter is attached.
	 */
	private List items = null;
	private Context context;
	private LayoutInflater inflater = null;

	public HomeworkAdapter3(HomeworkListFragment3 fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public final void setItems(List items) {
		this.items = items;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the ID; nothing else identifies rows here.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Rows are recycled: a reused view keeps its old text until the setters below overwrite
		// every field.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.homework_list_item2, null);
		}

		
		TextView school = (TextView) convertView
				.findViewById(R.id.txt_homework_school);
		TextView grade = (TextView) convertView
				.findViewById(R.id.txt_homework_grade);
		TextView time = (TextView) convertView
				.findViewById(R.id.txt_homework_time);
		TextView description = (TextView) convertView
				.findViewById(R.id.txt_homework_description);
		TextView price = (TextView) convertView
				.findViewById(R.id.txt_homework_price);
		TextView purchaseNO = (TextView) convertView
				.findViewById(R.id.txt_homework_purchaseNO);
		TextView name = (TextView) convertView
				.findViewById(R.id.txt_homework_name);
		TextView purchase = (TextView) convertView
				.findViewById(R.id.txt_homework_purchase);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.img_homework_poster);
		
		// Each key must be present with a non-null value, since toString is called on it straight
		// away.
		school.setText(((Map) this.items.get(position)).get("school")
				.toString());
		grade.setText(((Map) this.items.get(position)).get("grade").toString());
		time.setText(((Map) this.items.get(position)).get("time").toString());
		description.setText(((Map) this.items.get(position)).get("description")
				.toString());
		price.setText(((Map) this.items.get(position)).get("price").toString()
				+ "学分");
		purchaseNO.setText(((Map) this.items.get(position)).get("purchaseNO")
				.toString() + "人购买");
		name.setText(((Map) this.items.get(position)).get("name").toString());
		purchase.setText(((Map) this.items.get(position)).get("purchase")
				.toString());
		// Every slash in imageName becomes "/m_", so "2014/abc.jpg" loads "2014/m_abc.jpg"; a name
		// with no slash is used unchanged.
		String url = "http://www.homework.example/homework/photos/"
				+ ((Map) this.items.get(position)).get("imageName").toString()
						.replace("/", "/m_");
		// A new download starts on every bind, including the rebinding of a recycled row; the
		// callback's tag check drops results meant for the row's earlier content.
		TaskStarter task = new TaskStarter(url);
		DrawableCallback callback = new RotateImageCallback(this,
				imageView);
		task.start(callback);

		return convertView;
	}

}
