/*
 * Balance and withdrawal screen with an amount choice. Creating the view wires the amount
 * RadioGroup, shows a progress dialog and fetches the balance for this device's ID, then wires the
 * exchange and withdraw buttons. Balance loads and credit conversions go through sendRequest and
 * balanceHandler; withdrawals go through sendWithdrawRequest and withdrawHandler. Each listener
 * replaces progressDialog before its request, and the matching handler dismisses the current one
 * when the reply arrives.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class QQCoinWithdrawFragment extends Fragment {
	
	public TextView moneyView;
	public TextView creditView;
	public EditText accountInput;
	public EditText confirmInput;

	public TextView amountLabel;
	public TextView unitLabel;
	/**
	 * A code for the choice, not the sum sent: 5 sends "5" and 1 sends "1.1". Stays 5 until
	 * QQAmountChangeListener sees a selection.
	 */
	public int withdrawAmount = 5;
	
	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	ProgressDialog progressDialog;
	/**
	 * Created with the fragment and bound to the Looper of the constructing thread, so request
	 * threads always have a target.
	 */
	Handler withdrawHandler = new QQWithdrawResultHandler(this);
	Handler balanceHandler = new QQBalanceHandler(this);
	Message message;
	View rootView;
	
	/**
	 * Needs the fragment attached, since getActivity is null otherwise.
	 */
	final String getImei(){
		return ((TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
	
	/**
	 * Any reply is parsed as a balance profile by QQBalanceHandler.
	 */
	final void sendRequest(String url, Map<String, String> params) {
		new QQBalanceThread(this, url, params).start();
	}
	
	static void sendWithdrawRequest(QQCoinWithdrawFragment fragment, String url, Map params) {
		new QQWithdrawThread(fragment, url, params).start();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.qqcoin_withdraw, null);
		
		moneyView = (TextView)rootView.findViewById(R.id.qqMomeyNumberText);
		creditView= (TextView)rootView.findViewById(R.id.qqCreditNumberText);
		amountLabel = (TextView)rootView.findViewById(R.id.amountLabel);
		unitLabel = (TextView)rootView.findViewById(R.id.unitLabel);
		
		((RadioGroup)rootView.findViewById(R.id.qqRadioMenu)).setOnCheckedChangeListener(new QQAmountChangeListener(this));
		
		progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载余额信息，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("IMEI", getImei());
        sendRequest("http://www.app-backend.example/index.php/tixian/index", params);
		
		rootView.findViewById(R.id.qqExchangeButton).setOnClickListener(new QQExchangeClickListener(this));
		rootView.findViewById(R.id.qqWithdrawButton).setOnClickListener(new QQWithdrawClickListener(this));
		return rootView;
	}
}
