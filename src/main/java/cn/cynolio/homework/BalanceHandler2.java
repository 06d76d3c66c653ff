/*
 * Receives the balance request's outcome on the handler's thread. A what of 1 carries a JSON
 * string whose profile node supplies both balances and an optional message; any other what is
 * reported as a network error.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

// 处理余额信息的Handler
final class BalanceHandler2 extends Handler
{
	final BalanceFragment2 fragment;
	
	BalanceHandler2(BalanceFragment2 fragment)
	{
		this.fragment = fragment;
	}
	
	// 处理信息
	@Override
	public final void handleMessage(final Message msg)
	{
		// Without an attached activity there is no context for a Toast, so the reply is dropped
		// entirely.
		if (fragment.getActivity() == null) return; // the user has left this screen
		// 如果信息业务号为1
		if (msg.what == 1)
		{
			try
			{
				// 解析服务器返回的Json数据
				final JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// 获取其中的profile节点
				final JSONObject profile = jsonObject.getJSONObject("profile");
				// 填充余额文本框
				fragment.moneyBalanceView.setText(profile.getString("moneybalance") + "元");
				fragment.creditBalanceView.setText(profile.getString("xuefenbalance") + "学分");
				// A message of "0" means there is nothing to tell; any other text is shown as a
				// toast.
				if (!profile.getString("message").equalsIgnoreCase("0"))
				{
					Toast.makeText(fragment.getActivity(), profile.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
			catch (final JSONException e)
			{
				// JSON转换异常则打印堆栈信息
				e.printStackTrace();
			}
		}
		else
		{
			// 请求失败（如没有网络）时告知用户
			Toast.makeText(fragment.getActivity(), "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
		}
		// Runs after a success, a failed request and a JSON error alike, so the dialog closes once
		// an attached fragment gets a reply.
		fragment.loadingDialog.dismiss();
		super.handleMessage(msg);
	}
}
