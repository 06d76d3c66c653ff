/*
 * Runs when the purchase dialog's buy button is pressed. It shows a progress dialog on the
 * fragment, then sends the purchase request through the fragment's sendRequest with the device
 * IMEI, the price, the homework ID and the row position.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.HashMap;

final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {

    final HomeworkItemClickListener3 itemClickListener;
    private final String price;
    private final int position;
    private final String homeworkId;

    PurchaseDialogClickListener(HomeworkItemClickListener3 itemClickListener, String price, String homeworkId, int position) {
        this.itemClickListener = itemClickListener;
        this.price = price;
        this.homeworkId = homeworkId;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Stored on the fragment rather than in a local variable, so it stays reachable after this
        // method returns.
        this.itemClickListener.fragment.purchaseDialog = new ProgressDialog(this.itemClickListener.fragment.getActivity());
        this.itemClickListener.fragment.purchaseDialog.setMessage("正在购买作业，请稍后...");
        this.itemClickListener.fragment.purchaseDialog.setCanceledOnTouchOutside(false);
        this.itemClickListener.fragment.purchaseDialog.show();
        HashMap params = new HashMap();
        params.put("IMEI", this.itemClickListener.fragment.getImei());
        params.put("price", this.price);
        params.put("homeworkID", this.homeworkId);
        // The row position is sent as text, so row 3 goes out as listID "3".
        params.put("listID", Integer.toString(this.position));
        this.itemClickListener.fragment.sendRequest("http://www.homework.example/index.php/Homework/purchase", params);
    }
}
