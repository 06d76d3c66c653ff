/*
 * Handles a tap on a homework row. If the row's purchase text is 立即购买, it shows a purchase dialog
 * with the description, and the dialog's 购买 button runs PurchaseDialogClickListener. Otherwise it
 * opens large_pic with the row's imageName. The position is used directly as an index into the
 * fragment's items.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

final class HomeworkItemClickListener3 implements AdapterView.OnItemClickListener {

    final AllHomeworkFragment fragment;

    HomeworkItemClickListener3(AllHomeworkFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // All five values are read before any dialog is built, so the purchase listener gets the
        // price and ID of the row as it was at tap time.
        String purchaseStatus = ((Map) this.fragment.items.get(position)).get("purchase").toString();
        String description = ((Map) this.fragment.items.get(position)).get("description").toString();
        String price = ((Map) this.fragment.items.get(position)).get("price").toString();
        String homeworkId = ((Map) this.fragment.items.get(position)).get("ID").toString();
        String imageName = ((Map) this.fragment.items.get(position)).get("imageName").toString();
        View dialogView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.purchase_dialog, null);
        ((TextView) dialogView.findViewById(R.id.dialog_textview)).setText(new StringBuilder("    ").append(description).toString());
        if (purchaseStatus.equalsIgnoreCase("立即购买")) {
            new AlertDialog.Builder(this.fragment.getActivity()).setTitle("用学分购买后方可查看大图").setView(dialogView).setPositiveButton("购买", new PurchaseDialogClickListener(this, price, homeworkId, position)).setNegativeButton("取消", null).show();
            // Returning here keeps an unbought item from opening the large image.
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this.fragment.getActivity(), large_pic.class);
        intent.putExtra("imageName", imageName);
        this.fragment.startActivity(intent);
    }
}
