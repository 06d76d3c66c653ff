/*
 * Passes the Drawable carried in a message's obj to a DrawableCallback on the handler's looper
 * thread, such as ImageRotateCallback.
 */
package cn.cynolio.homework;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

final class DrawableHandler extends Handler
{
	private final DrawableCallback callback;

	DrawableHandler(DrawableCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The cast is unchecked, so senders must put a Drawable in obj.
		callback.onImageLoaded((Drawable) msg.obj);
	}
}
