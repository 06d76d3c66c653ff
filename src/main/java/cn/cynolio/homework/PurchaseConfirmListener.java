/*
 * Runs when a purchase is confirmed: it shows a blocking purchase dialog on the list fragment and
 * starts PurchaseThread with the device ID, price, homework ID and list position.
 * PurchaseResultHandler3 dismisses that dialog when the reply arrives.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	final HomeworkItemClickListener4 itemClickListener;
	private final String price;
	private final String homeworkId;
	/**
	 * The row's index in homeworkList at the time of the tap.
	 */
	private final int listPosition;

	PurchaseConfirmListener(HomeworkItemClickListener4 itemClickListener, 
			String price, String homeworkId, int listPosition) {
		this.itemClickListener = itemClickListener;
		this.price = price;
		this.homeworkId = homeworkId;
		this.listPosition = listPosition;

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Stored on the fragment because the handler, not this listener, closes it.
		itemClickListener.fragment.purchaseDialog = new ProgressDialog(itemClickListener.fragment.getActivity());
		itemClickListener.fragment.purchaseDialog.setMessage("正在购买作业，请稍后...");
		itemClickListener.fragment.purchaseDialog.setCanceledOnTouchOutside(false);
		itemClickListener.fragment.purchaseDialog.show();
		String url = "http://www.homework.example/index.php/Homework/purchase";
		Map params = new HashMap();
		params.put(
				"IMEI",
				HomeworkListFragment3.getImei(itemClickListener.fragment));
		params.put("price", price);
		params.put("homeworkID", homeworkId);

		// Sent as listID; PurchaseResultHandler3 reads profile.listID back and uses it as the
		// index of the row to update.
		params.put("listID", Integer.toString(listPosition));
		HomeworkListFragment3.startPurchase(itemClickListener.fragment, url, params);

	}
}
