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

public final class PurchaseListAdapter extends BaseAdapter {

	final PurchaseFragment fragment;
	private LayoutInflater inflater;
	private Context context;
	private List items = null;

	public PurchaseListAdapter(PurchaseFragment paramPurchaseFragment,
			Context paramContext) {
		fragment = paramPurchaseFragment;
		this.context = paramContext;
		inflater = LayoutInflater.from(paramContext);
	}

	public final void setItems(List paramList) {
		this.items = paramList;
	}

	public final int getCount() {
		return this.items.size();
	}

	public final Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		View localObject = paramView;
		if (paramView == null)
			localObject = inflater.inflate(R.layout.activity_homeworkitem, null);
		final TextView localTextView1 = (TextView) ((View) localObject)
				.findViewById(R.id.homeworkSchool);
		final TextView localTextView2 = (TextView) ((View) localObject)
				.findViewById(R.id.homeworkGrade);
		final TextView localTextView3 = (TextView) ((View) localObject)
				.findViewById(R.id.homeworkTime);
		final TextView localTextView4 = (TextView) ((View) localObject)
				.findViewById(R.id.homeworkSubject);
		final TextView localTextView5 = (TextView) ((View) localObject)
				.findViewById(R.id.homeworkPrice);
		final TextView localTextView6 = (TextView) ((View) localObject)
				.findViewById(R.id.homeworkPurchaseNO);
		final TextView localTextView7 = (TextView) ((View) localObject)
				.findViewById(R.id.homeworkAuthor);
		final TextView localTextView8 = (TextView) ((View) localObject)
				.findViewById(R.id.isPurchase);
		final ImageView localImageView = (ImageView) ((View) localObject)
				.findViewById(R.id.homeworkImg);

		localTextView1.setText(((Map) items.get(paramInt)).get("school").toString());
		localTextView2.setText(((Map) items.get(paramInt)).get("grade").toString());
		localTextView3.setText(((Map) items.get(paramInt)).get("time").toString());
		localTextView4.setText(((Map) items.get(paramInt)).get("description").toString());
		localTextView5.setText(((Map) items.get(paramInt)).get("price").toString() + "学分");
		localTextView6.setText(((Map) items.get(paramInt)).get("purchaseNO").toString() + "人购买");
		localTextView7.setText(((Map) items.get(paramInt)).get("name").toString());
		localTextView8.setText(((Map) items.get(paramInt)).get("purchase").toString());
		new TaskStarter("http://www.server.example/homework/photos/"
				+ ((Map) items.get(paramInt)).get("imageName").toString()
						.replace("/", "/m_"));
		TaskStarter.start2(new PurchaseImageCallback(this, localImageView));

		return ((View) localObject);
	}
}
