/*
 * Shows and edits the user's profile. onCreateView binds the profile TextViews, posts the device
 * ID to load the profile, and wires each row to a listener that collects a new value and posts it.
 * Every post runs on an HttpPostThread, whose Message returns to ProfileHandler2 on the UI thread.
 * The shared loadingProfile flag and pendingView tell the handler whether to fill every field from
 * JSON or put the reply text into one view. Each request replaces progressDialog and the handler
 * dismisses it, so only the latest dialog is tracked.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.HashMap;
import java.util.Map;

public final class ProfileFragment2 extends Fragment {

    TextView userIdView;
    TextView sexView;
    TextView nameView;
    TextView phoneView;
    TextView qqView;
    TextView gradeView;
    TextView schoolView;
    /**
     * Target for the reply to an edit. It is null until the first edit, so it must be set whenever
     * loadingProfile is false.
     */
    TextView pendingView;
    View rootView;
    ProgressDialog progressDialog;
    /**
     * Filled and sent from the worker thread; each new request replaces it.
     */
    Message message;
    /**
     * Only onCreateView sets this true; every edit clears it before posting.
     */
    boolean loadingProfile = true;
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationReceiver(this);
    public int radiusStep = 1;
    public double latitude = 0.0D;
    public double longitude = 0.0D;
    public int index = 0;
    public PoiSearch poiSearch;
    public String schoolType;

    Handler profileHandler = new ProfileHandler2(this);

    /**
     * Uses the phone's device ID as the user key in every request; it needs the fragment to be
     * attached to an activity.
     */
    final String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    // 让 ProfileHandler2 把服务器的应答显示在 pendingView 中
    final void showReplyInPendingView() {
        this.loadingProfile = false;
    }

    final void postInBackground(String url, Map params) {
        new HttpPostThread(this, url, params).start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SDKInitializer.initialize(getActivity().getApplicationContext());
        this.rootView = inflater.inflate(R.layout.activity_profile2, null);
        this.userIdView = (TextView) this.rootView.findViewById(R.id.user_id);
        this.nameView = (TextView) this.rootView.findViewById(R.id.name);
        this.sexView = (TextView) this.rootView.findViewById(R.id.sex);
        this.gradeView = (TextView) this.rootView.findViewById(R.id.grade);
        this.schoolView = (TextView) this.rootView.findViewById(R.id.school);
        this.phoneView = (TextView) this.rootView.findViewById(R.id.phone);
        this.qqView = (TextView) this.rootView.findViewById(R.id.qq);
        // Set before the load is posted, so the reply is parsed as the full profile and not shown
        // raw in pendingView.
        this.loadingProfile = true;
        this.progressDialog = new ProgressDialog(this.getActivity());
        this.progressDialog.setMessage("正在加载用户信息，请稍后...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
        Map params = new HashMap();
        params.put("IMEI", getImei());
        postInBackground("http://www.homework.example/index.php/UserProfile/index", params);

        this.rootView.findViewById(R.id.nick).setOnClickListener(new NicknameClickListener(this));
        this.rootView.findViewById(R.id.sex_layout).setOnClickListener(new GenderClickListener(this));
        this.rootView.findViewById(R.id.grade_layout).setOnClickListener(new GradeClickListener(this));
        this.rootView.findViewById(R.id.school_layout).setOnClickListener(new LocateClickListener(this));
        this.rootView.findViewById(R.id.phone_layout).setOnClickListener(new PhoneClickListener(this));
        this.rootView.findViewById(R.id.qq_layout).setOnClickListener(new QqClickListener(this));
        return this.rootView;
    }

}
