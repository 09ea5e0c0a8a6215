package t3.utils.telemetry;

import java.util.TimerTask;

/**
 * Task to perform a send of any pending telemetry data.
 */
class SendTask extends TimerTask {
    /**
     * Each timer tick delegates to send(), so the enabled and empty checks apply to every
     * scheduled send.
     */
    final Telemetry telemetry;

    SendTask(final Telemetry theTelemetry) {
        super();
        telemetry = theTelemetry;
    }

    @Override
    public void run() {
        telemetry.send();
    }
}
