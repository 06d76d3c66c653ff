/*
 * Shows a paged list of graded homework from the server and handles purchases made from it.
 * onCreateView begins a fragment transaction, creates the row list, the views, the loading dialog
 * and a HomeworkAdapter4. It then starts PostHomeworkListTask for the first page and attaches
 * LoadMoreScrollListener3 and ItemClickListener. Helper classes share the package-private fields:
 * items, lastId, the loading flag and the dialogs. The static getImei and purchase take the
 * fragment explicitly; purchase starts a PurchaseThread2, and handler is a PurchaseHandler bound
 * to this fragment.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

public final class GradedHomeworkFragment extends Fragment
{
	/**
	 * One map per list row, in the same order as the adapter shows them.
	 */
	List items;
	  HomeworkAdapter4 adapter;
	  ListView listView;
	  /**
	   * Paging cursor: the ID of the last loaded entry, starting at "0" for the first page.
	   */
	  String lastId = "0";

	  LinearLayout footer;

	  Message message;
	  Handler handler = new PurchaseHandler(this);
	  String lastResponse;

	  ProgressDialog purchaseDialog;
	  ProgressDialog loadingDialog;

	  /**
	   * Guards against starting a second page load while one is running.
	   */
	  boolean loading = false;

	  private FragmentManager fragmentManager;

	  /**
	   * Begun once in onCreateView and left open for collaborators; a transaction can be committed
	   * only once, so each use after that needs a new one.
	   */
	  FragmentTransaction fragmentTransaction;

	  private View rootView;
	  
	 /**
	  * Returns the BitmapDrawable's own bitmap when present. Otherwise it rasterises a
	  * NinePatchDrawable at its intrinsic size, using RGB_565 only when the drawable is opaque.
	  * All other inputs give null.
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
	  this.rootView = inflater.inflate(R.layout.f4, null);

	  this.fragmentManager = getFragmentManager();

	  // The transaction is created here, before any child view exists, so it is ready for the
	  // helper classes.
	  this.fragmentTransaction = this.fragmentManager.beginTransaction();
	      
	  this.items = new ArrayList<Map<String,String>>();
	this.footer = ((LinearLayout)this.rootView.findViewById(R.id.footer_view));
	    this.listView = (ListView)this.rootView.findViewById(R.id.listView);

	    this.loadingDialog = new ProgressDialog(getActivity());
	    this.loadingDialog.setMessage("正在加载数据，请稍后...");
	    this.loadingDialog.setCanceledOnTouchOutside(false);

	    this.adapter = new HomeworkAdapter4(this, getActivity());

	    // The first page is requested right away; more pages come from the scroll listener.
	    new PostHomeworkListTask(this).execute(new String[] { "http://www.homework.example/index.php/Homework/gradHomeworkList" });

	        this.listView.setOnScrollListener(new LoadMoreScrollListener3(this));
	        this.listView.setOnItemClickListener(new ItemClickListener(this));
	    return this.rootView;
	  }
	

	  /**
	   * Takes the fragment as a parameter so helper classes can call it; it needs an attached
	   * activity.
	   */
	  static String getImei(GradedHomeworkFragment fragment) {
	    return ((TelephonyManager)fragment.getActivity().getSystemService("phone")).getDeviceId();
	  }

	  /**
	   * The purchase runs on a new thread, and its outcome is delivered through handler.
	   */
	  static void purchase(GradedHomeworkFragment fragment, String url, Map params) {
	    new PurchaseThread2(fragment, url, params).start();
	  }
}
