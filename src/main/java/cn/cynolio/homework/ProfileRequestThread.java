package cn.cynolio.homework;

import java.util.Map;

final class ProfileRequestThread extends Thread
{

    final ProfileFragment profileFragment;
    private final String url;
    private final Map params;

    ProfileRequestThread(ProfileFragment profilefragment, String s, Map map)
    {
        super();
        profileFragment = profilefragment;
        url = s;
        params = map;
    }

    @Override
    public final void run()
    {
        profileFragment.message = profileFragment.handler.obtainMessage();
        profileFragment.message.what = 0;
        try
        {
            String s = HttpUtil.post(url, params);
            if(!s.equalsIgnoreCase(""))
            {
                profileFragment.message.obj = s;
                profileFragment.message.what = 1;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        profileFragment.handler.sendMessage(profileFragment.message);
    }
}
