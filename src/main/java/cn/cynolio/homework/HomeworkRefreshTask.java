package cn.cynolio.homework;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final class HomeworkRefreshTask extends AsyncTask {

    final AllListScrollListener host;
    private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute

    HomeworkRefreshTask(AllListScrollListener allListScrollListener) {
        this.host = allListScrollListener;
    }

    private List fetchHomeworkList() {
        try {
            HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(new StringBuilder("http://www.homework.example/index.php/Homework/allHomeworkList?ID=").append(this.host.fragment.lastId).append("&IMEI=").append(this.host.fragment.getImei()).toString()));
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String entityUtils = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                this.host.fragment.pendingId = entityUtils;
                JSONArray jSONArray = new JSONObject(entityUtils).getJSONArray("list");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    HashMap hashMap = new HashMap();
                    hashMap.put("school", jSONObject.get("school"));
                    hashMap.put("grade", jSONObject.get("grade"));
                    hashMap.put("time", jSONObject.get("time"));
                    hashMap.put("description", jSONObject.get("description"));
                    hashMap.put("imageName", jSONObject.get("imageName"));
                    hashMap.put("price", jSONObject.get("price"));
                    hashMap.put("purchaseNO", jSONObject.get("purchaseNO"));
                    hashMap.put("name", jSONObject.get("name"));
                    hashMap.put("ID", jSONObject.get("ID"));
                    hashMap.put("purchase", jSONObject.get("purchase"));
                    page.add(hashMap);
                }
            }
        } catch (Exception e) {
            this.host.fragment.loading = true;
            e.printStackTrace();
        }
        return this.host.fragment.items;
    }

    protected final Object doInBackground(Object... objArr) {
        return fetchHomeworkList();
    }

    protected final void onPreExecute() {
        this.host.fragment.footer.setVisibility(View.VISIBLE);
        this.host.fragment.loading = true;
        super.onPreExecute();
    }

    protected final void onPostExecute(Object obj) {
        List list = (List) obj;
        this.host.fragment.footer.setVisibility(View.GONE);
        this.host.fragment.items.addAll(page);
        this.host.fragment.loading = page.isEmpty();
        this.host.fragment.adapter.notifyDataSetChanged();
        super.onPostExecute(list);
    }
}
