/*
 * Loads this device's homeworks from the server and shows them in HomeworkListFragment2's list.
 * onPreExecute shows the fragment's progress dialog. doInBackground posts the IMEI and appends
 * each entry of the reply's list array to the fragment's items as a map. onPostExecute binds that
 * list to the adapter and dismisses the dialog. Each map carries the keys the row layout reads, so
 * a missing key in any entry makes JSONObject.get throw and abandons the rest of the list.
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

public final class LoadMyHomeworkTask extends AsyncTask {
	final HomeworkListFragment2 fragment;
	
	public LoadMyHomeworkTask(HomeworkListFragment2 fragment) {
		this.fragment = fragment;
	}

	private List loadMyHomeworks() {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"http://www.server.example/index.php/tongji/myhomework?IMEI="
							+ HomeworkListFragment2.getImei(fragment));
			HttpResponse httpResponse = httpClient
					.execute(httpPost);

			// On a non-200 status nothing is added and no error path runs; the list shows whatever
			// items already held.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				String response = EntityUtils
						.toString(httpResponse.getEntity(), "utf-8");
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
					fragment.items.add(item);
					j += 1;
				}
			}
		} catch (Exception e) {
			// Any failure, including a missing JSON key, replaces the list container with a
			// LayoutFragment through the fragment's prepared transaction.
			fragment.transaction.replace(R.id.homeworkListFragmentContainer,
					new LayoutFragment());
			fragment.transaction.commit();
			e.printStackTrace();
		}
		return fragment.items;
	}

	protected final Object doInBackground(Object[] params) {
		return loadMyHomeworks();
	}

	protected final void onPostExecute(Object hw) {
		super.onPostExecute(hw);
		fragment.adapter.setItems((List)hw);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.adapter.notifyDataSetChanged();
		fragment.progressDialog.dismiss();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		fragment.progressDialog.show();
	}
}
