/*
 * Loads the first page of entries for HomeworkListFragment. onPreExecute shows the loading dialog,
 * and doInBackground posts to the list endpoint and appends the parsed maps to owner.items.
 * onPostExecute then gives that list to the adapter, attaches it and dismisses the dialog. The
 * argument passed to execute is not read, because fetchItems builds its own request.
 */
package cn.cynolio.homework;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class InitialLoadTask extends AsyncTask
{
	final HomeworkListFragment owner;

	public InitialLoadTask(HomeworkListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.loadingDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Runs on a worker thread; the result is the owner's items list itself.
		return fetchItems();
	}

	@Override
	protected void onPostExecute(Object result) {
		List<Map<String, Object>> list = (List<Map<String, Object>>) result;
		super.onPostExecute(list);
		// Until this runs the list has no adapter, so the scroll listener sees a total of 0 and
		// starts no page load.
		owner.adapter.setItems(list);
		owner.listView.setAdapter(owner.adapter);
		owner.adapter.notifyDataSetChanged();
		owner.loadingDialog.dismiss();
	}

	// 同步方法抓取
	private List fetchItems() {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost("http://www.service-host.example/index.php/Gonggao/msgtitle");
			HttpResponse response = client.execute(request);
			// Any other status adds nothing, so the first load shows an empty list.
			if (response.getStatusLine().getStatusCode() == 200) {
				String responseString = EntityUtils.toString(response.getEntity(), "utf-8");
				JSONObject jsonObj = new JSONObject(responseString);
				// Every element needs ID, title, content and date. A missing key throws and stops
				// the loop, keeping the entries already added.
				JSONArray array = jsonObj.getJSONArray("minxi");
				for(int i = 0; i < array.length(); i++) {
					JSONObject obj=array.getJSONObject(i);
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("ID", obj.get("ID"));
					item.put("title", obj.get("title"));
					item.put("content", obj.get("content"));
					item.put("date", obj.get("date"));
					// Appended from the worker thread while the list is not yet attached to the
					// adapter.
					owner.items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return owner.items;
	}
	
}
