/*
 * Calls Main.checkStatus and then posts itself again on the activity's delayHandler, so the check
 * repeats every 5000 ms until the runnable is removed from that handler.
 */
package cn.cynolio.homework;

final class PeriodicCheckRunnable implements Runnable {
  
  PeriodicCheckRunnable(Main activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Main.checkStatus(activity);
    activity.delayHandler.postDelayed(this, 5000);
  }
  
  final Main activity;
}
