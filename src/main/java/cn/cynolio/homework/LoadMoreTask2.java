/*
 * Fetches the page of purchasable homeworks that follows the fragment's lastId and turns the JSON
 * list into maps with the keys the list adapter reads. onPreExecute shows the bottom loading bar
 * and sets the loading flag. doInBackground fills the private page list off the main thread.
 * onPostExecute then appends that page to the fragment's homeworks on the main thread and notifies
 * the adapter. LoadMoreScrollListener2 checks the loading flag before it starts another task.
 */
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

	LoadMoreTask2(LoadMoreScrollListener2 scrollListener) {
		this.scrollListener = scrollListener;
	}

	private List loadMoreHomeworks() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(
					"http://www.server.example/index.php/Homework/purchaseHomeworkList?ID="
							+ scrollListener.fragment.lastId
							+ "&IMEI="
							+ PurchaseFragment.getImei(scrollListener.fragment));
			HttpResponse httpResponse = httpClient
					.execute(httpGet);
			// A non-200 status adds nothing to page and takes no error path.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String response = EntityUtils
						.toString(httpResponse.getEntity(), "utf-8");
				scrollListener.fragment.lastResponse = response;
				JSONArray jsonArray = new JSONObject(response)
						.getJSONArray("list");
				int j = 0;
				while (j < jsonArray.length()) {
					JSONObject homework = jsonArray
							.getJSONObject(j);
					HashMap item = new HashMap();
					item.put("school", homework.get("school"));
					item.put("grade", homework.get("grade"));
					item.put("time", homework.get("time"));
					item.put("description",
							homework.get("description"));
					item.put("imageName",
							homework.get("imageName"));
					item.put("price", homework.get("price"));
					item.put("purchaseNO",
							homework.get("purchaseNO"));
					item.put("name", homework.get("name"));
					item.put("ID", homework.get("ID"));
					item.put("purchase",
							homework.get("purchase"));
					// Entries collect in page rather than homeworks, so the shared list changes
					// only in onPostExecute.
					page.add(item);
					j += 1;
				}
			}
		} catch (Exception e) {

			scrollListener.fragment.loading = true;
			e.printStackTrace();
		}
		return scrollListener.fragment.homeworks;
	}

	protected final Object doInBackground(Object[] params) {
		return loadMoreHomeworks();
	}

	protected final void onPostExecute(Object hw) {
		scrollListener.fragment.loadingLayout.setVisibility(View.GONE);
		scrollListener.fragment.homeworks.addAll(page);
		// An empty page leaves loading true, so scrolling starts no further request. For example,
		// a failed or non-200 request adds nothing and ends paging.
		scrollListener.fragment.loading = page.isEmpty();
		scrollListener.fragment.adapter.notifyDataSetChanged();
		super.onPostExecute(hw);
	}

	protected final void onPreExecute() {
		scrollListener.fragment.loadingLayout.setVisibility(View.VISIBLE);
		// Set before the request starts, because onScroll fires repeatedly near the end and would
		// otherwise start a second task.
		scrollListener.fragment.loading = true;
		super.onPreExecute();
	}
}
