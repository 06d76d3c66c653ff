/*
 * Handles a tap on one school in the choose-your-school dialog. It is built with fifteen arrays,
 * and SchoolPoiListener fills only the one that matches the shared index counter. On click it
 * reads the tapped name from that array, shows a saving dialog and posts the name with the IMEI in
 * the background. It then advances index and resets radiusStep to 0 for the next nearby search.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

final class SchoolPickClickListener implements DialogInterface.OnClickListener
{
	/**
	 * owner.owner.owner is the object holding index, radiusStep, the progress dialog, the root
	 * view and the posting method that this listener uses.
	 */
	final SchoolPoiListener owner;
	private final String[] schoolOptions0;
	private final String[] schoolOptions1;
	private final String[] schoolOptions2;
	private final String[] schoolOptions3;
	private final String[] schoolOptions4;
	private final String[] schoolOptions5;
	private final String[] schoolOptions6;
	private final String[] schoolOptions7;
	private final String[] schoolOptions8;
	private final String[] schoolOptions9;
	private final String[] schoolOptions10;
	private final String[] schoolOptions11;
	private final String[] schoolOptions12;
	private final String[] schoolOptions13;
	private final String[] schoolOptions14;
	
	/**
	 * Each argument may be null; SchoolPoiListener passes the list of names at one position and
	 * null everywhere else.
	 */
	SchoolPickClickListener(SchoolPoiListener schoolPoiListener, String[] schoolOptions0, String[] schoolOptions1, String[] schoolOptions2, String[] schoolOptions3, String[] schoolOptions4,
	        String[] schoolOptions5, String[] schoolOptions6, String[] schoolOptions7, String[] schoolOptions8, String[] schoolOptions9, String[] schoolOptions10, String[] schoolOptions11,
	        String[] schoolOptions12, String[] schoolOptions13, String[] schoolOptions14)
	{
		owner = schoolPoiListener;
		this.schoolOptions0 = schoolOptions0;
		this.schoolOptions1 = schoolOptions1;
		this.schoolOptions2 = schoolOptions2;
		this.schoolOptions3 = schoolOptions3;
		this.schoolOptions4 = schoolOptions4;
		this.schoolOptions5 = schoolOptions5;
		this.schoolOptions6 = schoolOptions6;
		this.schoolOptions7 = schoolOptions7;
		this.schoolOptions8 = schoolOptions8;
		this.schoolOptions9 = schoolOptions9;
		this.schoolOptions10 = schoolOptions10;
		this.schoolOptions11 = schoolOptions11;
		this.schoolOptions12 = schoolOptions12;
		this.schoolOptions13 = schoolOptions13;
		this.schoolOptions14 = schoolOptions14;
	}
	
	// 当选择新的学校后的动作
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		// The school TextView becomes pendingView before showReplyInPendingView runs.
		this.owner.owner.owner.pendingView = (TextView) this.owner.owner.owner.rootView.findViewById(R.id.school);
		this.owner.owner.owner.showReplyInPendingView();
		this.owner.owner.owner.progressDialog = new ProgressDialog(this.owner.owner.owner.getActivity());
		this.owner.owner.owner.progressDialog.setMessage("正在保存学校，请稍后...");
		this.owner.owner.owner.progressDialog.setCanceledOnTouchOutside(false);
		this.owner.owner.owner.progressDialog.show();
		final Map params = new HashMap();
		params.put("IMEI", this.owner.owner.owner.getImei());
		// which is the position of the tapped item in the same schools array the dialog listed, so
		// it indexes the matching list directly; e.g. index 3 with which 5 sends the sixth name of
		// schoolOptions3.
		if (this.owner.owner.owner.index == 0)
		{
			params.put("school", this.schoolOptions0[which]);
		}
		else if (this.owner.owner.owner.index == 1)
		{
			params.put("school", this.schoolOptions1[which]);
		}
		else if (this.owner.owner.owner.index == 2)
		{
			params.put("school", this.schoolOptions2[which]);
		}
		else if (this.owner.owner.owner.index == 3)
		{
			params.put("school", this.schoolOptions3[which]);
		}
		else if (this.owner.owner.owner.index == 4)
		{
			params.put("school", this.schoolOptions4[which]);
		}
		else if (this.owner.owner.owner.index == 5)
		{
			params.put("school", this.schoolOptions5[which]);
		}
		else if (this.owner.owner.owner.index == 6)
		{
			params.put("school", this.schoolOptions6[which]);
		}
		else if (this.owner.owner.owner.index == 7)
		{
			params.put("school", this.schoolOptions7[which]);
		}
		else if (this.owner.owner.owner.index == 8)
		{
			params.put("school", this.schoolOptions8[which]);
		}
		else if (this.owner.owner.owner.index == 9)
		{
			params.put("school", this.schoolOptions9[which]);
		}
		else if (this.owner.owner.owner.index == 10)
		{
			params.put("school", this.schoolOptions10[which]);
		}
		else if (this.owner.owner.owner.index == 11)
		{
			params.put("school", this.schoolOptions11[which]);
		}
		else if (this.owner.owner.owner.index == 12)
		{
			params.put("school", this.schoolOptions12[which]);
		}
		else if (this.owner.owner.owner.index == 13)
		{
			params.put("school", this.schoolOptions13[which]);
		}
		else
		{
			// Any index of 14 or more lands here, matching SchoolPoiListener, which stores the
			// list in schoolOptions14 for every index from 14 up.
			params.put("school", this.schoolOptions14[which]);
		}
		this.owner.owner.owner.postInBackground("http://www.homework-service.example/index.php/UserProfile/school", params);
		// The counter advances after the post, so the next result list goes into a new slot.
		// radiusStep goes back to 0, so a later retry in SchoolPoiListener widens from 500 metres
		// again.
		this.owner.owner.owner.index++;
		this.owner.owner.owner.radiusStep = 0;
	}
	
}
