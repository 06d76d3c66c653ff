/*
 * Adapts HomeworkListFragment2's list of homework maps to rows of the activity_homeworkitem
 * layout. setItems must be called before the list asks for rows, because count and lookups go
 * straight to the list given there. Each getView fills the text fields from the map at that
 * position and passes a MyHomeworkImageCallback to TaskStarter for the row's thumbnail.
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

public final class MyHomeworkAdapter extends BaseAdapter {
	final HomeworkListFragment2 fragment;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Stays null until setItems is called; getCount throws before then.
	 */
	private List items = null;

	public MyHomeworkAdapter(
			final HomeworkListFragment2 fragment,
			Context ctx) {
		this.fragment = fragment;
		context = ctx;
		inflater = LayoutInflater.from(ctx);
	}

	/**
	 * Keeps the given reference, so later additions to that list show after notifyDataSetChanged.
	 */
	public final void setItems(List newItems) {
		items = newItems;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		// A recycled row keeps its old text and image until the fields are refilled below.
		if (convertView == null)
			view = inflater.inflate(R.layout.activity_homeworkitem, null);
		//取出item中的各个控件
		final TextView school = (TextView) view
				.findViewById(R.id.homeworkSchool); // 获取“homeworkSchool”控件
		final TextView grade = (TextView) view
				.findViewById(R.id.homeworkGrade);
		final TextView time = (TextView) view
				.findViewById(R.id.homeworkTime);
		final TextView description = (TextView) view
				.findViewById(R.id.homeworkSubject);
		final TextView price = (TextView) view
				.findViewById(R.id.homeworkPrice);
		final TextView purchaseNO = (TextView) view
				.findViewById(R.id.homeworkPurchaseNO);
		final TextView name = (TextView) view
				.findViewById(R.id.homeworkAuthor);
		final TextView purchase = (TextView) view
				.findViewById(R.id.isPurchase);
		final ImageView imageView = (ImageView) view
				.findViewById(R.id.homeworkImg);

		
		
		//给item中的各个控件填充数据
		school.setText(((Map) items.get(position)).get("school").toString());
		grade.setText(((Map) items.get(position)).get("grade").toString());
		time.setText(((Map) items.get(position)).get("time").toString());
		description.setText(((Map) items.get(position)).get("description").toString());
		// Price and purchase count get fixed suffixes, e.g. a price of 5 shows as 5学分.
		price.setText(((Map) items.get(position)).get("price").toString() + "学分");
		purchaseNO.setText(((Map) items.get(position)).get("purchaseNO").toString() + "人购买");
		name.setText(((Map) items.get(position)).get("name").toString());
		purchase.setText(((Map) items.get(position)).get("purchase").toString());
		// The thumbnail path inserts m_ after every slash in imageName, e.g. photos/a.jpg becomes
		// photos/m_a.jpg.
		new TaskStarter("http://www.server.example/homework/photos/"
				+ ((Map) items.get(position)).get("imageName").toString().replace("/","/m_"));
		// The image view is filled only through this callback, which tags the view so that a
		// reused row ignores stale results.
		TaskStarter.start(new MyHomeworkImageCallback(this, imageView));

		return view;
	}
}
