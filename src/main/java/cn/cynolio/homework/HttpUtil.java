/*
 * Sends form posts and returns the reply body as UTF-8 text, or an empty string for any status
 * other than 200. Both post overloads turn every map entry into a text field, using toString on
 * the key and String.valueOf on the value. They then hand the built entity to execute, which makes
 * one request with a new client each time.
 */
package cn.cynolio.homework;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

// POST 请求，返回服务器的应答（状态不是 200 时返回空字符串）
final class HttpUtil {

	static String post(String url, Map params) throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Object key : params.keySet()) {
			// A null map value is sent as the text "null", because String.valueOf turns null into
			// that word.
			pairs.add(new BasicNameValuePair(key.toString(), String.valueOf(params.get(key))));
		}
		return execute(url, new UrlEncodedFormEntity(pairs, "UTF-8"));
	}

	static String post(String url, Map params, File file) throws Exception {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (Object key : params.keySet()) {
			builder.addTextBody(key.toString(), String.valueOf(params.get(key)), text);
		}
		// The file part always has the field name file and is added after all the text fields.
		builder.addBinaryBody("file", file);
		return execute(url, builder.build());
	}

	private static String execute(String url, HttpEntity entity) throws Exception {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(entity);
		HttpResponse response = new DefaultHttpClient().execute(httpPost);
		if (response.getStatusLine().getStatusCode() != 200) {
			return "";
		}
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
