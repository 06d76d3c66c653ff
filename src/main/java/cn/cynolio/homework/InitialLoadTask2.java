/*
 * Loads the first page of buyable homework. onPreExecute shows the fragment's loading dialog. The
 * background step posts the device ID and parses the "list" array into row maps appended to
 * fragment.homeworkList. onPostExecute attaches that same list to the adapter and list view and
 * closes the dialog.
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

public final class InitialLoadTask2 extends AsyncTask {
	final HomeworkListFragment3 fragment;

	public InitialLoadTask2(HomeworkListFragment3 fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns the shared homeworkList rather than a new list, so the adapter and the fragment hold
	 * one object.
	 */
	private List fetchList() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// The device ID travels in the query string; the POST has no body.
			String url = "http://www.homework.example/index.php/Homework/purchaseHomeworkList?"
					+ "IMEI="
					+ HomeworkListFragment3.getImei(fragment);
			HttpPost httpPost = new HttpPost(
					url);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any other status leaves the list empty, and the task still ends in onPostExecute.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String jsonString = EntityUtils
						.toString(httpResponse.getEntity(), "utf-8");
				JSONObject json = new JSONObject(jsonString);
				JSONArray jsonArray = json.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject homework = jsonArray.getJSONObject(i);
					Map item = new HashMap();
					// JSONObject.get throws on a missing key, which ends the loop; rows added
					// before that point stay in the list.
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
					this.fragment.homeworkList.add(item);
				}
			}
		} catch (Exception e) {
			// On any failure, the fragment's main layout is swapped for LayoutFragment using the
			// transaction begun in onCreateView; a FragmentTransaction can be committed only once.
			fragment.transaction.replace(R.id.homework_main_layout, new LayoutFragment());
			fragment.transaction.commit();
			e.printStackTrace();
		}
		return fragment.homeworkList;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchList();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List items = (List) result;
		super.onPostExecute(items);
		// Runs on the main thread, so the adapter first sees the list after all rows are in.
		fragment.adapter.setItems(items);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.adapter.notifyDataSetChanged();
		fragment.loadingDialog.dismiss();
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.loadingDialog.show();
	}
}
