/*
 * Reports a finished APK scan on the handler's thread: a long toast with deletedCount placed
 * inside a fixed message, then it closes the progress dialog.
 */
package cn.cynolio.homework;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CleanResultHandler extends Handler
{

    final CacheCleanFragment cacheFragment;

    CleanResultHandler(CacheCleanFragment cacheFragment)
    {
        super();
        this.cacheFragment = cacheFragment;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (cacheFragment.getActivity() == null) return; // the user has left this screen
        Toast.makeText(cacheFragment.getActivity(), (new StringBuilder("\u606D\u559C\uFF0C\u60A8\u5DF2\u6210\u529F\u5220\u9664")).append(Integer.toString(cacheFragment.deletedCount)).append("\u4E2A\u5B89\u88C5\u5305").toString(), Toast.LENGTH_LONG).show();
        // Reached only while the fragment still has an activity; progressDialog was set by
        // ClearApkClickListener before the scan thread started.
        cacheFragment.progressDialog.dismiss();
        super.handleMessage(message);
    }
}
