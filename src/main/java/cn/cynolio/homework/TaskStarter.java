package cn.cynolio.homework;

public final class TaskStarter {
    static String token;
    public TaskStarter(String token2) {
    	token=token2;
    }
    public static void start2(final DrawableCallback callback){
    	DrawableHandler h=new DrawableHandler(callback);
		new Thread(new TaskRunnable(h)).start();
	}

}
