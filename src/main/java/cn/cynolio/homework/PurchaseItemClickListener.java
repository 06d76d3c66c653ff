/*
 * Responds to a tap on a purchasable homework row. It reads the row's map from the fragment's
 * homeworks by position. When the purchase label is 立即购买, it shows a confirm dialog with the
 * description, whose buy button runs BuyConfirmListener. Otherwise it opens large_pic with the
 * image name.
 */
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

	PurchaseItemClickListener(final PurchaseFragment fragment) {
		this.fragment = fragment;

	}

	public final void onItemClick(AdapterView parent, View view, final int position,
			long id) {
		// The position indexes homeworks directly; this matches the rows because the adapter shows
		// that same list.
		String purchase = ((Map) fragment.homeworks.get(position))
				.get("purchase").toString();
		String descriptionText = ((Map) fragment.homeworks.get(position))
				.get("description").toString();
		String price = ((Map) fragment.homeworks.get(position))
				.get("price").toString();
		String homeworkId = ((Map) fragment.homeworks.get(position)).get("ID")
				.toString();
		String imageName = ((Map) fragment.homeworks.get(position))
				.get("imageName").toString();
		View dialogView = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.purchase_homework_popup_layout, null);//内部浮动Dialog的样式
		TextView description = (TextView) dialogView
				.findViewById(R.id.buyDialogDesc);
		description.setText("    "+descriptionText);
		// Compared ignoring case, and any other label is treated as already bought.
		if (purchase.equalsIgnoreCase("立即购买")) {
			new AlertDialog.Builder(fragment.getActivity())
					.setTitle("用学分购买后方可查看大图")
					.setView(dialogView)
					.setPositiveButton("购买",
							new BuyConfirmListener(this, price, homeworkId, position))
					.setNegativeButton("取消", null).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), large_pic.class);
			intent.putExtra("imageName", imageName);
			fragment.startActivity(intent);
		}
	}
}
