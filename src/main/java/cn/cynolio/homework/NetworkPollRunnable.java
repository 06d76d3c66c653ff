/*
 * Starts a connectivity check, then reposts itself on pollHandler 1000 ms later, so checks repeat
 * about once a second while the callback stays posted.
 */
package cn.cynolio.homework;

final class NetworkPollRunnable
  implements Runnable
{

  final nonetwork activity;

  NetworkPollRunnable(nonetwork owner)
  {
    activity = owner;
  }

  public final void run()
  {
    nonetwork.startCheckThread(activity);
    activity.pollHandler.postDelayed(this, 1000L);
  }
}
