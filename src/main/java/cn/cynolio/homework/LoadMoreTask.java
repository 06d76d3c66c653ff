/*
 * Fetches the page after owner.lastId and adds it to the list. onPreExecute shows the footer and
 * sets loadingMore, and doInBackground fills the private page list. onPostExecute, on the main
 * thread, merges the page into items, refreshes the adapter and clears loadingMore.
 */
package cn.cynolio.homework;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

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

final class LoadMoreTask extends AsyncTask
{
	final LoadMoreScrollListener owner;
	private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute

	LoadMoreTask(LoadMoreScrollListener owner) {
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() {
		owner.owner.loadingLayout.setVisibility(View.VISIBLE);
		// Set on the main thread before the background work starts, so onScroll calls made
		// meanwhile see it.
		owner.owner.loadingMore = true;
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchMore();
	}

	@Override
	protected void onPostExecute(Object result) {
		// A detached fragment returns here, leaving loadingMore true and the page unmerged.
		if (owner.owner.getActivity() == null) return; // the user has left this screen
		owner.owner.loadingLayout.setVisibility(View.GONE);
		// A reply of "0" does not parse as a JSON object, so page is empty in that case.
		owner.owner.items.addAll(page);
		// lastResponse is written in fetchMore on the worker thread and is read only after that
		// work ends.
		if("0".equalsIgnoreCase(owner.owner.lastResponse)) {
			Toast.makeText(owner.owner.getActivity(), "~~~~(>_<)~~~~\n    不要再拉了！", Toast.LENGTH_SHORT).show();
		} else {
			owner.owner.adapter.notifyDataSetChanged();
		}
		owner.owner.loadingMore = false;
		super.onPostExecute(result);
	}

	private List fetchMore() {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet request = new HttpGet(
					"http://www.service-host.example/index.php/Gonggao/msgtitle?ID=" + owner.owner.lastId);
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
				// Stored before parsing, so a body that fails to parse, such as "0", is still
				// checked in onPostExecute.
				owner.owner.lastResponse = responseString;
				JSONObject jsonObj = new JSONObject(responseString);
				JSONArray array = jsonObj.getJSONArray("minxi");
				for(int i = 0; i< array.length(); i++) {
					JSONObject obj=array.getJSONObject(i);
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("ID", obj.get("ID"));
					item.put("title", obj.get("title"));
					item.put("content", obj.get("content"));
					item.put("date", obj.get("date"));
					// Collected in page rather than owner.items, so the shared list changes only
					// on the main thread.
					page.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return owner.owner.items;
	}
	
}
