/*
 * Replaces the content frame with ProfileFragment2 and pushes a back-stack entry, using the
 * transaction CacheCleanFragment began once in onCreateView.
 */
package cn.cynolio.homework;

import android.view.View;

final class OpenHomeworkCenterFragmentClickListener2
    implements android.view.View.OnClickListener
{

    final CacheCleanFragment cacheFragment;

    OpenHomeworkCenterFragmentClickListener2(CacheCleanFragment fragment)
    {
        super();
        cacheFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        cacheFragment.transaction.replace(R.id.home_content_frame, new ProfileFragment2());
        cacheFragment.transaction.addToBackStack(null);
        cacheFragment.transaction.commit();
    }

}
