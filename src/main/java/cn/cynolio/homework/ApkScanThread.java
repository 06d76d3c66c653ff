package cn.cynolio.homework;

import android.os.Message;

final class ApkScanThread extends Thread
{

    final CacheCleanFragment cacheFragment;
    private final String directoryPath;

    ApkScanThread(CacheCleanFragment cachecleanfragment, String s)
    {
        super();
        cacheFragment = cachecleanfragment;
        directoryPath = s;
    }

    @Override
    public final void run()
    {
        Message message = cacheFragment.handler.obtainMessage();
        cacheFragment.deleteApkFiles(directoryPath);
        cacheFragment.handler.sendMessage(message);
    }
}
