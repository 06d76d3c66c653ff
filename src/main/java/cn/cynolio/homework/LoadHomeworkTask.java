/*
 * Fetches the next homework page with the AsyncTask lifecycle. onPreExecute shows the loading view
 * and sets loading, so the scroll listener starts no second task. doInBackground requests the page
 * for lastId and parses it into page. onPostExecute, on the main thread, appends page to items and
 * refreshes the adapter. A new instance is needed per page, because an AsyncTask executes only
 * once.
 */
package cn.cynolio.homework;

import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final class LoadHomeworkTask extends AsyncTask
{

    final HomeworkScrollListener scrollListener;
    private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute

    LoadHomeworkTask(HomeworkScrollListener scrollListener)
    {
        super();
        this.scrollListener = scrollListener;
    }

    private List loadHomeworkList()
    {
        try
        {
            int i = 0;
            // Runs on the worker thread and calls getActivity(), so the fragment must still be
            // attached. lastId was set by the scroll listener just before execute.
            HttpResponse httpResponse = new DefaultHttpClient().execute(new HttpGet((new StringBuilder("http://www.homework.example/index.php/tongji/myhomework")).append("?ID=").append(scrollListener.homeworkFragment.lastId).append("&IMEI=").append(((TelephonyManager)scrollListener.homeworkFragment.getActivity().getSystemService("phone")).getDeviceId()).toString()));
            // Any other status leaves page empty, which onPostExecute treats as the end of the
            // list.
            if(httpResponse.getStatusLine().getStatusCode() == 200)
            {
                String response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
                scrollListener.homeworkFragment.lastResponse = response;
                // Expects an object holding a "list" array; a missing key or bad body throws and
                // ends in the catch below.
                JSONArray jsonArray = (new JSONObject(response)).getJSONArray("list");
                for(; i < jsonArray.length(); i++)
                {
                    JSONObject homework = jsonArray.getJSONObject(i);
                    // Keys match the JSON names, so other classes look fields up by the same
                    // strings. Values keep their JSON types, which is why readers call toString().
                    Map map = new HashMap();
                    map.put("school", homework.get("school"));
                    map.put("grade", homework.get("grade"));
                    map.put("time", homework.get("time"));
                    map.put("description", homework.get("description"));
                    map.put("imageName", homework.get("imageName"));
                    map.put("price", homework.get("price"));
                    map.put("purchaseNO", homework.get("purchaseNO"));
                    map.put("name", homework.get("name"));
                    map.put("ID", homework.get("ID"));
                    map.put("purchase", homework.get("purchase"));
                    page.add(map);
                }
            }
        }
        catch(Exception e)
        {
            scrollListener.homeworkFragment.loading = true;
            e.printStackTrace();
        }
        // Returns the fragment's items list, not the new page; onPostExecute reads page directly.
        return scrollListener.homeworkFragment.items;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return loadHomeworkList();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        List list = (List) result;
        scrollListener.homeworkFragment.loadingView.setVisibility(View.GONE);
        // Appending here rather than in doInBackground keeps every change to items on the main
        // thread, where the adapter reads it.
        scrollListener.homeworkFragment.items.addAll(page);
        // An empty page, from an empty list, a non-200 reply or an exception, leaves loading true,
        // so scrolling stops requesting more.
        scrollListener.homeworkFragment.loading = page.isEmpty();
        scrollListener.homeworkFragment.adapter.notifyDataSetChanged();
        super.onPostExecute(list);
    }

    @Override
    protected final void onPreExecute()
    {
        scrollListener.homeworkFragment.loadingView.setVisibility(View.VISIBLE);
        scrollListener.homeworkFragment.loading = true;
        super.onPreExecute();
    }
}
