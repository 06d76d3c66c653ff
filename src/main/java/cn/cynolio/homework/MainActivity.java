/*
 * Shows a progress dialog near the bottom of the screen and at once starts a RegisterThread, whose
 * result reaches RegisterResultHandler through handler; the return button gets a
 * ReturnToMainListener.
 */
package cn.cynolio.homework;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;

public class MainActivity extends Activity {
	Handler handler = new RegisterResultHandler(this);
	ProgressDialog progressDialog;
	Message message;

	static String getImei(MainActivity activity) {
		return ((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_qq_access);
        
        findViewById(R.id.phoneCreditQQCoinReturnButton).setOnClickListener(new ReturnToMainListener(this));
        
        progressDialog = new ProgressDialog(this);
        WindowManager.LayoutParams attr = progressDialog.getWindow().getAttributes();
        // 100 * 2 - 20 = 180. With BOTTOM gravity this is an offset up from the bottom edge.
        attr.y = 100 * 2 - 20;
        attr.gravity = Gravity.BOTTOM;
        progressDialog.getWindow().setAttributes(attr);
        progressDialog.setMessage("正在登陆系统，请稍后...");
        // Touches outside the dialog don't close it, so it stays up while registration runs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        new RegisterThread(this).start();
	}
}
