/*
 * Releases the activity's media player when playback completes, reaching it through the
 * StatusCheckThread that started it.
 */
package cn.cynolio.homework;

import android.media.MediaPlayer;

final class ReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
  @Override
  public final void onCompletion(MediaPlayer player) {
    // This releases whatever player the activity field holds when playback ends, which is the one
    // that finished only if no newer player was assigned in between.
    thread.activity.mediaPlayer.release();
  }
  
  ReleaseOnCompletionListener(StatusCheckThread thread) {
    this.thread = thread;
  }
  
  final StatusCheckThread thread;
}
