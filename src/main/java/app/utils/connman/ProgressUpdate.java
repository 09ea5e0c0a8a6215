package app.utils.connman;

public class ProgressUpdate {
        public final String task;
        /**
         * The Boolean fields stay null until logMessage sets them; null succeeded means still in
         * progress.
         */
        public Boolean succeeded;
        public Throwable error;
        public Boolean notApplicable;
        public boolean closeRequested;
        /**
         * Equality is identity, so each instance is its own map key for rows and error boxes.
         */
        final ProgressUpdateQueue owner;

        ProgressUpdate(
                ProgressUpdateQueue owner, String task
        ) {
            this.owner = owner;
            this.succeeded = null;
            this.error = null;
            this.notApplicable = null;
            this.closeRequested = false;
            this.task = task;
        }

        ProgressUpdate setSucceeded(Boolean value) {
            this.succeeded = value;
            return this;
        }

        ProgressUpdate setError(Throwable value) {
            this.error = value;
            return this;
        }

        ProgressUpdate setNotApplicable(boolean value) {
            this.notApplicable = value;
            return this;
        }


        ProgressUpdate setCloseRequested(boolean value) {
            this.closeRequested = value;
            return this;
        }

        @Override
        public String toString() {
            String retval = "ProgressUpdate: " +
                    (this.error == null ? this.task : this.task + " " + this.error.getMessage());
            return retval;
        }
    }
