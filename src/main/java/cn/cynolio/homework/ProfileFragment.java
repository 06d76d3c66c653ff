/*
 * Shows the user's profile summary and acts as a menu into the account screens. onCreateView binds
 * the views, shows a progress dialog, and starts ProfileRequestThread with the device ID as the
 * IMEI parameter. The thread posts its result to handler, a ProfileHandler that fills the public
 * views and closes the dialog. Each other row gets a listener that swaps the content frame and
 * pushes a back-stack entry.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class ProfileFragment extends Fragment
{
    private View rootView;
    /**
     * These views are written directly by ProfileHandler. They stay null until onCreateView
     * assigns them, which is why the request thread is started only after every findViewById call.
     */
    public TextView nameView;
    public TextView schoolView;
    public TextView gradeView;
    public ImageView avatarView;

    public TextView moneySaleView;

    public TextView xuefenView;
    public TextView xuefenUnitView;

    public TextView moneyUnitView;
    public TextView moneyView;
    public TextView withdrawTotalView;
    public TextView withdrawUnitView;

    public TextView homeworkCountView;
    public TextView homeworkUnitView;
    public TextView purchaseUnitView;
    /**
     * Created when the fragment is constructed, so its messages are handled on that thread's
     * looper.
     */
    Handler handler = new ProfileHandler(this);
    /**
     * Obtained, filled and sent by ProfileRequestThread; it is only read and written there.
     */
    Message message;
    /**
     * Both are replaced on each click by the ProfileFragment navigation listeners with a freshly
     * begun transaction.
     */
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    ProgressDialog progressDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.mine, null);
        nameView = (TextView)rootView.findViewById(R.id.user_material_name);
        schoolView = (TextView)rootView.findViewById(R.id.user_material_school);
        gradeView = (TextView)rootView.findViewById(R.id.user_material_grade);
        avatarView = (ImageView)rootView.findViewById(R.id.user_material_sex);
        moneySaleView = (TextView)rootView.findViewById(R.id.xiaoshoushouru);
        xuefenView = (TextView)rootView.findViewById(R.id.user_my_answer_num);
        xuefenUnitView = (TextView)rootView.findViewById(R.id.wodexuefentxt);
        moneyUnitView = (TextView)rootView.findViewById(R.id.wodeyuetxt);
        moneyView = (TextView)rootView.findViewById(R.id.user_my_post_num);
        homeworkCountView = (TextView)rootView.findViewById(R.id.user_my_ask_num);
        homeworkUnitView = (TextView)rootView.findViewById(R.id.wodezuoyetxt);
        purchaseUnitView = (TextView)rootView.findViewById(R.id.wodegoumaitxt);
        withdrawTotalView = (TextView)rootView.findViewById(R.id.user_my_repost_num);
        withdrawUnitView = (TextView)rootView.findViewById(R.id.wodetixiantxt);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("\u6B63\u5728\u52A0\u8F7D\u7528\u6237\u4FE1\u606F\uFF0C\u8BF7\u7A0D\u540E...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Shown before the request starts. ProfileHandler dismisses it for every message, and
        // ProfileRequestThread sends one whether the request works or fails.
        progressDialog.show();
        Map map = new HashMap();
        // Sent as the IMEI field, placed in the map as returned by TelephonyManager.getDeviceId()
        // with no check.
        map.put("IMEI", ((TelephonyManager)getActivity().getSystemService("phone")).getDeviceId());
        (new ProfileRequestThread(this, "http://www.homework.example/index.php/UserProfile/mine", map)).start();
       
        // Several pairs of rows lead to the same screen. Portrait and material layout open
        // ProfileFragment2; wodezuoye and user_my_ask open HomeworkListFragment2; wodexuefen and
        // user_my_answer open CreditFragment; wodetixian and user_my_repost open WithdrawFragment;
        // wodeyue and user_my_post open BalanceFragment.
        rootView.findViewById(R.id.user_av_portrait).setOnClickListener(new OpenHomeworkCenterFragmentClickListener(this));
        rootView.findViewById(R.id.user_material_layout).setOnClickListener(new OpenHomeworkCenterFragmentAltClickListener(this));
        rootView.findViewById(R.id.btn_setting).setOnClickListener(new OpenCacheCleanFragmentClickListener(this));
        rootView.findViewById(R.id.wodezuoye).setOnClickListener(new OpenHomeworkFragmentClickListener(this));
        rootView.findViewById(R.id.user_my_ask).setOnClickListener(new OpenHomeworkFragmentAltClickListener(this));
        rootView.findViewById(R.id.wodegoumai).setOnClickListener(new OpenAccountFragmentClickListener(this));
        rootView.findViewById(R.id.wodexuefen).setOnClickListener(new OpenSettingsFragmentClickListener(this));
        rootView.findViewById(R.id.user_my_answer).setOnClickListener(new OpenSettingsFragmentAltClickListener(this));
        rootView.findViewById(R.id.wodeyue).setOnClickListener(new OpenWithdrawFragmentClickListener(this));
        rootView.findViewById(R.id.wodetixian).setOnClickListener(new OpenMoneyRecordFragmentClickListener(this));
        rootView.findViewById(R.id.user_my_repost).setOnClickListener(new OpenMoneyRecordFragmentAltClickListener(this));
        rootView.findViewById(R.id.user_my_post).setOnClickListener(new OpenWithdrawFragmentAltClickListener(this));
        rootView.findViewById(R.id.erweima).setOnClickListener(new OpenHelpFragmentClickListener(this));
        return rootView;
    }
}
