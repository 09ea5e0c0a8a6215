/*
 * Executable whose location is a path the user entered; getPath trims it and checks that a file
 * exists there, and equality and hashing also take the path into account.
 */
package t3.utils.executable;

import com.google.common.base.Strings;

import java.io.File;
import java.util.Objects;

class UserSpecifiedExecutable extends Executable {
  protected final String path;

  protected UserSpecifiedExecutable(String name, String path, ExecutableVersion version) {
    super(name, ExecutableSource.USER_SPECIFIED, version);
    this.path = path;
  }

  @Override
  public String getPath() throws ExecutableException {
    final var path = Strings.nullToEmpty(this.path).trim();
    if (path.isEmpty()) {
      throw new ExecutableException(this, "The executable is not defined.");
    }
		try {
			if (!new File(path).exists()) {
				throw new ExecutableException(this, path, "The executable cannot be found.");
			}
		} catch (ExecutableException ex) {
			// Rethrown as is, so the not-found case is not wrapped again by the generic handler
			// below.
			throw ex;
		} catch (Exception ex) {
			// Other failures, such as a SecurityException from exists, keep the path as detail and
			// the original cause.
			throw new ExecutableException(this, path, "The executable cannot be found: " + ex.getMessage(), ex);
		}
		return path;
	}

  @Override
  public boolean equals(Object o) {
    if (!super.equals(o)) {
      return false;
    }
    return Objects.equals(path, ((UserSpecifiedExecutable) o).path);
  }

  @Override
  public int hashCode() {
    return super.hashCode() + (path != null ? 31 * path.hashCode() : 0);
  }

}
