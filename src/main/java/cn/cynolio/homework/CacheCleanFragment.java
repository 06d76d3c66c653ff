/*
 * Builds a settings-style screen whose rows open other fragments, start an update check, open
 * feedback, or remove APK files from external storage. onCreateView begins one FragmentTransaction
 * and passes the fragment to each click listener, which then uses that transaction, progressDialog
 * or handler. deleteApkFiles runs on ApkScanThread and raises deletedCount, which
 * CleanResultHandler reads on the main thread once the scan ends.
 */
package cn.cynolio.homework;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

public final class CacheCleanFragment extends Fragment
{

    /**
     * Number of APK files removed in the current scan; ClearApkClickListener resets it to 0 before
     * each scan starts.
     */
    int deletedCount;
    private View rootView;
    private FragmentManager fragmentManager;
    /**
     * Begun once per view creation and used by the CacheCleanFragment navigation listeners to
     * replace and commit.
     */
    FragmentTransaction transaction;
    ProgressDialog progressDialog;
    Handler handler;

    public CacheCleanFragment()
    {
        deletedCount = 0;
        // Created in the constructor, so the scan's completion message is handled on the looper of
        // the thread that constructs the fragment.
        handler = new CleanResultHandler(this);
    }

    // Recursively deletes .apk files below the given directory and counts them.
    final void deleteApkFiles(String directoryPath)
    {
        int j = 0;
        File files[] = (new File(directoryPath)).listFiles();
        if(files == null) // a folder that cannot be listed, or a path that is missing
            return;
        int k = files.length;
        do
        {
            if(j >= k)
                break;
            File file = files[j];
            // Only readable entries are handled, and names equal to lost+found in any letter case
            // are skipped. Folders recurse depth-first. A file counts only when its lowercased
            // name ends in .apk and delete() returns true, so "Game.APK" counts but a failed
            // delete does not.
            if(file.canRead() && !file.getName().equalsIgnoreCase("lost+found"))
                if(file.isDirectory())
                    deleteApkFiles(file.getPath());
                else
                if(file.getName().toLowerCase().endsWith(".apk"))
                {
                    if(file.delete())
                        deletedCount = 1 + deletedCount;
                }
            j++;
        } while(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.more, null);
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction();
        rootView.findViewById(R.id.userInfo).setOnClickListener(new OpenHomeworkCenterFragmentClickListener2(this));
        rootView.findViewById(R.id.gonggao).setOnClickListener(new OpenFeedbackFragmentClickListener(this));
        rootView.findViewById(R.id.delete).setOnClickListener(new ClearApkClickListener(this));
        rootView.findViewById(R.id.gengxin).setOnClickListener(new UmengUpdateClickListener(this));
        rootView.findViewById(R.id.fankui).setOnClickListener(new FeedbackClickListener(this));
        rootView.findViewById(R.id.kefu).setOnClickListener(new OpenEmptyFragmentClickListener(this));
        rootView.findViewById(R.id.guanyu).setOnClickListener(new OpenAboutFragmentClickListener(this));

        return rootView;
    }
}
