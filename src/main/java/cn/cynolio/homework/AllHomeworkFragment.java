/*
 * Shows a paged list of all homework entries loaded from the server, and handles purchases made
 * from that list. onCreateView builds the row list, the views, the loading dialog and a
 * HomeworkAdapter2. It then starts HomeworkLoadTask for the first page and attaches a scroll
 * listener that loads more rows and an item click listener. The fields are package-private because
 * those helper classes read and write them directly. sendRequest runs a purchase on a
 * PurchaseRequestThread2, and its reply reaches handler, a PurchaseResultHandler2 that writes into
 * items.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AllHomeworkFragment extends Fragment
{
	/**
	 * One map per row; AllListScrollListener and PurchaseResultHandler2 use its indices as list
	 * row positions, so the order must match the adapter's rows.
	 */
	List items;
	  HomeworkAdapter2 adapter;
	  ListView listView;
	  /**
	   * ID of the last loaded entry, starting at "0"; AllListScrollListener sets it from the last
	   * row before starting HomeworkRefreshTask.
	   */
	  String lastId = "0";

	  LinearLayout footer;

	  Message message;
	  Handler handler = new PurchaseResultHandler2(this);
	  String lastResponse;

	  ProgressDialog purchaseDialog;
	  ProgressDialog loadingDialog;

	  /**
	   * While true, AllListScrollListener starts no further refresh.
	   */
	  boolean loading = false;

	  private View rootView;
	  
	 /**
	  * A BalanceDrawable that holds a bitmap returns that bitmap itself. A NinePatchDrawable is
	  * drawn onto a new bitmap at its intrinsic size, using ARGB_8888 unless it is opaque and
	  * RGB_565 if it is. Any other drawable, or a BitmapDrawable without a bitmap, gives null.
	  */
	 public static Bitmap drawableToBitmap(Drawable drawable)
	  {
	    Bitmap bitmap = null;

	    if ((drawable instanceof BitmapDrawable)) {
	      BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
	      if (bitmapDrawable.getBitmap() != null) {
	        return bitmapDrawable.getBitmap();
	      }
	    }

	    if ((drawable instanceof NinePatchDrawable)) {
	      bitmap = Bitmap.createBitmap(
	        drawable.getIntrinsicWidth(), 
	        drawable.getIntrinsicHeight(), 
	        drawable.getOpacity() != PixelFormat.OPAQUE ? 
	        Bitmap.Config.ARGB_8888 : 
	        Bitmap.Config.RGB_565);

	      Canvas canvas = new Canvas(bitmap);

	      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), 
	        drawable.getIntrinsicHeight());

	      drawable.draw(canvas);
	    }

	    return bitmap;
	  }

	  public static Drawable bitmapToDrawable(Bitmap bitmap) {
	    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

	    return bitmapDrawable;
	  }

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	  // Inflated with no parent, so the returned view is attached by the fragment system.
	  this.rootView = inflater.inflate(R.layout.f4, null);

	      
	  this.items = new ArrayList<Map<String,String>>();
	this.footer = ((LinearLayout)this.rootView.findViewById(R.id.footer_view));
	    this.listView = (ListView)this.rootView.findViewById(R.id.listView);

	    this.loadingDialog = new ProgressDialog(getActivity());
	    this.loadingDialog.setMessage("正在加载数据，请稍后...");
	    this.loadingDialog.setCanceledOnTouchOutside(false);

	    this.adapter = new HomeworkAdapter2(this, getActivity());

	    // The first page is requested as soon as the view exists, before the listeners are
	    // attached.
	    new HomeworkLoadTask(this).execute(new String[] { "http://www.homework.example/index.php/Homework/allHomeworkList" });

	        this.listView.setOnScrollListener(new AllListScrollListener(this));
	        this.listView.setOnItemClickListener(new HomeworkItemClickListener3(this));
	    return this.rootView;
	  }
	

	  final String getImei() {
	    // Reads the device ID through the telephony service; the same value is sent as IMEI
	    // elsewhere to identify the user.
	    return ((TelephonyManager)getActivity().getSystemService("phone")).getDeviceId();
	  }

	  /**
	   * The request runs on its own thread; its result comes back through handler, not as a return
	   * value.
	   */
	  final void sendRequest(String url, Map params) {
	    new PurchaseRequestThread2(this, url, params).start();
	  }
}
