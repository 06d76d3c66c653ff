/*
 * Runs one POST off the UI thread and reports the outcome to ProfileFragment2's handler as a
 * Message. what is 1 with the reply text in obj; it stays 0 for an empty reply or any exception, a
 * null result included.
 */
package cn.cynolio.homework;

import java.util.Map;

final class HttpPostThread extends Thread {

    final ProfileFragment2 owner;
    private final String url;
    private final Map params;

    HttpPostThread(ProfileFragment2 owner, String url, Map params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
    }

    @Override
    public final void run() {
        this.owner.message = this.owner.profileHandler.obtainMessage();
        this.owner.message.what = 0;
        try {
            String result = HttpUtil.post(this.url, this.params);
            if (!result.equalsIgnoreCase("")) {
                this.owner.message.obj = result;
                this.owner.message.what = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always sent, even after a failure, so ProfileHandler2 still dismisses the progress
        // dialog.
        this.owner.profileHandler.sendMessage(this.owner.message);
    }
}
