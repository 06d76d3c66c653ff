/*
 * Applies the profile request's result on the handler's thread. A message with what == 1 carries
 * the response body in obj, which is parsed and copied into ProfileFragment's views; any other
 * what skips that step. The progress dialog is dismissed after every message, success or failure,
 * so the loading state ends once the thread reports.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileHandler extends Handler
{
    final ProfileFragment profileFragment;

    ProfileHandler(ProfileFragment fragment)
    {
        super();
        profileFragment = fragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            try
            {
                // Expects a top-level "profile" object. getString throws JSONException for any
                // missing key, which leaves the views set before it filled and the rest unchanged.
                JSONObject profile = (new JSONObject(message.obj.toString())).getJSONObject("profile");
                profileFragment.nameView.setText(profile.getString("name"));
                profileFragment.gradeView.setText(profile.getString("grade"));
                profileFragment.schoolView.setText(profile.getString("school"));
                profileFragment.xuefenView.setText(profile.getString("xuefenbalance"));
              
                // Each unit view shows the same value as its number view followed by a fixed
                // suffix, so a balance of 12 becomes "12" plus that suffix.
                profileFragment.xuefenUnitView.setText((new StringBuilder(String.valueOf(profile.getString("xuefenbalance")))).append("\u5B66\u5206").toString());

                profileFragment.moneyUnitView.setText((new StringBuilder(String.valueOf(profile.getString("moneybalance")))).append("\u5143").toString());
                profileFragment.moneyView.setText(profile.getString("moneybalance"));
                profileFragment.withdrawTotalView.setText(profile.getString("tixiantotal"));
                profileFragment.withdrawUnitView.setText((new StringBuilder(String.valueOf(profile.getString("tixiantotal")))).append("\u5143").toString());
                profileFragment.moneySaleView.setText((new StringBuilder(String.valueOf(profile.getString("moneysale")))).append("\u5143").toString());
                profileFragment.homeworkCountView.setText(profile.getString("counthomework"));
                profileFragment.homeworkUnitView.setText((new StringBuilder(String.valueOf(profile.getString("counthomework")))).append("\u4EFD").toString());
                profileFragment.purchaseUnitView.setText((new StringBuilder(String.valueOf(profile.getString("countpurchase")))).append("\u4EFD").toString());
                // Compared case-insensitively against a fixed string; any other value, empty
                // included, selects the female drawable.
                if(profile.getString("sex").equalsIgnoreCase("\u7537\u751F"))
                    profileFragment.avatarView.setImageResource(R.drawable.male);
                else
                    profileFragment.avatarView.setImageResource(R.drawable.female);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
        profileFragment.progressDialog.dismiss();
        super.handleMessage(message);
    }
}
