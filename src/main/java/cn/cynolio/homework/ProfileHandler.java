package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileHandler extends Handler
{
    final ProfileFragment profileFragment;

    ProfileHandler(ProfileFragment profilefragment)
    {
        super();
        profileFragment = profilefragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            try
            {
                JSONObject jsonobject = (new JSONObject(message.obj.toString())).getJSONObject("profile");
                profileFragment.nameView.setText(jsonobject.getString("name"));
                profileFragment.gradeView.setText(jsonobject.getString("grade"));
                profileFragment.schoolView.setText(jsonobject.getString("school"));
                profileFragment.xuefenView.setText(jsonobject.getString("xuefenbalance"));
              
                profileFragment.xuefenUnitView.setText((new StringBuilder(String.valueOf(jsonobject.getString("xuefenbalance")))).append("\u5B66\u5206").toString());

                profileFragment.moneyUnitView.setText((new StringBuilder(String.valueOf(jsonobject.getString("moneybalance")))).append("\u5143").toString());
                profileFragment.moneyView.setText(jsonobject.getString("moneybalance"));
                profileFragment.withdrawTotalView.setText(jsonobject.getString("tixiantotal"));
                profileFragment.withdrawUnitView.setText((new StringBuilder(String.valueOf(jsonobject.getString("tixiantotal")))).append("\u5143").toString());
                profileFragment.moneySaleView.setText((new StringBuilder(String.valueOf(jsonobject.getString("moneysale")))).append("\u5143").toString());
                profileFragment.homeworkCountView.setText(jsonobject.getString("counthomework"));
                profileFragment.homeworkUnitView.setText((new StringBuilder(String.valueOf(jsonobject.getString("counthomework")))).append("\u4EFD").toString());
                profileFragment.purchaseUnitView.setText((new StringBuilder(String.valueOf(jsonobject.getString("countpurchase")))).append("\u4EFD").toString());
                if(jsonobject.getString("sex").equalsIgnoreCase("\u7537\u751F"))
                    profileFragment.avatarView.setImageResource(R.drawable.male);
                else
                    profileFragment.avatarView.setImageResource(R.drawable.female);
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
        profileFragment.progressDialog.dismiss();
        super.handleMessage(message);
    }
}
