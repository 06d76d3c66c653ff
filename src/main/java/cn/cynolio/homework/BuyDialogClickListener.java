/*
 * Handles the confirm button of the purchase dialog. It shows a modal progress dialog on the
 * fragment, then builds the request parameters from the device IMEI and the price, homework ID and
 * list position captured at construction. It passes those parameters, with the purchase URL, to
 * GradedHomeworkFragment.purchase.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

final class BuyDialogClickListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The dialog is kept in a field of the fragment rather than here, so code outside this
    // listener can reach it once it is shown.
    parent.fragment.purchaseDialog = new ProgressDialog(parent.fragment.getActivity());
    parent.fragment.purchaseDialog.setMessage("正在购买作业，请稍后...");
    // Outside taps do not close the dialog, so it stays on screen until code dismisses it.
    parent.fragment.purchaseDialog.setCanceledOnTouchOutside(false);
    parent.fragment.purchaseDialog.show();
    Map<String, String> params = new HashMap<String, String>();
    params.put("IMEI", GradedHomeworkFragment.getImei(parent.fragment));
    params.put("price", price);
    params.put("homeworkID", homeworkID);
    // listID is the row position passed in by ItemClickListener, sent as a decimal string, for
    // example position 3 becomes "3".
    params.put("listID", Integer.toString(listID));
    GradedHomeworkFragment.purchase(parent.fragment, "http://www.homework.example/index.php/Homework/purchase", params);
  }
  
  private final int listID;
  private final String price;
  private final String homeworkID;
  final ItemClickListener parent;
  
  BuyDialogClickListener(
      ItemClickListener parent, 
      String price, 
      String homeworkID, 
      int listID)
  {
    this.parent = parent;
    this.price = price;
    this.homeworkID = homeworkID;
    this.listID = listID;
  }
}
