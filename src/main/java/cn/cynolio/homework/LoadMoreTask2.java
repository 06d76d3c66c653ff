package cn.cynolio.homework;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final class LoadMoreTask2 extends AsyncTask {
	final LoadMoreScrollListener2 scrollListener;
	private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute

	LoadMoreTask2(LoadMoreScrollListener2 paramLoadMoreScrollListener2) {
		this.scrollListener = paramLoadMoreScrollListener2;
	}

	private List loadMoreHomeworks() {
		try {
			HttpClient localHttpClient = new DefaultHttpClient();
			HttpGet localHttpGet = new HttpGet(
					"http://www.server.example/index.php/Homework/purchaseHomeworkList?ID="
							+ scrollListener.fragment.lastId
							+ "&IMEI="
							+ PurchaseFragment.getImei(scrollListener.fragment));
			HttpResponse localHttpResponse = localHttpClient
					.execute(localHttpGet);
			if (localHttpResponse.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils
						.toString(localHttpResponse.getEntity(), "utf-8");
				scrollListener.fragment.lastResponse = str;
				JSONArray localJSONArray = new JSONObject(str)
						.getJSONArray("list");
				int j = 0;
				while (j < localJSONArray.length()) {
					JSONObject localJSONObject = localJSONArray
							.getJSONObject(j);
					HashMap localHashMap = new HashMap();
					localHashMap.put("school", localJSONObject.get("school"));
					localHashMap.put("grade", localJSONObject.get("grade"));
					localHashMap.put("time", localJSONObject.get("time"));
					localHashMap.put("description",
							localJSONObject.get("description"));
					localHashMap.put("imageName",
							localJSONObject.get("imageName"));
					localHashMap.put("price", localJSONObject.get("price"));
					localHashMap.put("purchaseNO",
							localJSONObject.get("purchaseNO"));
					localHashMap.put("name", localJSONObject.get("name"));
					localHashMap.put("ID", localJSONObject.get("ID"));
					localHashMap.put("purchase",
							localJSONObject.get("purchase"));
					page.add(localHashMap);
					j += 1;
				}
			}
		} catch (Exception localException) {

			scrollListener.fragment.loading = true;
			localException.printStackTrace();
		}
		return scrollListener.fragment.homeworks;
	}

	protected final Object doInBackground(Object[] paramArrayOfParams) {
		return loadMoreHomeworks();
	}

	protected final void onPostExecute(Object hw) {
		hw = (List)hw;
		scrollListener.fragment.loadingLayout.setVisibility(View.GONE);
		scrollListener.fragment.homeworks.addAll(page);
		scrollListener.fragment.loading = page.isEmpty();
		scrollListener.fragment.adapter.notifyDataSetChanged();
		super.onPostExecute(hw);
	}

	protected final void onPreExecute() {
		scrollListener.fragment.loadingLayout.setVisibility(View.VISIBLE);
		scrollListener.fragment.loading = true;
		super.onPreExecute();
	}
}
