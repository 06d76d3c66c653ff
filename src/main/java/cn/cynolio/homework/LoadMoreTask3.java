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
			HttpClient hc = new DefaultHttpClient();
			String url = "http://www.homework.example/index.php/Homework/purchaseHomeworkList?ID="
					+ listener.fragment.lastId
					+ "&IMEI="
					+ HomeworkListFragment3.getImei(listener.fragment);

			HttpGet hg = new HttpGet(url);
			HttpResponse hr = hc.execute(hg);
			if (hr.getStatusLine().getStatusCode() == 200) {
				String jsonString = EntityUtils.toString(hr.getEntity(), "utf-8");
				listener.fragment.lastResponse = jsonString;
				JSONObject jsonObj = new JSONObject(jsonString);
				JSONArray ja = jsonObj.getJSONArray("list");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = ja.getJSONObject(i);
					Map aHomework = new HashMap();
					aHomework.put("school", jo.get("school"));
					aHomework.put("grade", jo.get("grade"));
					aHomework.put("time", jo.get("time"));
					aHomework.put("description", jo.get("description"));
					aHomework.put("imageName", jo.get("imageName"));
					aHomework.put("price", jo.get("price"));
					aHomework.put("purchaseNO", jo.get("purchaseNO"));
					aHomework.put("name", jo.get("name"));
					aHomework.put("ID", jo.get("ID"));
					aHomework.put("purchase", jo.get("purchase"));
					page.add(aHomework);
				}
			}
		} catch (Exception e) {
			listener.fragment.loading = true;
			e.printStackTrace();
		}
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
		listener.fragment.homeworkList.addAll(page);
		listener.fragment.loading = page.isEmpty();
		listener.fragment.adapter.notifyDataSetChanged();
		super.onPostExecute(homeworks);
	}

	@Override
	protected final void onPreExecute() {
		listener.fragment.loadingBar.setVisibility(View.VISIBLE);
		listener.fragment.loading = true;
		super.onPreExecute();
	}
}
