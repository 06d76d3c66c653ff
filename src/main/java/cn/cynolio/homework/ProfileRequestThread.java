/*
 * Runs the profile POST off the UI thread and reports back to ProfileFragment's handler. what is 1
 * with the body in obj for a non-empty response, and otherwise 0, so the dialog is closed in both
 * cases.
 */
package cn.cynolio.homework;

import java.util.Map;

final class ProfileRequestThread extends Thread
{

    final ProfileFragment profileFragment;
    private final String url;
    private final Map params;

    ProfileRequestThread(ProfileFragment fragment, String requestUrl, Map requestParams)
    {
        super();
        profileFragment = fragment;
        url = requestUrl;
        params = requestParams;
    }

    @Override
    public final void run()
    {
        profileFragment.message = profileFragment.handler.obtainMessage();
        // Starts as failure, so an exception or an empty body both reach the handler as what == 0.
        profileFragment.message.what = 0;
        try
        {
            String response = HttpUtil.post(url, params);
            if(!response.equalsIgnoreCase(""))
            {
                profileFragment.message.obj = response;
                profileFragment.message.what = 1;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        profileFragment.handler.sendMessage(profileFragment.message);
    }
}
