/*
 * Performs the first load of the credit screen. onPreExecute shows the fragment's progress dialog.
 * loadItems then posts the device ID and parses the "list" array of the reply into maps added to
 * the fragment's shared list. onPostExecute hands that same list to the adapter, attaches the
 * adapter to the list view and dismisses the dialog. A bare "0" reply makes the task commit the
 * fragment's transaction instead of parsing the reply.
 */
package cn.cynolio.homework;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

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

public final class CreditLoadTask extends AsyncTask {
    final CreditFragment fragment;

    public CreditLoadTask(CreditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadItems();
    }

    private List loadItems() {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("http://api.example/index.php/tongji/myxuefen?IMEI=" +
                    ((TelephonyManager) fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                if (result.equalsIgnoreCase("0")) {
                    // A bare "0" reply swaps this screen for another fragment
                    fragment.transaction.replace(R.id.content_frame, new LayoutFragment());
                    fragment.transaction.commit();
                } else {
                    JSONObject json = new JSONObject(result);
                    JSONArray jsonArray = json.getJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject responseObj = jsonArray.getJSONObject(i);
                        Map map = new HashMap();

                        map.put("qudao", responseObj.get("qudao"));
                        map.put("time", responseObj.get("time"));
                        map.put("ID", responseObj.get("ID"));
                        // Positive values gain a leading "+", so "3" becomes "+3"; zero and
                        // negatives are kept as returned. A non-numeric value throws and ends the
                        // loop, and the rows read so far stay in the list.
                        float credits = Float.valueOf(responseObj.get("xuefen").toString());
                        if (credits > 0) {
                            map.put("xuefen", "+" + responseObj.get("xuefen").toString());
                        } else {
                            map.put("xuefen", responseObj.get("xuefen"));
                        }

                        // Added straight to the shared list. The adapter is only attached in
                        // onPostExecute, so nothing draws from the list yet.
                        fragment.items.add(map);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned on every path. After a failure or a "0" reply, onPostExecute still attaches the
        // adapter over whatever the list holds.
        return fragment.items;
    }
    @Override
    protected void onPostExecute(Object items) {
        super.onPostExecute((List) items);

        // loadItems returned fragment.items, so the adapter and the fragment now share one list.
        // This is what lets the page task append rows later.
        fragment.adapter.setItems((List) items);
        fragment.listView.setAdapter(fragment.adapter);

        fragment.adapter.notifyDataSetChanged();

        // Reached whether or not the request succeeded, so the dialog shown in onPreExecute always
        // closes.
        fragment.progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.show();
    }
}
