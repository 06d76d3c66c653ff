// Stands in for the Umeng analytics SDK: a(Context) ends a screen's session, b(Context) starts it; logged only.
package com.umeng.a;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class g {
	private static long resumedAt;

	public static void a(Context context) {
		Log.i("umeng", "pause " + context.getClass().getSimpleName() + " after " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
	}

	public static void b(Context context) {
		resumedAt = SystemClock.elapsedRealtime();
		Log.i("umeng", "resume " + context.getClass().getSimpleName());
	}
}
