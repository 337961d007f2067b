// Stand-in for the wrapper framework's Task (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.core.scheduler;

/**
 * Work for TaskScheduler: doInBackground runs off the main thread, onSuccess on it.
 */
public abstract class Task<T> {

    public abstract T doInBackground() throws InterruptedException;

    public abstract void onSuccess(T result);
}
