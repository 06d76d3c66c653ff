/*
 * Fetches the next page after fragment.lastId for HomeworkScrollListener3. onPreExecute shows the
 * footer and sets loading. The background step collects rows into a private page list.
 * onPostExecute appends them to the shared homeworkList on the main thread, hides the footer and
 * decides whether paging may continue.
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

final class LoadMoreTask3 extends AsyncTask {
	final HomeworkScrollListener3 listener;
	private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute

	LoadMoreTask3(HomeworkScrollListener3 listener) {
		this.listener = listener;
	}

	private List fetchMore() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Both the last row's ID and the device ID go in the query string of a GET.
			String url = "http://www.homework.example/index.php/Homework/purchaseHomeworkList?ID="
					+ listener.fragment.lastId
					+ "&IMEI="
					+ HomeworkListFragment3.getImei(listener.fragment);

			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String jsonString = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
				// The raw JSON of the latest page is kept on the fragment.
				listener.fragment.lastResponse = jsonString;
				JSONObject json = new JSONObject(jsonString);
				JSONArray jsonArray = json.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject homework = jsonArray.getJSONObject(i);
					Map item = new HashMap();
					item.put("school", homework.get("school"));
					item.put("grade", homework.get("grade"));
					item.put("time", homework.get("time"));
					item.put("description", homework.get("description"));
					item.put("imageName", homework.get("imageName"));
					item.put("price", homework.get("price"));
					item.put("purchaseNO", homework.get("purchaseNO"));
					item.put("name", homework.get("name"));
					item.put("ID", homework.get("ID"));
					item.put("purchase", homework.get("purchase"));
					// Rows go to page, not to homeworkList, so the adapter's list only changes on
					// the main thread.
					page.add(item);
				}
			}
		} catch (Exception e) {
			// Only a provisional value; onPostExecute sets loading again from the page size.
			listener.fragment.loading = true;
			e.printStackTrace();
		}
		// The return value is not the page; onPostExecute reads page directly.
		return listener.fragment.homeworkList;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchMore();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List homeworks = (List) result;
		listener.fragment.loadingBar.setVisibility(View.GONE);
		// Rows parsed before an exception are kept and appended too.
		listener.fragment.homeworkList.addAll(page);
		// An empty page keeps loading true, so scrolling never fetches again; this covers no rows,
		// a non-200 status, or an error before any row. A page of 10 rows sets it false.
		listener.fragment.loading = page.isEmpty();
		listener.fragment.adapter.notifyDataSetChanged();
		super.onPostExecute(homeworks);
	}

	@Override
	protected final void onPreExecute() {
		listener.fragment.loadingBar.setVisibility(View.VISIBLE);
		// Set on the main thread before the background step starts, so scroll events during the
		// fetch do not start a second task.
		listener.fragment.loading = true;
		super.onPreExecute();
	}
}
