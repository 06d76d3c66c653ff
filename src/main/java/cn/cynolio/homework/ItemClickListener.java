/*
 * Reacts to a tap on a homework row. It reads the tapped entry from the fragment's items. If the
 * entry's purchase label equals the buy-now text, it shows a purchase dialog whose confirm button
 * is a BuyDialogClickListener. Otherwise it opens large_pic with the entry's image name.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;

final class ItemClickListener implements AdapterView.OnItemClickListener {
  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // position indexes fragment.items directly, so the rows must line up with that list, with no
    // header views placed before them.
    final String purchaseStatus = ((Map) fragment.items.get(position)).get("purchase").toString();
    final String description = 
        ((Map) fragment.items.get(position)).get("description").toString();
    final String price = ((Map) fragment.items.get(position)).get("price").toString();
    final String homeworkID = ((Map) fragment.items.get(position)).get("ID").toString();
    final String imageName = ((Map) fragment.items.get(position)).get("imageName").toString();
    final LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
    final View buyDialog = inflater.inflate(R.layout.dialog_purchase, null);
    TextView dialogDescription = (TextView) buyDialog.findViewById(R.id.purchase_description);
    // Four spaces indent the first line of the description.
    dialogDescription.setText("    " + description);
    // The label comes from the server's "purchase" field and is compared ignoring case.
    if(purchaseStatus.equalsIgnoreCase("立即购买")){
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity());
      dialogBuilder.setTitle("用学分购买后方可查看大图").setView(buyDialog);
      dialogBuilder.setPositiveButton("购买", new BuyDialogClickListener(
          ItemClickListener.this, 
          price,
          homeworkID,
          position));
      // A null listener makes the cancel button only close the dialog.
      dialogBuilder.setNegativeButton("取消", null).show();
    }else{
      Intent intent = new Intent();
      intent.setClass(fragment.getActivity(), large_pic.class);
      // imageName is passed unchanged, so large_pic builds its URL without the "m_" prefix that
      // the list thumbnails use.
      intent.putExtra("imageName", imageName);
      fragment.startActivity(intent);
    }
  }
  
  ItemClickListener(GradedHomeworkFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  final GradedHomeworkFragment fragment;
}
