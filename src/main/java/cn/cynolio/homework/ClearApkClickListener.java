/*
 * Starts an APK cleanup from the external storage root, but only when that storage is mounted. It
 * resets the counter, shows a progress dialog that outside touches cannot close, and launches
 * ApkScanThread.
 */
package cn.cynolio.homework;

import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;

import java.io.File;

final class ClearApkClickListener
    implements android.view.View.OnClickListener
{

    final CacheCleanFragment cacheFragment;

    ClearApkClickListener(CacheCleanFragment cacheFragment)
    {
        super();
        this.cacheFragment = cacheFragment;
    }

    @Override
    public final void onClick(View view)
    {
        File file = null;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state leaves file null,
        // and the click does nothing.
        if(Environment.getExternalStorageState().equals("mounted"))
            file = Environment.getExternalStorageDirectory();
        // Nothing to scan when external storage is not mounted
        if(file != null)
        {
            // Reset before the thread starts, so the toast counts only this run's deletions.
            cacheFragment.deletedCount = 0;
            cacheFragment.progressDialog = new ProgressDialog(cacheFragment.getActivity());
            cacheFragment.progressDialog.setMessage("\u6B63\u5728\u62FC\u547D\u5220\u9664\u4E2D...");
            cacheFragment.progressDialog.setCanceledOnTouchOutside(false);
            cacheFragment.progressDialog.show();
            (new ApkScanThread(cacheFragment, file.toString())).start();
        }
    }
}
