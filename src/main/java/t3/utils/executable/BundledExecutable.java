package t3.utils.executable;

import com.google.common.io.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.mina.core.RuntimeIoException;
import org.pmw.tinylog.Logger;

import app.utils.Platform;
import app.utils.StudioApp;

/**
 * An executable that ships with the studio.
 * 
 * The studio is able to unpack a bundled executable automatically if that is necessary.
 */
class BundledExecutable extends Executable {
  /**
   * Remembers the MD5 signature of each version of a bundled resource (both on disk and in binary).
   * The on-disk version is keyed by its path and last modified date, so a modified file gets a
   * new signature, while the signature of the resource in the binary is only computed once.
   */
  private static final Map<String, byte[]> signatureCache = new ConcurrentHashMap<>();

	/**
	 * Registers under the display name, so a later registration with the same name replaces this
	 * one; fileName and resourcePath are not stored, and the path is always derived from the name.
	 */
	BundledExecutable(String name, String fileName, String resourcePath, ExecutableVersion version) {
		super(name, ExecutableSource.BUNDLED, version);
		registry.put(name, this);
	}

  /**
   * Available when the executable can be located and unpacked, see {@link #getPath}.
   */
  @Override
  public boolean isAvailable() {
    // Any failure to locate, verify or unpack counts as unavailable, so this call may write to
    // disk as a side effect.
    try {
      return getPath() != null;
    } catch (ExecutableException ex) {
      return false;
    }
  }

  private static void evictSignature(String name) {
    signatureCache.remove(name);
  }

  /**
   * Computes the MD5 of the bytes only on the first call for a key. A missing MD5 algorithm yields
   * null, which computeIfAbsent does not store, so it is retried next time. An exception thrown by
   * makeBytes propagates and also leaves the key unset.
   */
  private static byte[] cachedDigest(String name, Supplier<byte[]> makeBytes) {
    return signatureCache.computeIfAbsent(name, key -> {
      try {
        return MessageDigest.getInstance("MD5").digest(makeBytes.get());
      } catch (NoSuchAlgorithmException ex) {
        return null;
      }
    });
  }

	/**
	 * Attempts to unpack the license files and the third-party libraries that are bundled with
   * the executables.
	 * 
	 * If that fails, logs an error but continues.
	 */
	private void unpackLicenseFiles() throws IOException {
		// Each resource is skipped if already present, so the files are written only once per
		// target directory.
		try {
      unpackResource("MPL-2");
      unpackResource("GNU-AGPL-3.0");
      unpackResource("THIRD-PARTY-NOTICES");
      unpackResource("libeay32.dll");
      unpackResource("msvcp140.dll");
      unpackResource("ssleay32.dll");
      unpackResource("vcruntime140.dll");
		} catch (Throwable ex) {
			Logger.error("Couldn't unpack license files", ex);
		}
	}

	/**
	 * Returns early when the file exists, so a changed or truncated copy is never replaced here.
	 */
	private void unpackResource(String filename) throws IOException {
		var target = getUnpackTarget(filename);
		if (target.exists()) {
			return;
		}
    try (var output = new FileOutputStream(target)) {
      Resources.copy(Resources.getResource("t3/bundled/" + (Platform.isWindows() ? "win" : "mac") + "/" + filename), output);
    } catch (Throwable e) {
      Logger.error("Couldn't unpack bundled third-party resource: " + filename, e);
    }
	}

	/**
	 * Layout is <home>/third-party/<license name>/<filename>, so each license name gets its own
	 * directory.
	 */
	private File getUnpackTarget(String filename) {
		return Paths.get(StudioApp.getHomeAppDirectory().toAbsolutePath().toString(),
				"third-party", StudioApp.getLicenseSettings().getName(), filename).toFile();
	}

  /**
   * <p>
   * Attempts to locate the bundled executable on disk. If the file does not exist, it copies the
   * executable bundled in the jar the studio came with. Then, it ensures executable
   * permission and returns the path.
   * </p>
   * <p>
   * Bundled executables are only supported on Windows and Mac.
   * </p>
   */
  @Override
  public String getPath() throws ExecutableException {
    if (!(Platform.isWindows() || Platform.isMac())) {
      throw new ExecutableException(this, "Bundled executables are only supported on Windows and Mac.");
    }
    try {
      // Only Windows adds ".exe"; on Mac the resource and the file carry the bare name.
      String filename = name + (Platform.isWindows() ? ".exe" : "");
      final String path = getUnpackTarget(filename).toString();
      final URL resource = Resources.getResource("t3/bundled/" + (Platform.isWindows() ? "win" : "mac") + "/" + filename);
      final var target = new File(path);
      if (target.exists()) {
        // If hashing the file fails this stays empty, which never equals an MD5 digest, so the
        // file is deleted and restored.
        byte[] targetHash = new byte[0];
        try {
          // A new last-modified time gives a new key, so an edited file is hashed again instead of
          // reusing a stale digest.
          final var cacheKey = path + "$" + target.lastModified(); // use path & last-modified to determine if we need to update the cache
          targetHash = cachedDigest(cacheKey, () -> {
            try {
              return IOUtils.toByteArray(target.toURI());
            } catch (IOException ex) {
              throw new RuntimeIoException(ex);
            }
          });
        } catch (Exception ex) {
          Logger.error(ex, "Could not determine signature of file at '" + path + "'.");
        }

        byte[] sourceHash;
        try {
          // Keyed by the resource URL alone, so the bundled bytes are read and hashed at most once
          // per process.
          sourceHash = cachedDigest(resource.toString(), () -> {
            try {
              return IOUtils.toByteArray(resource);
            } catch (IOException ex) {
              throw new RuntimeIoException(ex);
            }
          });
        } catch (Exception ex) {
          Logger.error(ex, "Could not determine signature of resource at '" + resource.toString() + "'.");
          throw new ExecutableException(this, "Bundled executable could not be unpacked.");
        }

        if (!Arrays.equals(sourceHash, targetHash)) {
          Logger.warn("Bundled file at '" + target + "' was modified and will be restored.");
          try {
            FileUtils.forceDelete(target);
          } catch (Exception ex) {
            Logger.error(ex, "Could not delete out of date bundled file at '" + target + "'.");
            throw new ExecutableException(this, "Bundled executable could not be unpacked.");
          }
        }
      }
      if (!target.exists()) {
        Logger.info("Bundled executable was not yet unpacked. (expected at '" + path + "')");
        // Drops an entry keyed by the bare path; entries for the file are keyed with "$" and the
        // modified time, so those stay cached.
        evictSignature(path);

        // remove previously unpacked executables
        try {
          // A missing license directory means a change of license name; the whole third-party
          // directory is then cleared of other copies before unpacking.
          if (!target.getParentFile().exists()) {
            FileUtils.deleteQuietly(target.getParentFile().getParentFile());
          }
        } catch (Exception ex) {
          Logger.error(ex, "Previous bundled executables could not be deleted. (target was '" + path + "')");
        }

        try {
          FileUtils.forceMkdir(target.getParentFile());
          try (OutputStream output = new FileOutputStream(target)) {
            Resources.copy(resource, output);
            // Runs while the output stream is still open; license errors are only logged and never
            // fail the unpack.
            unpackLicenseFiles();
          }
        } catch (Exception ex) {
          Logger.error(ex, "Bundled executable could not be unpacked. (target was '" + path + "')");
          throw new ExecutableException(this, "Bundled executable could not be unpacked.");
        }
      }

      try {
        // Reads the whole file only to prove it is readable; the bytes are discarded.
        IOUtils.toByteArray(target.toURI());
      } catch (Exception ex) {
        Logger.error(ex, "Bundled executable could not be read. (location: '" + path + "')");
        throw new ExecutableException(this, "Bundled executable could not be unpacked.");
      }

      try {
        if (!target.canExecute()) {
          // The return value of setExecutable is ignored, so a refused permission change still
          // returns the path.
          target.setExecutable(true);
        }
      } catch (Exception ex) {
        Logger.error(ex, "Bundled executable could not be marked as executable. (location: '" + path + "')");
        throw new ExecutableException(this, "Bundled executable could not be unpacked.");
      }

      Logger.debug("Path is '" + path + "'.");
      return path;
    } catch (Exception ex) {
      Logger.error(ex, "Unexpected error while trying to locate and unpack the bundled resource.");
      throw new ExecutableException(this, "Bundled executable could not be unpacked.");
    }
  }
}
