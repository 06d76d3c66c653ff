/*
 * Downloads one image on whatever thread runs it and sends the decoded Drawable to the handler
 * with message what 0. The address is read from TaskStarter.imageUrl in the constructor, not when
 * run.
 */
package cn.cynolio.homework;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;

// 下载 TaskStarter 给出的图片地址，把解码后的 Drawable 交给 handler
final class TaskRunnable implements Runnable {
	private final Handler handler;
	private final String url;

	TaskRunnable(Handler handler) {
		this.handler = handler;
		this.url = TaskStarter.imageUrl;
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(url).openStream();
			Drawable drawable = Drawable.createFromStream(in, "image");
			in.close();
			handler.sendMessage(handler.obtainMessage(0, drawable));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
