/*
 * Runs on its own thread and repeatedly posts one Runnable to a Handler, so the task runs on the
 * handler's thread at a fixed rate.
 */
package ir.evriren.data;

import android.os.Handler;
import android.util.Log;

final class HandlerPoster implements Runnable {
    final AudioManager audioManager;
    final Handler handler;
    final Runnable task;

    HandlerPoster(AudioManager audioManager, Handler handler, Runnable task) {
        this.audioManager = audioManager;
        this.handler = handler;
        this.task = task;
    }

    public final void run() {
        // posts the task to the handler every 50 ms until interrupted
        try {
            while (true) {
                // post only queues the task, so a slow task delays the handler's thread, not this
                // loop.
                handler.post(task);
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Log.e("PlayerLog", "error in ");
        }

    }
}
