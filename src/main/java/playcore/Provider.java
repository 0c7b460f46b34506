package playcore;

/**
 * Hands out one object on request. The update client's object graph (DependencyProvider) is wired
 * from these.
 */
public interface Provider {
   Object get();
}
