/*
 * Starts the message polling service from a short-lived worker thread, and stops it by calling
 * into a service instance the caller already holds.
 */
package com.cylalix.sc.itour.pollmsg.service;

import android.content.Context;
import android.content.Intent;

public final class MsgServiceManager {

    private static final String LOGTAG = MsgServiceManager.class.getSimpleName();

    private Context context;

    public MsgServiceManager(Context context) {
        this.context = context;
    }

    public void startService() {

        // A new start thread is made only when none exists or the previous one has finished.
        if (serviceThread == null || !serviceThread.isAlive()) {
            serviceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(MsgService.SERVICE_VOICENAME).setPackage("com.cylalix.sc.itour");
                    context.startService(i);
                }
            });
            serviceThread.start();
        }
    }

    Thread serviceThread;

    public void stopService(MsgService mService) {

        if (serviceThread != null) {
            // Thread.stop()/destroy() are unsupported on Android
            serviceThread.interrupt();
        }
        System.out.println("stopService service");
        // mService must be non-null; the service itself does the real shutdown.
        mService.onDestroyBySystem();
    }
}
