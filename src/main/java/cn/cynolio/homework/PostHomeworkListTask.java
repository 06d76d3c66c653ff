package cn.cynolio.homework;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PostHomeworkListTask extends AsyncTask {
  private List fetchHomeworks() {
    try {
      HttpClient httpClient = new DefaultHttpClient();
      HttpPost httpPost = new HttpPost("http://www.homework.example/index.php/Homework/gradHomeworkList?IMEI=" + 
          GradedHomeworkFragment.getImei(fragment));
      HttpResponse httpResponse = httpClient.execute(httpPost);
      if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        HttpEntity httpEntity = httpResponse.getEntity();
        String response = EntityUtils.toString(httpEntity, "utf-8");
        JSONObject responseJson = new JSONObject(response);
        JSONArray tempJSON = responseJson.getJSONArray("list");  
        for(int i=0;i<tempJSON.length();i++){
          JSONObject tempObject = (JSONObject) tempJSON.getJSONObject(i);
          Map<String, Object> tempMap = new HashMap<String, Object>();
          tempMap.put("school", tempObject.get("school"));
          tempMap.put("grade", tempObject.get("grade"));
          tempMap.put("time", tempObject.get("time"));
          tempMap.put("description", tempObject.get("description"));
          tempMap.put("imageName", tempObject.get("imageName"));
          tempMap.put("price", tempObject.get("price"));
          tempMap.put("purchaseNO", tempObject.get("purchaseNO"));
          tempMap.put("name", tempObject.get("name"));
          tempMap.put("ID", tempObject.get("ID"));
          tempMap.put("purchase", tempObject.get("purchase"));
          fragment.items.add(tempMap);
        }
      }
    } catch (Exception e) {
      fragment.fragmentTransaction.replace(R.id.fragment_container, new LayoutFragment());
      fragment.fragmentTransaction.commit();
      e.printStackTrace();
    }
    return fragment.items;
  }
  
  @Override
  protected final Object doInBackground(Object[] params) {
    return fetchHomeworks();
  }
  
  @Override
  protected final void onPostExecute(Object result) {
    List <Map> postExecuteResult = (List) result;
    super.onPostExecute(postExecuteResult);
    fragment.adapter.setItems(postExecuteResult);
    fragment.listView.setAdapter(fragment.adapter);
    fragment.adapter.notifyDataSetChanged();
    fragment.loadingDialog.dismiss();
  }
  
  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    fragment.loadingDialog.show();
  }
  
  public PostHomeworkListTask(GradedHomeworkFragment fragment) {
    super();
    this.fragment = fragment;
  }
  
  final GradedHomeworkFragment fragment;
}
