package app.bootstrap;

/** Holds the update client's object graph, built once per process (under Bootstrap.class). */
public final class Bootstrap {
   public static DependencyProvider instance;
}
