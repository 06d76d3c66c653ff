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

	BuyConfirmListener(PurchaseItemClickListener clickListener, String paramString1,
			String paramString2, int paramInt) {
		this.clickListener = clickListener;
		price = paramString1;
		homeworkId = paramString2;
		position = paramInt;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		clickListener.fragment.buyDialog = new ProgressDialog(clickListener.fragment.getActivity());
		clickListener.fragment.buyDialog.setMessage("正在购买作业，请稍后...");
		clickListener.fragment.buyDialog.setCanceledOnTouchOutside(false);
		clickListener.fragment.buyDialog.show();
		Map localHashMap = new HashMap();
		localHashMap.put("IMEI", PurchaseFragment.getImei(clickListener.fragment));
		localHashMap.put("price", price);
		localHashMap.put("homeworkID", homeworkId);
		localHashMap.put("listID", Integer.toString(position));
		PurchaseFragment.startPurchase(clickListener.fragment,
				"http://www.server.example/index.php/Homework/purchase",
				localHashMap);
	}
}
