package cn.cynolio.homework;

public final class TaskStarter {
    /**
     * Static, so the constructor overwrites it for every instance. It holds the URL from the last
     * constructed TaskStarter, and start reads no URL itself.
     */
    static String imageUrl;
    public TaskStarter(String url) {
    	imageUrl=url;
    }
    /**
     * Each call wraps the callback in a new DrawableHandler and runs a TaskRunnable for it on a
     * new thread.
     */
    public static void start(final DrawableCallback callback){
    	DrawableHandler handler=new DrawableHandler(callback);
		new Thread(new TaskRunnable(handler)).start();
	}

}
