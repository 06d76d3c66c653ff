// Stands in for the Umeng feedback SDK: startFeedbackActivity() opens a plain feedback dialog; the text is logged.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		final EditText text = new EditText(context);
		text.setHint("请输入您的意见或建议");
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i("umeng.fb", text.getText().toString());
						Toast.makeText(context, "感谢您的反馈！", Toast.LENGTH_SHORT).show();
					}
				}).show();
	}
}
