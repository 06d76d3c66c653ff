/*
 * Handles the positive button of the purchase dialog. It shows a blocking progress dialog and
 * posts a purchase request carrying the device IMEI, the price, the homework ID and the row
 * position. The dialog is kept in the fragment's buyDialog so that PurchaseResultHandler can
 * dismiss it when the reply arrives.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

final class BuyConfirmListener implements DialogInterface.OnClickListener {
	final PurchaseItemClickListener clickListener;
	private final int position;
	private final String price;
	private final String homeworkId;

	BuyConfirmListener(PurchaseItemClickListener clickListener, String price,
			String homeworkId, int position) {
		this.clickListener = clickListener;
		this.price = price;
		this.homeworkId = homeworkId;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		clickListener.fragment.buyDialog = new ProgressDialog(clickListener.fragment.getActivity());
		clickListener.fragment.buyDialog.setMessage("正在购买作业，请稍后...");
		clickListener.fragment.buyDialog.setCanceledOnTouchOutside(false);
		clickListener.fragment.buyDialog.show();
		Map params = new HashMap();
		params.put("IMEI", PurchaseFragment.getImei(clickListener.fragment));
		params.put("price", price);
		params.put("homeworkID", homeworkId);
		// The position goes to the server as listID and comes back in the reply's profile, where
		// the handler uses it to find the row to update.
		params.put("listID", Integer.toString(position));
		PurchaseFragment.startPurchase(clickListener.fragment,
				"http://www.server.example/index.php/Homework/purchase",
				params);
	}
}
