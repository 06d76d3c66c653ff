/*
 * Fetches the next page of credit records once the list is scrolled to its end. The request
 * carries the fragment's lastId and the device ID. Parsed rows go into a private page list in the
 * background and are appended to the fragment's shared list on the main thread. onPreExecute and
 * onPostExecute set and clear the loading flag that CreditScrollListener checks.
 */
package cn.cynolio.homework;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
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

final class CreditPageTask extends AsyncTask {
    final CreditScrollListener scroller;
    private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute

    CreditPageTask(CreditScrollListener scroller) {
        this.scroller = scroller;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadItems();
    }

    private List loadItems() {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet("http://api.example/index.php/tongji/myxuefen?ID=" + scroller.fragment.lastId + "&IMEI=" +
                    ((TelephonyManager) scroller.fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                // Kept before parsing. A bare "0" is not a JSON object, so the next line throws,
                // yet onPostExecute still treats the reply as the end of the data. It is only set
                // when the status is 200.
                scroller.fragment.lastResponse = result;
                JSONObject json = new JSONObject(result);
                JSONArray jsonArray = json.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject responseObj = jsonArray.getJSONObject(i);
                    Map map = new HashMap();

                    map.put("qudao", responseObj.get("qudao"));
                    map.put("time", responseObj.get("time"));
                    map.put("ID", responseObj.get("ID"));
                    // A positive "xuefen" gets a "+" prefix, so "5" becomes "+5"; other values
                    // stay as returned. A non-numeric value throws, and the rows already in page
                    // are kept.
                    float credits = Float.valueOf(responseObj.get("xuefen").toString());
                    if (credits > 0) {
                        map.put("xuefen", "+" + responseObj.get("xuefen").toString());
                    } else {
                        map.put("xuefen", responseObj.get("xuefen"));
                    }

                    page.add(map);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the shared list; onPostExecute reads page directly.
        return scroller.fragment.items;
    }

    @Override
    protected void onPostExecute(Object items) {
        if (scroller.fragment.getActivity() == null) return; // the user has left this screen
        scroller.fragment.loadingLayout.setVisibility(View.GONE);
        // Appended on the main thread, so the adapter's list only changes where it is drawn.
        scroller.fragment.items.addAll(page);
        // On a "0" reply page is empty and a toast is shown instead of refreshing the list.
        if ("0".equalsIgnoreCase(scroller.fragment.lastResponse)) {
            Toast.makeText(scroller.fragment.getActivity(), "~~~~(>_<)~~~~" + "\n" + "    不要再拉了！", Toast.LENGTH_SHORT).show();
        } else {
            scroller.fragment.adapter.notifyDataSetChanged();
        }
        scroller.fragment.loading = false;
        super.onPostExecute(items);
    }

    @Override
    protected void onPreExecute() {
        scroller.fragment.loadingLayout.setVisibility(View.VISIBLE);
        // Set synchronously inside execute(), before any later onScroll call.
        scroller.fragment.loading = true;

        super.onPreExecute();
    }

}
