/*
 * Shows the money and credit balances for this device. onCreateView keeps the two balance views
 * and a progress dialog in fields, then sends the IMEI in a background POST. BalanceHandler2 is
 * bound to this fragment and later writes those same fields, so they are assigned before the
 * request starts. The button listeners also receive this fragment.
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

// 显示余额的碎片
public final class BalanceFragment2 extends Fragment
{
	// 碎片根视图
	View rootView;
	// 处理余额Json数据的Handler
	Handler balanceHandler = new BalanceHandler2(this);
	Handler resultHandler = new WithdrawResultHandler(this);
	public EditText confirmInput;
	public EditText accountInput;
	// 待处理的信息
	Message pendingMessage;
	// 碎片管理器
	FragmentManager fragmentManager;
	// Fragment事务
	FragmentTransaction fragmentTransaction;
	// 加载对话框
	ProgressDialog loadingDialog;
	// 用于显示钱包余额
	public TextView moneyBalanceView;
	public TextView creditBalanceView;
	
	// 返回手机的IMEI
	final String getImei()
	{
		// Dereferences getActivity(), so this may only be called while the fragment is attached.
		return ((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
	
	// 在后台线程中提交请求
	final void postActionRequest(String url, Map params)
	{
		// Uses HttpRequestThreadAlt instead of HttpRequestThread; like postRequest, each call
		// starts a new thread and returns at once.
		new HttpRequestThreadAlt(this, url, params).start();
	}
	
	// 提交POST请求
	final void postRequest(String url, Map params)
	{
		new HttpRequestThread(this, url, params).start();
	}
	
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// With a null parent the view is not attached here; the fragment machinery adds the
		// returned view to the container.
		rootView = inflater.inflate(R.layout.fragment_balance2, null);
		moneyBalanceView = (TextView) rootView.findViewById(R.id.balancevalue);
		creditBalanceView = (TextView) rootView.findViewById(R.id.balancevalue1);
		// The dialog is shown before the request starts and is dismissed in BalanceHandler2;
		// touches outside it do not close it.
		loadingDialog = new ProgressDialog(this.getActivity());
		loadingDialog.setMessage("正在加载余额信息，请稍后...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		final Map params = new HashMap();
		params.put("IMEI", this.getImei());
		this.postRequest("http://www.homework-service.example/index.php/tixian/index", params);
		
		rootView.findViewById(R.id.withdraw).setOnClickListener(new WithdrawClickListener2(this));
		
		rootView.findViewById(R.id.convertbutton).setOnClickListener(new ConvertClickListener2(this));
		
		return rootView;
	}
	
}
