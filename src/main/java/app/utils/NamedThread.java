/*
 * Creates daemon threads named with the App:: prefix, so they never keep the JVM alive;
 * newThreadFactory supplies numbered ones.
 */
package app.utils;

import java.util.concurrent.ThreadFactory;

public class NamedThread extends Thread {

  public static final String THREAD_PREFIX = "App::";

  public NamedThread(Runnable target, String name) {
    super(target);
    setName(THREAD_PREFIX + name);
    setDaemon(true);
  }

  public static ThreadFactory newThreadFactory(String namePrefix) {
    return new NamedThreadFactory(namePrefix);
  }
}
