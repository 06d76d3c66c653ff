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
    Handler handler = new ProfileHandler(this);
    Message message;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    ProgressDialog progressDialog;

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = layoutinflater.inflate(0x7f030012, null);
        nameView = (TextView)rootView.findViewById(0x7f0b001f);
        schoolView = (TextView)rootView.findViewById(0x7f0b0021);
        gradeView = (TextView)rootView.findViewById(0x7f0b0023);
        avatarView = (ImageView)rootView.findViewById(0x7f0b0020);
        moneySaleView = (TextView)rootView.findViewById(0x7f0b0052);
        xuefenView = (TextView)rootView.findViewById(0x7f0b0029);
        xuefenUnitView = (TextView)rootView.findViewById(0x7f0b0058);
        moneyUnitView = (TextView)rootView.findViewById(0x7f0b005a);
        moneyView = (TextView)rootView.findViewById(0x7f0b002b);
        homeworkCountView = (TextView)rootView.findViewById(0x7f0b0027);
        homeworkUnitView = (TextView)rootView.findViewById(0x7f0b0054);
        purchaseUnitView = (TextView)rootView.findViewById(0x7f0b0056);
        withdrawTotalView = (TextView)rootView.findViewById(0x7f0b002d);
        withdrawUnitView = (TextView)rootView.findViewById(0x7f0b005c);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("\u6B63\u5728\u52A0\u8F7D\u7528\u6237\u4FE1\u606F\uFF0C\u8BF7\u7A0D\u540E...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map map = new HashMap();
        map.put("IMEI", ((TelephonyManager)getActivity().getSystemService("phone")).getDeviceId());
        (new ProfileRequestThread(this, "http://www.homework.example/index.php/UserProfile/mine", map)).start();
       
        rootView.findViewById(0x7f0b001d).setOnClickListener(new OpenHomeworkCenterFragmentClickListener(this));
        rootView.findViewById(0x7f0b001e).setOnClickListener(new OpenHomeworkCenterFragmentAltClickListener(this));
        rootView.findViewById(0x7f0b002e).setOnClickListener(new OpenCacheCleanFragmentClickListener(this));
        rootView.findViewById(0x7f0b0053).setOnClickListener(new OpenHomeworkFragmentClickListener(this));
        rootView.findViewById(0x7f0b0026).setOnClickListener(new OpenHomeworkFragmentAltClickListener(this));
        rootView.findViewById(0x7f0b0055).setOnClickListener(new OpenAccountFragmentClickListener(this));
        rootView.findViewById(0x7f0b0057).setOnClickListener(new OpenSettingsFragmentClickListener(this));
        rootView.findViewById(0x7f0b0028).setOnClickListener(new OpenSettingsFragmentAltClickListener(this));
        rootView.findViewById(0x7f0b0059).setOnClickListener(new OpenWithdrawFragmentClickListener(this));
        rootView.findViewById(0x7f0b005b).setOnClickListener(new OpenMoneyRecordFragmentClickListener(this));
        rootView.findViewById(0x7f0b002c).setOnClickListener(new OpenMoneyRecordFragmentAltClickListener(this));
        rootView.findViewById(0x7f0b002a).setOnClickListener(new OpenWithdrawFragmentAltClickListener(this));
        rootView.findViewById(0x7f0b0014).setOnClickListener(new OpenHelpFragmentClickListener(this));
        return rootView;
    }
}
