/*
 * Swaps the content frame to a PlaceholderFragment with a back-stack entry. It uses the
 * transaction CacheCleanFragment began in onCreateView rather than beginning its own.
 */
package cn.cynolio.homework;

import android.view.View;

final class OpenAboutFragmentClickListener
    implements android.view.View.OnClickListener
{

    final CacheCleanFragment cacheFragment;

    OpenAboutFragmentClickListener(CacheCleanFragment fragment)
    {
        super();
        cacheFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        cacheFragment.transaction.replace(R.id.home_content_frame, new PlaceholderFragment());
        cacheFragment.transaction.addToBackStack(null);
        cacheFragment.transaction.commit();
    }
}
