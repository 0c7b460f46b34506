package result;

/**
 * Hands something to one listener. TypedHolder is the app's notifier; LocationClient calls it with
 * each location result.
 */
public interface ListenerNotifier {

   void notifyListener(Object listener);
}
