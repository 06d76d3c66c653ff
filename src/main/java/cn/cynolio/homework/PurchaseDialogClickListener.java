package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.HashMap;

final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {

    final HomeworkItemClickListener3 itemClickListener;
    private final String price;
    private final int position;
    private final String homeworkId;

    PurchaseDialogClickListener(HomeworkItemClickListener3 homeworkItemClickListener3, String str, String str2, int i) {
        this.itemClickListener = homeworkItemClickListener3;
        this.price = str;
        this.homeworkId = str2;
        this.position = i;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        this.itemClickListener.fragment.updateDialog = new ProgressDialog(this.itemClickListener.fragment.getActivity());
        this.itemClickListener.fragment.updateDialog.setMessage("正在购买作业，请稍后...");
        this.itemClickListener.fragment.updateDialog.setCanceledOnTouchOutside(false);
        this.itemClickListener.fragment.updateDialog.show();
        HashMap hashMap = new HashMap();
        hashMap.put("IMEI", this.itemClickListener.fragment.getImei());
        hashMap.put("price", this.price);
        hashMap.put("homeworkID", this.homeworkId);
        hashMap.put("listID", Integer.toString(this.position));
        this.itemClickListener.fragment.sendRequest("http://www.homework.example/index.php/Homework/purchase", hashMap);
    }
}
