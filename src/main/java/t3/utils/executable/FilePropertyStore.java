/*
 * Managed property store that saves its source store to a file in the given format, either on the
 * calling thread or by submitting the work to a task executor.
 */
package t3.utils.executable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.pmw.tinylog.Logger;

import t3.utils.progress.TaskExecutor;

final class FilePropertyStore extends ManagedPropertyStore {
  final PropertyFormat serializer;
  final PropertyStore sourceStore;
  final File file;
  final boolean async;
  final TaskExecutor executor;

  FilePropertyStore(String name, PropertyStore store, PropertyFormat serializer, PropertyStore sourceStore, File file, boolean async, TaskExecutor executor) {
    super(name, store);
    this.serializer = serializer;
    this.sourceStore = sourceStore;
    this.file = file;
    this.async = async;
    this.executor = executor;
  }

  @Override
  public void write() {
    final var format = serializer;
    final var settings = sourceStore;
    final var fileTarget = file; // effectively-final local variable copies so we don't capture this
    final Runnable writeRunnable = () -> {
      // Serializes into memory first, so the file is only replaced once the whole content is
      // formatted; writeAtomically then moves a temp file over the target.
      try (var out = new ByteArrayOutputStream()) {
        format.save(settings, out);
        writeAtomically(fileTarget, out.toByteArray());
      } catch (IOException ex) {
        Logger.error(ex, "Failed to write managed property store to disk.");
      }
    };
    if (async) {
      executor.submit(writeRunnable);
    } else {
      writeRunnable.run();
    }
  }
}
