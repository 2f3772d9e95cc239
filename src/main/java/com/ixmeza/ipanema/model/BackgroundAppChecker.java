/*
 * Polls the top running task every five seconds on a background thread and tells registered
 * listeners when the app moves between foreground and background. isAppTaskInBackground does the
 * check and updates static package-name fields shared between calls. The loop compares each result
 * with currentStateBG, which starts false, so the first background reading fires
 * handleEnterBackground. Adding a listener starts the thread if it is not running, and removing
 * the last one stops it.
 */
package com.ixmeza.ipanema.model;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackgroundAppChecker {
	
	private static BackgroundAppChecker instance = null;
	private  List<BackgroundListener> listeners;
	private static final String TAG = "BACKGROUND_CHECKER";
	private Context context;
	private boolean running = false;
	private boolean currentStateBG = false;
	/**
	 * The package that was on top before the current one; together with packageName, it lets a
	 * call placed from the app count as foreground.
	 */
	private static String lastPackageName;
	private static String packageName;
	private static String packageNameAux;
	
	private Thread checker;
	
	private List<ActivityManager.RunningTaskInfo> taskInfoList;

	private BackgroundAppChecker(Context context)
	{
		this.context = context;
		listeners = new ArrayList<BackgroundListener>();
		lastPackageName = "";
		packageName = "";
	}

	public static BackgroundAppChecker getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new BackgroundAppChecker(context);
		}

		return instance;
	}
	
	
	/**
	 * Returns true unless the top task belongs to this app, or to the phone app right after this
	 * app. Each call moves packageName into lastPackageName when the top package changes, and
	 * stamps the foreground time while the same com.ixmeza package stays on top, so it must be
	 * called regularly.
	 */
	public static boolean isAppTaskInBackground(Context ctx)
    {
		boolean result = true;
        ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);

        // Asks for at most one task, the one on top.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if(taskInfo != null && taskInfo.size() > 0) 
        {
        	ComponentName componentInfo = taskInfo.get(0).baseActivity;
            
            packageNameAux = packageName;
            packageName = componentInfo.getPackageName();
            // Example: the app is on top, then the dialer. packageNameAux is the app package and
            // packageName is the phone package, so lastPackageName becomes the app package and the
            // check below returns false.
            if (! (packageNameAux.matches(packageName)))
            {
            	lastPackageName = packageNameAux;
            } else {
            	if (packageNameAux.contains("com.ixmeza"))
            	{
            		AppBackgroundedTooMuchTime_Checker.save(ctx);
            	}
            }
        	
            // A call started from the app still counts as the app being in the foreground
            if (lastPackageName.contains("com.ixmeza") && packageName.contains("com.android.phone"))
            {
            	result = false;
            } else if (packageName.contains("com.ixmeza")) 
            {
                result = false;
            }
        }
        return result;
    }
	
	
	
	public void start()
	{
		if (!running)
		{
			running = true;
			Log.d(TAG, "Starting Background App Checker");
			
			checker = new Thread(new Runnable() {

			    int SLEEP_TIME = 5000;

			    // Listeners are called on this thread, not on the UI thread.
			    public void run() {
			        while (running) {
			            // Compared by XOR with currentStateBG, which is true only when the new
			            // reading differs from the last reported state, so listeners hear each
			            // change once.
			            boolean currentStateAux = isAppTaskInBackground(context);
			            // Notificar cambios a los listeners
			            if (currentStateAux ^ currentStateBG) 
			            {
			                Iterator<BackgroundListener> it = listeners.iterator();
			                while(it.hasNext()) 
			                {
			                    BackgroundListener listener = it.next();
			                    if (currentStateAux) listener.handleEnterBackground();
			                    else listener.handleResumeFromBackground();
			                }
			                currentStateBG = currentStateAux;
			            }

			            try 
			            {
			                Thread.sleep(SLEEP_TIME);
			            } catch (InterruptedException ie) 
			            {
			            }
			        }
			    }

		    });
			checker.start();
		}
	}
	
	public boolean isRunning()
	{
		return running;
	}
	
	/**
	 * interrupt() cuts the current five-second sleep short, and clearing running ends the loop at
	 * its next check.
	 */
	public void stop()
	{
		if (checker != null)
		{
			checker.interrupt();
			
		}
		running = false;
	}
	
	public void addListener(BackgroundListener listener)
	{
		listeners.add(listener);
		// Starts polling when it is not already running.
		if ((listeners.size() == 0) || ! running)
		{
			start();
		}
	}
	
	public void removeListener(BackgroundListener listener)
	{
		listeners.remove(listener);
		if (listeners.size() == 0)
		{
			stop();
		}
	}
	
	
	
	
}
