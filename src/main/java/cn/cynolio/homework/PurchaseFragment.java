/*
 * Hosts the list of homeworks that can be bought and holds the state its helper classes share.
 * onCreateView builds the views and dialogs, starts LoadPurchaseListTask for the first page, and
 * attaches LoadMoreScrollListener2 and PurchaseItemClickListener. Those helpers read and write
 * homeworks, lastId, loading and buyDialog directly. Purchase requests run on a
 * PurchaseRequestThread, and its result reaches the fragment's thread through handler.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public final class PurchaseFragment extends Fragment {
	String lastResponse;
	Message message;
	private View rootView;
	ListView listView;
	ProgressDialog loadingDialog;
	PurchaseListAdapter adapter;
	/**
	 * True while a page is loading or after an empty page; checked before loading more.
	 */
	boolean loading = false;
	/**
	 * ID of the last loaded homework, sent as the cursor for the next page.
	 */
	String lastId = "0";
	/**
	 * Created during construction, so it is bound to the looper of the thread that builds the
	 * fragment; PurchaseRequestThread's messages are handled there.
	 */
	Handler handler = new PurchaseResultHandler(this);
	LinearLayout loadingLayout;
	/**
	 * Begun in onCreateView and used by LoadPurchaseListTask to swap the container when loading
	 * fails.
	 */
	FragmentTransaction transaction;
	private FragmentManager fragmentManager;
	List homeworks;
	ProgressDialog buyDialog;

	public static Bitmap toBitmap(final Drawable drawable) {
		Bitmap bitmap = null;
		// A BitmapDrawable returns its own bitmap. A nine-patch is drawn into a new bitmap at its
		// intrinsic size, and any other drawable type gives null.
		if ((drawable instanceof BitmapDrawable)) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else { // Nine patch or bust
			if ((drawable instanceof NinePatchDrawable)) {
				// Opaque drawables use RGB_565, and all others use ARGB_8888 to keep alpha.
				bitmap = Bitmap.createBitmap(
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), drawable
								.getOpacity() != android.graphics.PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0,
						drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				drawable.draw(canvas);
			}
		}
		return bitmap;
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}

	/**
	 * Runs on a new thread each call; the outcome arrives later through handler.
	 */
	static void startPurchase(PurchaseFragment fragment, String url, Map params) {
		new PurchaseRequestThread(fragment, url, params).start();
	}

	static String getImei(PurchaseFragment fragment) {
		return ((TelephonyManager) fragment.getActivity().getSystemService(
				Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_purchase, null);
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		homeworks = new ArrayList();
		loadingLayout = (LinearLayout) rootView
				.findViewById(R.id.LoadingBottom);
		listView = (ListView) rootView.findViewById(R.id.listPurchase);
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage("正在加载数据，请稍后...");
		loadingDialog.setCanceledOnTouchOutside(false);
		adapter = new PurchaseListAdapter(this, getActivity());
		new LoadPurchaseListTask(this)
				.execute(new String[] { "http://www.server.example/index.php/Homework/purchaseHomeworkList" });
		listView.setOnScrollListener(new LoadMoreScrollListener2(this));
		listView.setOnItemClickListener(new PurchaseItemClickListener(this));

		return rootView;
	}
}
