package tasks;

/** Told when an asynchronous task completes, successfully or not. */
public interface Observer {
    void onComplete(AsyncResult result);
}
