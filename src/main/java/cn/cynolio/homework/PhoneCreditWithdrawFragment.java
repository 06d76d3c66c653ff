/*
 * Balance and withdrawal screen. Creating the view shows a progress dialog, fetches the balance
 * for this device's ID, and wires the withdraw and credit-exchange buttons. Balance loads and
 * credit conversions both go through sendRequest and balanceHandler; withdrawals go through
 * sendWithdrawRequest and withdrawHandler. Listeners overwrite progressDialog before each request
 * and the handlers dismiss whichever dialog is current, so one request at a time keeps each dialog
 * paired with its reply.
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

public final class PhoneCreditWithdrawFragment extends Fragment {
	
	/**
	 * Assigned in onCreateView or by the click listeners, then written by the handlers when
	 * replies arrive.
	 */
	public TextView moneyView;
	public TextView creditView;
	public EditText accountInput;
	public EditText confirmInput;
	
	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	ProgressDialog progressDialog;
	/**
	 * Both handlers are made with the fragment and bound to the Looper of the thread that
	 * constructs it, so they exist before any request thread posts to them.
	 */
	Handler withdrawHandler = new PhoneWithdrawResultHandler(this);
	Handler balanceHandler = new PhoneBalanceHandler(this);
	Message message;
	View rootView;
	
	/**
	 * Needs the fragment attached, since getActivity is null otherwise.
	 */
	final String getImei(){
		return ((TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
	
	static void sendWithdrawRequest(PhoneCreditWithdrawFragment fragment, String url, Map params) {
		new PhoneWithdrawThread(fragment, url, params).start();
	}
	
	/**
	 * Whatever this endpoint returns is parsed as a balance profile by PhoneBalanceHandler.
	 */
	final void sendRequest(String url, Map<String, String> params) {
		new PhoneBalanceThread(this, url, params).start();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_credit_withdraw, null);

		moneyView = (TextView)rootView.findViewById(R.id.momeyNumberText);
		creditView= (TextView)rootView.findViewById(R.id.creditNumberText);
		
		progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载余额信息，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("IMEI", getImei());
        sendRequest("http://www.app-backend.example/index.php/tixian/index", params);
		
		rootView.findViewById(R.id.exchangeButton).setOnClickListener(new PhoneWithdrawClickListener(this));
		rootView.findViewById(R.id.button12).setOnClickListener(new PhoneExchangeClickListener(this));
		
		return rootView;
	}
}
