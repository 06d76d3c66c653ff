/*
 * Shows the list of homework that can be bought. onCreateView builds the views and shared state,
 * then starts InitialLoadTask2 for the first page. HomeworkScrollListener3 and LoadMoreTask3
 * append further pages to homeworkList, and taps lead through HomeworkItemClickListener4 to a
 * purchase whose reply PurchaseResultHandler3 writes back into that list. The adapter, the list
 * and the loading flag are shared fields that these helpers read and write directly.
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

public final class HomeworkListFragment3 extends Fragment {
	/**
	 * Created in the constructor with no Looper argument, so it binds to the constructing thread;
	 * the fragment must be built on the main thread for its toasts and dialog calls.
	 */
	Handler handler;
	ListView listView;
	HomeworkAdapter3 adapter;
	LinearLayout loadingBar;
	/**
	 * Maps with the keys HomeworkAdapter3 reads; the adapter holds this same list object.
	 */
	List homeworkList;
	/**
	 * True while a page is loading, and left true once a page comes back empty, which stops
	 * further paging.
	 */
	boolean loading = false;
	/**
	 * ID of the last row, sent as the paging value; HomeworkScrollListener3 overwrites it before
	 * each load.
	 */
	String lastId = "0";
	ProgressDialog loadingDialog;
	private View rootView;
	private FragmentManager fragmentManager;
	/**
	 * Begun in onCreateView and committed only by InitialLoadTask2 when the first load fails.
	 */
	FragmentTransaction transaction;
	ProgressDialog purchaseDialog;
	String lastResponse;
	/**
	 * Written by PurchaseThread on its own thread and then sent to handler.
	 */
	Message pendingMessage;

	public HomeworkListFragment3() {
		this.handler = new PurchaseResultHandler3(this);
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. A NinePatchDrawable is drawn at its intrinsic
	 * size into a new bitmap, with an alpha channel unless it is opaque. Any other drawable type
	 * gives null.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			bitmap = ((drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap
					.createBitmap(
							drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							Bitmap.Config.ARGB_8888)
					: Bitmap.createBitmap(drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight(),
							Bitmap.Config.RGB_565));
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} else {
			bitmap = null;
		}

		return bitmap;
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		Drawable drawable = new BitmapDrawable(bitmap);
		return drawable;
	}

	// Sends the purchase request on a background thread
	static void startPurchase(HomeworkListFragment3 fragment, String url, Map params) {
		new PurchaseThread(fragment, url, params).start();
	}

	/**
	 * "phone" is the telephony service name; the device ID it returns is sent as IMEI with the
	 * list, paging and purchase requests.
	 */
	static String getImei(HomeworkListFragment3 fragment) {
		return ((TelephonyManager) fragment.getActivity().getSystemService("phone"))
				.getDeviceId();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		String url = null;
		this.rootView = inflater.inflate(R.layout.fragment_0_0, null);
		this.fragmentManager = getFragmentManager();
		this.transaction = fragmentManager.beginTransaction();
		this.homeworkList = new ArrayList();
		this.loadingBar = ((LinearLayout) this.rootView
				.findViewById(R.id.homework_loading_footer));
		this.listView = ((ListView) this.rootView.findViewById(R.id.lv_homework));
		// Must exist before InitialLoadTask2 runs, since that task's onPreExecute shows this
		// dialog and its onPostExecute dismisses it.
		this.loadingDialog = new ProgressDialog(getActivity());
		this.loadingDialog.setMessage("正在加载数据，请稍后...");
		this.loadingDialog.setCanceledOnTouchOutside(false);
		this.adapter = new HomeworkAdapter3(this,
				getActivity());
		url = "http://www.homework.example/index.php/Homework/purchaseHomeworkList";
		// The adapter is attached to the list view only when this task finishes.
		new InitialLoadTask2(this).execute(new String[] { url });
		this.listView
				.setOnScrollListener(new HomeworkScrollListener3(this));
		this.listView.setOnItemClickListener(new HomeworkItemClickListener4(
				this));
		return this.rootView;
	}
}
