/*
 * Hosts the main tab screen. onCreate puts HomeworkTabFragment in the content frame, wires the tab
 * RadioGroup, starts the update check and stores an MD5 of the signing-certificate subject in
 * signatureHash. onStart posts a PeriodicCheckRunnable on a fresh delayHandler. onPause and
 * onSaveInstanceState remove it, so it fires only if the activity stays in the foreground past the
 * delay. The static helpers take the Main instance so that other classes can check connectivity,
 * read the device ID or start a StatusCheckThread.
 */
package cn.cynolio.homework;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class Main extends Activity {

	FragmentManager fragmentManager;
	FragmentTransaction transaction;
	/**
	 * Stays the empty string when reading or parsing the certificate fails, because every failure
	 * in onCreate is only logged.
	 */
	String signatureHash="";
	Handler delayHandler;
	private Runnable delayedRunnable;
	MediaPlayer mediaPlayer = null;
	/**
	 * Hashes the string's bytes in the platform default charset and writes each digest byte as two
	 * lowercase hex digits, 32 characters in all. A byte 0x0a gives "0a" because a one-digit
	 * result gets a leading zero. Returns null if any exception is thrown.
	 */
	private static String md5(String s) {
		String md5Result = null;
		try {
		 StringBuffer hexString = new StringBuffer();
         MessageDigest md = MessageDigest.getInstance("MD5");
         md.update(s.getBytes());
         byte[] byteArray = md.digest();
         for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) 
                hexString.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                hexString.append(Integer.toHexString(0xFF & byteArray[i]));
         }
         md5Result = hexString.toString();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return md5Result;
	}
	/**
	 * Returns false for a null context or when no network is active; otherwise returns what
	 * isAvailable reports for the active network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		if(context != null){
			ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			NetworkInfo networkInfo = conn.getActiveNetworkInfo();
			
			if(networkInfo != null){
				return networkInfo.isAvailable();
			}
			else{
				
				return false;
			}
		}
		else{
			return false;
		}
	}
	/**
	 * Each call starts a separate thread; nothing here stops two checks from running at the same
	 * time.
	 */
	static void checkStatus(Main main) {
		new StatusCheckThread(main).start();
	}
	static String getImei(Main main) {
		return ((TelephonyManager)main.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	}
	Handler handler = new NetworkCheckHandler(this);
	Handler maintabHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Only what == 1 with a payload of "0", compared ignoring case, shows the
			// no-new-homework toast; msg.obj must then be non-null. Every other message is
			// ignored.
			if(msg.what==1&&msg.obj.toString().equalsIgnoreCase("0"))
			{
				Toast.makeText(getApplicationContext(),"您自上次登录后暂时没有新作业",
						Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
		
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.home_content_frame, new HomeworkTabFragment());
		transaction.commit();
		final RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioMenu1);
		radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        com.umeng.update.UmengUpdateAgent.setDefault();  
        com.umeng.update.UmengUpdateAgent.update(this);  
        com.umeng.update.UmengUpdateAgent.setDialogListener(new UpdateResultListener(this));  
        
        // MD5 of the signing certificate's subject
        try {
			PackageManager manager = this.getPackageManager();
			PackageInfo packageInfo = manager.getPackageInfo("cn.cynolio.homework",
			PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			// Only the first signature is read, so the array must be non-empty.
			byte[] cert = signatures[0].toByteArray();
			InputStream input = new ByteArrayInputStream(cert);
			CertificateFactory cf;
			
				cf = CertificateFactory.getInstance("X.509");
			
			X509Certificate c=null;
			
			try {
				c = (X509Certificate) cf.generateCertificate(input);
				// The hash covers only the subject DN text, not the certificate bytes.
				signatureHash=md5(c.getSubjectDN().toString());
			} catch (CertificateException e) {
				e.printStackTrace();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Removes the pending run so it cannot fire after the activity leaves the foreground.
		delayHandler.removeCallbacks(delayedRunnable);
		com.umeng.analytics.MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.umeng.analytics.MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		delayHandler.removeCallbacks(delayedRunnable);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		
		// A new Handler and runnable are made on every onStart, and onPause removes callbacks only
		// from this latest pair.
		delayHandler = new Handler();
		delayedRunnable=new PeriodicCheckRunnable(this);
		// 五秒后开始执行。
	    delayHandler.postDelayed(delayedRunnable,5000);
		super.onStart();
	}

	
}
