package cn.cynolio.homework;

import android.os.AsyncTask;
import android.telephony.TelephonyManager;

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

final class LoadHomeworkTask extends AsyncTask
{

    final HomeworkScrollListener scrollListener;
    private final List page = new java.util.ArrayList(); // the page read off the main thread, shown in onPostExecute

    LoadHomeworkTask(HomeworkScrollListener homeworkscrolllistener)
    {
        super();
        scrollListener = homeworkscrolllistener;
    }

    private List loadHomeworkList()
    {
        try
        {
            int i = 0;
            HttpResponse response = ((HttpClient)(new DefaultHttpClient())).execute(new HttpGet((new StringBuilder("http://www.homework.example/index.php/tongji/myhomework")).append("?ID=").append(scrollListener.homeworkFragment.lastId).append("&IMEI=").append(((TelephonyManager)scrollListener.homeworkFragment.getActivity().getSystemService("phone")).getDeviceId()).toString()));
            if(response.getStatusLine().getStatusCode() == 200)
            {
                String s = EntityUtils.toString(response.getEntity(), "utf-8");
                scrollListener.homeworkFragment.lastResponse = s;
                JSONArray jsonarray = (new JSONObject(s)).getJSONArray("list");
                for(; i < jsonarray.length(); i++)
                {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    Map map = new HashMap();
                    map.put("school", jsonobject.get("school"));
                    map.put("grade", jsonobject.get("grade"));
                    map.put("time", jsonobject.get("time"));
                    map.put("description", jsonobject.get("description"));
                    map.put("imageName", jsonobject.get("imageName"));
                    map.put("price", jsonobject.get("price"));
                    map.put("purchaseNO", jsonobject.get("purchaseNO"));
                    map.put("name", jsonobject.get("name"));
                    map.put("ID", jsonobject.get("ID"));
                    map.put("purchase", jsonobject.get("purchase"));
                    page.add(map);
                }
            }
        }
        catch(Exception exception)
        {
            scrollListener.homeworkFragment.loading = true;
            exception.printStackTrace();
        }
        return scrollListener.homeworkFragment.items;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return loadHomeworkList();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        List list = (List) obj;
        scrollListener.homeworkFragment.loadingView.setVisibility(8);
        scrollListener.homeworkFragment.items.addAll(page);
        scrollListener.homeworkFragment.loading = page.isEmpty();
        scrollListener.homeworkFragment.adapter.notifyDataSetChanged();
        super.onPostExecute(list);
    }

    @Override
    protected final void onPreExecute()
    {
        scrollListener.homeworkFragment.loadingView.setVisibility(0);
        scrollListener.homeworkFragment.loading = true;
        super.onPreExecute();
    }
}
