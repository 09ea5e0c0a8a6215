/*
 * Produces numbered daemon threads: prefix "io" yields "App::io _0", then "App::io _1", and so on.
 */
package app.utils;

import java.util.concurrent.ThreadFactory;

final class NamedThreadFactory implements ThreadFactory {

  private int count;
  final String prefix;

  NamedThreadFactory(String prefix) {
    this.prefix = prefix;
    this.count = 0;
  }

  @Override
  public Thread newThread(Runnable task) {
    return new NamedThread(task, prefix + " _" + count++);
  }
}
