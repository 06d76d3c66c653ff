/*
 * Opens a dialog listing ten prices from 0.1 to 1.0 in steps of 0.1. The chosen entry is passed to
 * PriceItemClickListener together with the same array.
 */
package cn.cynolio.homework;

import android.app.AlertDialog;
import android.view.View;

final class PriceClickListener implements View.OnClickListener
{
  final HomeworkPhotoFragment fragment;

  PriceClickListener(HomeworkPhotoFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    String[] prices = { "0.1元", "0.2元", "0.3元", "0.4元", "0.5元", "0.6元", "0.7元", "0.8元", "0.9元", "1.0元" };
    new AlertDialog.Builder(this.fragment.getActivity())
      .setTitle("销售价格")
      .setItems(prices, new PriceItemClickListener(this, prices))
      .show();
  }
}
