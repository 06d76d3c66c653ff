package cn.cynolio.homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

final class PurchaseItemClickListener implements AdapterView.OnItemClickListener {
	final PurchaseFragment fragment;

	PurchaseItemClickListener(final PurchaseFragment paramPurchaseFragment) {
		this.fragment = paramPurchaseFragment;

	}

	public final void onItemClick(AdapterView parent, View view, final int position,
			long id) {
		String str1 = ((Map) fragment.homeworks.get(position))
				.get("purchase").toString();
		String str2 = ((Map) fragment.homeworks.get(position))
				.get("description").toString();
		String str3 = ((Map) fragment.homeworks.get(position))
				.get("price").toString();
		String str4 = ((Map) fragment.homeworks.get(position)).get("ID")
				.toString();
		String str5 = ((Map) fragment.homeworks.get(position))
				.get("imageName").toString();
		View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.purchase_homework_popup_layout, null);//内部浮动Dialog的样式
		TextView description = (TextView) dialogView
				.findViewById(R.id.buyDialogDesc);
		description.setText("    "+str2);
		if (str1.equalsIgnoreCase("立即购买")) {
			new AlertDialog.Builder(fragment.getActivity())
					.setTitle("用学分购买后方可查看大图")
					.setView(dialogView)
					.setPositiveButton("购买",
							new BuyConfirmListener(this, str3, str4, position))
					.setNegativeButton("取消", null).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), large_pic.class);
			intent.putExtra("imageName", str5);
			fragment.startActivity(intent);
		}
	}
}
