/*
 * Handles taps on the homework list. It reads the tapped row's map straight from the fragment's
 * shared list. Then it either asks the user to buy the homework through PurchaseConfirmListener
 * or, when the purchase label shows anything else, opens large_pic with the image name.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

final class HomeworkItemClickListener4 implements
		AdapterView.OnItemClickListener {
	final HomeworkListFragment3 fragment;

	HomeworkItemClickListener4(HomeworkListFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes homeworkList directly, which holds because the list view has no header
		// rows.
		String purchase = ((Map) fragment.homeworkList.get(position)).get("purchase")
				.toString();
		String description = ((Map) fragment.homeworkList.get(position)).get(
				"description").toString();
		String price = ((Map) fragment.homeworkList.get(position)).get("price")
				.toString();
		String homeworkID = ((Map) fragment.homeworkList.get(position)).get("ID")
				.toString();
		String homeworkImageName = ((Map) fragment.homeworkList.get(position)).get(
				"imageName").toString();
		LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
		View dialogView = inflater.inflate(R.layout.dialog_item_description, null);
		TextView descriptionTextView = (TextView) dialogView
				.findViewById(R.id.txt_dialog_description);
		// The four spaces indent the first line of the description.
		descriptionTextView.setText("    " + description);

		// Only the exact buy label, ignoring case, leads to the purchase dialog; any other value,
		// including the label PurchaseResultHandler3 writes after a purchase, opens the picture.
		// The position is passed on so the reply can update the same row.
		if (purchase.equalsIgnoreCase("立即购买")) {
			new AlertDialog.Builder(fragment.getActivity())
					.setTitle("用学分购买后方可查看大图")
					.setView(dialogView)
					.setPositiveButton("购买",
							new PurchaseConfirmListener(this, price,
									homeworkID, position))
					.setNegativeButton("取消", null).show();
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), large_pic.class);
			intent.putExtra("imageName", homeworkImageName);
			fragment.startActivity(intent);
		}

	}
}
