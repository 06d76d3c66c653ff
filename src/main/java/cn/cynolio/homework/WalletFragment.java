/*
 * Shows the user's money and credit balances and offers withdraw and convert actions. On creation
 * it shows loadingDialog and starts a balance request with the device IMEI, whose reply comes back
 * through balanceHandler. WithdrawClickListener and ConvertDialogListener replace loadingDialog
 * and start their own requests. Their handlers update the view or navigate, then dismiss the
 * current dialog.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class WalletFragment extends Fragment
{
	public TextView balanceView;
	public TextView scoreView;
	public EditText phoneEdit;
	public EditText confirmEdit;

	/**
	 * Built in field initializers, so both are bound to the looper of the thread that constructs
	 * the fragment; the request threads post to them.
	 */
	Handler balanceHandler = new BalanceHandler(this);
	Handler withdrawHandler = new WithdrawHandler(this);
	View rootView;
	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	Message message;
	/**
	 * Shared by every request. Each new request overwrites it, and handlers dismiss whichever
	 * dialog it holds at that point.
	 */
	ProgressDialog loadingDialog;

	// 获取IMEI号
	final String getImei() {
		// Needs the fragment to be attached because it reads the service from getActivity.
		TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);  
		return tm.getDeviceId();
	}

	// 发起提现请求
	final void startWithdrawRequest(String url, Map data) {
		// Starts a new thread whose reply goes to withdrawHandler.
		new WithdrawRequestThread(this, url, data).start();
	}

	// 发起网络请求
	final void startRequest(String url, Map data) {
		// Used for both the first balance load and credit conversion, so BalanceHandler handles
		// both replies.
		new BalanceRequestThread(this, url, data).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.wallet, null);
		balanceView = (TextView) rootView.findViewById(R.id.balance_textview);
		scoreView = (TextView) rootView.findViewById(R.id.score_textview);

		// 初始化url请求
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage("正在加载余额信息，请稍后...");
		loadingDialog.setCanceledOnTouchOutside(false);
		// Shown before the request starts; BalanceHandler dismisses it when the reply or a failure
		// arrives.
		loadingDialog.show();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("IMEI", getImei());
		startRequest("http://www.service-host.example/index.php/tixian/index", data);

		rootView.findViewById(R.id.withdraw_button).setOnClickListener(new WithdrawClickListener(this));
		rootView.findViewById(R.id.convert_button).setOnClickListener(new ConvertClickListener(this));

		return rootView;
	}

}
