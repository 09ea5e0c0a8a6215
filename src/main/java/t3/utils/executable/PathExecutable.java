/*
 * Resolves an executable by looking its name up on the PATH, failing with an ExecutableException
 * when the lookup returns an empty string.
 */
package t3.utils.executable;

import app.utils.PathLookup;

/**
 * An executable that is found on the PATH.
 */
class PathExecutable extends Executable {

  public PathExecutable(String name, ExecutableVersion version) {
    super(name, ExecutableSource.ON_PATH, version);
  }

  @Override
  public String getPath() throws ExecutableException {
    final var executable = PathLookup.get(name);
    if (executable.isEmpty()) {
      throw new ExecutableException(this, "The executable cannot be found.");
    }
    return executable;
  }
}
