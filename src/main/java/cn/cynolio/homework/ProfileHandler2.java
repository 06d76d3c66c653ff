/*
 * Receives HttpPostThread's result on the UI thread. For a reply with what 1, it either parses the
 * JSON profile into every field or, after an edit, shows the raw reply in pendingView. It always
 * dismisses the current progress dialog.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ProfileHandler2 extends Handler {

    final ProfileFragment2 owner;

    ProfileHandler2(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (this.owner.loadingProfile) {
                try {
                    // Expects an object holding "profile" with all seven keys. A missing key
                    // throws at that field, so the fields set before it keep their new text and
                    // the later ones stay unchanged.
                    JSONObject profile = new JSONObject(msg.obj.toString()).getJSONObject("profile");
                    this.owner.userIdView.setText(profile.getString("userID"));
                    this.owner.nameView.setText(profile.getString("name"));
                    this.owner.sexView.setText(profile.getString("sex"));
                    this.owner.gradeView.setText(profile.getString("grade"));
                    this.owner.schoolView.setText(profile.getString("school"));
                    this.owner.phoneView.setText(profile.getString("phone"));
                    this.owner.qqView.setText(profile.getString("QQ"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                this.owner.pendingView.setText(msg.obj.toString());
            }

        }
        this.owner.progressDialog.dismiss();
        super.handleMessage(msg);
    }

}
