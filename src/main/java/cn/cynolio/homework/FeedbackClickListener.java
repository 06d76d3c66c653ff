/*
 * Opens the feedback screen from the com.umeng.fb FeedbackAgent for the hosting activity when the
 * row is tapped.
 */
package cn.cynolio.homework;

import android.view.View;

final class FeedbackClickListener
    implements android.view.View.OnClickListener
{

    final CacheCleanFragment cacheFragment;

    FeedbackClickListener(CacheCleanFragment cacheFragment)
    {
        super();
        this.cacheFragment = cacheFragment;
    }

    @Override
    public final void onClick(View view)
    {
        (new com.umeng.fb.FeedbackAgent(cacheFragment.getActivity())).startFeedbackActivity();
    }
}
