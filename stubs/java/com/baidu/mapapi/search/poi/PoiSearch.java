// Stands in for the Baidu place search service: searches <stubs.data>/schools.tsv (name, lat, lng) for names
// holding the keyword within the radius, nearest first; the result reaches the listener on the main thread.
// Like the service, it fails with NETWORK_ERROR while the phone is offline.
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchNearby(PoiNearbySearchOption option) {
		final List<double[]> found = new ArrayList<double[]>(); // {distance, line index}
		final List<String> names = new ArrayList<String>();
		File file = new File(System.getProperty("stubs.data", "stubs/data"), "schools.tsv");
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					String[] f = line.split("\t");
					if (line.startsWith("#") || f.length < 3 || !f[0].contains(option.keyword)) {
						continue;
					}
					double d = distance(option.location.latitude, option.location.longitude, Double.parseDouble(f[1]), Double.parseDouble(f[2]));
					if (d <= option.radius) {
						found.add(new double[] { d, names.size() });
						names.add(f[0]);
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A missing or unreadable schools.tsv makes searchNearby throw to its caller. The
			// Baidu service reads no local file, so it has no such failure.
			throw new RuntimeException(e);
		}
		Collections.sort(found, new Comparator<double[]>() {
			public int compare(double[] a, double[] b) {
				return Double.compare(a[0], b[0]);
			}
		});
		List<PoiInfo> page = new ArrayList<PoiInfo>();
		for (int i = option.pageNum * option.pageCapacity; i < found.size() && page.size() < option.pageCapacity; i++) {
			PoiInfo info = new PoiInfo();
			info.name = names.get((int) found.get(i)[1]);
			page.add(info);
		}
		NetworkInfo network = ((ConnectivityManager) SDKInitializer.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		boolean online = network != null && network.isConnected();
		final PoiResult result = online ? new PoiResult(found.size(), page) : new PoiResult(0, new ArrayList<PoiInfo>());
		if (!online) {
			result.error = SearchResult.ERRORNO.NETWORK_ERROR;
		}
		final OnGetPoiSearchResultListener to = listener;
		handler.post(new Runnable() {
			public void run() {
				if (to != null) {
					to.onGetPoiResult(result);
				}
			}
		});
	}

	// great-circle distance in meters (haversine)
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double p = Math.toRadians(lat2 - lat1) / 2, q = Math.toRadians(lng2 - lng1) / 2;
		double h = Math.sin(p) * Math.sin(p) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(q) * Math.sin(q);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
