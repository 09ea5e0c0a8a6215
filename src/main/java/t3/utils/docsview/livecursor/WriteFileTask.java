package t3.utils.docsview.livecursor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

class WriteFileTask implements Runnable {

		DocsViewControllerMongo operations;

		File file;

		byte[] data;

		Consumer onError;

		Runnable onSuccess;

		WriteFileTask(DocsViewControllerMongo operations, File file, byte[] data, Consumer onError, Runnable onSuccess) {
			this.operations = operations;
			this.file = file;
			this.data = data;
			this.onError = onError;
			this.onSuccess = onSuccess;
		}

		@Override
		public void run() {
			try (FileOutputStream stream = new FileOutputStream(this.file)) {
				stream.write(this.data);
			} catch (Exception e) {
				this.onError.accept(e);
				return;
			}
			// Reached only after try-with-resources has closed the stream, so success is reported
			// only once the close has also succeeded.
			this.onSuccess.run();
		}
	}
