package cn.cynolio.homework;

import android.content.DialogInterface;
import android.widget.TextView;

final class PriceItemClickListener implements DialogInterface.OnClickListener
{
  final PriceClickListener parent;
  private final String[] items;

  PriceItemClickListener(PriceClickListener paramPriceClickListener, String[] paramArrayOfString)
  {
    this.parent = paramPriceClickListener;
    this.items = paramArrayOfString;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    TextView localTextView = (TextView)parent.fragment.rootView.findViewById(R.id.price);
    localTextView.setText(this.items[paramInt]);
  }
}
