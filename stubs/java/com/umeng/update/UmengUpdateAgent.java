// Stands in for the Umeng update SDK: offers an update when system property umeng.update.version
// names a version newer than the app's versionName, and tells the listener registered last the choice.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class UmengUpdateAgent {
	private static UmengDialogButtonListener listener;

	// back to defaults before a new check: no listener
	public static void setDefault() {
		listener = null;
	}

	public static void setDialogListener(UmengDialogButtonListener l) {
		listener = l;
	}

	public static void update(Context context) {
		String offered = System.getProperty("umeng.update.version");
		String own;
		try {
			own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			own = null;
		}
		if (offered == null || !newer(offered, own == null ? "0" : own)) {
			return;
		}
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("最新版本：" + offered).setCancelable(false)
				.setPositiveButton("立即更新", report(5)).setNegativeButton("忽略此版本", report(6))
				.setNeutralButton("以后再说", report(7)).show();
	}

	private static DialogInterface.OnClickListener report(final int status) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(status);
				}
			}
		};
	}

	private static boolean newer(String offered, String own) {
		String[] x = offered.trim().split("\\."), y = own.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}
}
