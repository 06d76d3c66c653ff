/*
 * Fetches the next page of all homework when the list is scrolled to its end. onPreExecute shows
 * the footer and sets loading. The background step asks for rows after the fragment's lastId,
 * along with the IMEI, saves the raw body in lastResponse and collects rows in page. onPostExecute
 * appends page to items on the main thread and refreshes the adapter; loading ends false only when
 * rows came back.
 */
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

    HomeworkRefreshTask(AllListScrollListener host) {
        this.host = host;
    }

    private List fetchHomeworkList() {
        try {
            // lastId must hold the ID of the last row shown, so the server can continue after it.
            HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet(new StringBuilder("http://www.homework.example/index.php/Homework/allHomeworkList?ID=").append(this.host.fragment.lastId).append("&IMEI=").append(this.host.fragment.getImei()).toString()));
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                this.host.fragment.lastResponse = response;
                JSONArray jsonArray = new JSONObject(response).getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject homework = jsonArray.getJSONObject(i);
                    HashMap item = new HashMap();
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
                    // Rows go into page, not items, so the adapter's list is changed only on the
                    // main thread, just before notifyDataSetChanged.
                    page.add(item);
                }
            }
        } catch (Exception e) {
            this.host.fragment.loading = true;
            e.printStackTrace();
        }
        return this.host.fragment.items;
    }

    protected final Object doInBackground(Object... params) {
        return fetchHomeworkList();
    }

    protected final void onPreExecute() {
        this.host.fragment.footer.setVisibility(View.VISIBLE);
        this.host.fragment.loading = true;
        super.onPreExecute();
    }

    protected final void onPostExecute(Object result) {
        List list = (List) result;
        this.host.fragment.footer.setVisibility(View.GONE);
        this.host.fragment.items.addAll(page);
        // An empty page, whether from the end of the list or a failed request, keeps loading true
        // and stops further fetches. Ten new rows set it to false, so the next scroll can fetch
        // again.
        this.host.fragment.loading = page.isEmpty();
        this.host.fragment.adapter.notifyDataSetChanged();
        super.onPostExecute(list);
    }
}
