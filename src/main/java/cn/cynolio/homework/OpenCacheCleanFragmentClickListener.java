/*
 * Opens CacheCleanFragment in the content frame from the profile's settings button, with a
 * back-stack entry so back returns to the profile.
 */
package cn.cynolio.homework;

import android.view.View;

final class OpenCacheCleanFragmentClickListener
    implements android.view.View.OnClickListener
{

    final ProfileFragment profileFragment;

    OpenCacheCleanFragmentClickListener(ProfileFragment fragment)
    {
        super();
        profileFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        profileFragment.fragmentManager = profileFragment.getFragmentManager();
        // Begun anew on every click, because a committed transaction cannot be reused.
        profileFragment.transaction = profileFragment.fragmentManager.beginTransaction();
        profileFragment.transaction.replace(R.id.home_content_frame, new CacheCleanFragment());
        profileFragment.transaction.addToBackStack(null);
        profileFragment.transaction.commit();
    }
}
