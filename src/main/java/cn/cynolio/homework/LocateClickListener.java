/*
 * Starts a high-accuracy location request when the school row is tapped and shows a progress
 * dialog that a tap outside cannot close. The fix arrives in the fragment's shared
 * locationListener, a LocationReceiver. That receiver stops this client and begins the nearby
 * school search. A toast first warns that the search stalls when location permission is missing.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

final class LocateClickListener implements View.OnClickListener {
    final ProfileFragment2 owner;

    LocateClickListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Toast.makeText(this.owner.getActivity(), "本软件需定位手机位置，如果较长时间没有搜索到周边学校信息，说明手机尚未获得定位权限，请到授权设置里赋予本软件定位权限。",
                Toast.LENGTH_LONG).show();
        this.owner.progressDialog = new ProgressDialog(this.owner.getActivity());
        this.owner.progressDialog.setMessage("正在搜索周边学校，请稍后...");
        this.owner.progressDialog.setCanceledOnTouchOutside(false);
        this.owner.progressDialog.show();
        if (this.owner.locationClient != null) {
            this.owner.locationClient.stop(); // a client from an earlier tap that has not found the phone yet
        }
        // A new client is built on every tap, but the same listener object is registered each
        // time, so every fix reaches one LocationReceiver.
        this.owner.locationClient = new LocationClient(this.owner.getActivity());
        this.owner.locationClient.registerLocationListener(this.owner.locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // Asks for a fix every 5000 ms until stopped; LocationReceiver stops the client after its
        // first non-null fix.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        this.owner.locationClient.setLocOption(option);
        this.owner.locationClient.start();
        // requestLocation asks for an immediate fix, and it is skipped when the client does not
        // report itself as started.
        if (this.owner.locationClient != null && this.owner.locationClient.isStarted()) {
            this.owner.locationClient.requestLocation();
        }
    }
}
