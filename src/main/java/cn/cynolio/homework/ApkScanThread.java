/*
 * Deletes APK files under one directory on a background thread, then signals the fragment's
 * handler so the result can be shown on the main thread.
 */
package cn.cynolio.homework;

import android.os.Message;

final class ApkScanThread extends Thread
{

    final CacheCleanFragment cacheFragment;
    private final String directoryPath;

    ApkScanThread(CacheCleanFragment cacheFragment, String directoryPath)
    {
        super();
        this.cacheFragment = cacheFragment;
        this.directoryPath = directoryPath;
    }

    @Override
    public final void run()
    {
        Message message = cacheFragment.handler.obtainMessage();
        cacheFragment.deleteApkFiles(directoryPath);
        // The message carries no data; the handler reads deletedCount from the fragment instead.
        cacheFragment.handler.sendMessage(message);
    }
}
