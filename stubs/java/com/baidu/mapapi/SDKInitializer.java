// Stands in for the Baidu map SDK's start-up call: keeps the app's context, by which the stand-in search sees
// whether the phone is online.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context;
	}
}
