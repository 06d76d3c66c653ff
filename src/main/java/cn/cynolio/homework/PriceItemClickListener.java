/*
 * Writes the chosen price label into the photo fragment's price TextView. which indexes the same
 * array the dialog showed, so it is always in range, and UploadThread later reads the label back
 * and strips its currency suffix.
 */
package cn.cynolio.homework;

import android.content.DialogInterface;
import android.widget.TextView;

final class PriceItemClickListener implements DialogInterface.OnClickListener
{
  final PriceClickListener parent;
  private final String[] items;

  PriceItemClickListener(PriceClickListener parent, String[] items)
  {
    this.parent = parent;
    this.items = items;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    TextView priceView = (TextView)parent.fragment.rootView.findViewById(R.id.price);
    priceView.setText(this.items[which]);
  }
}
