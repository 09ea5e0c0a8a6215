/*
 * Sends a customer's identity to a remote form endpoint when a non-commercial license is confirmed
 * or a trial is renewed. Each submission runs on a shared background executor, so callers return
 * at once. The task fills a JsonIdentity, serialises it to JSON with Gson, and posts it
 * URL-encoded.
 */
package app.common.license;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mongodb.internal.thread.DaemonThreadFactory;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.pmw.tinylog.Logger;

import app.utils.Feature;
import app.utils.StudioApp;

public class IdentityGathering {
    /**
     * A cached pool creates threads on demand and reuses idle ones. The factory is named for
     * identity gathering.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new DaemonThreadFactory("identity-gathering"));

    public static void submitNonCommercialConfirmation(CustomerInfo info) {
        submitIdentity("confirm-non-commercial", null, info);
    }

    public static void submitTrialRenewal(Feature feature, CustomerInfo info) {
        submitIdentity("renew-trial", feature, info);
    }

    /**
     * Errors never reach the caller: exceptions are logged inside the task, and a non-200 reply
     * only logs a warning.
     */
    private static void submitIdentity(String reason, Feature feature, CustomerInfo info) {
        executor.submit(() -> {
            try {
                JsonIdentity identity = new JsonIdentity();
                identity.firstName = info.firstName;
                identity.lastName = info.lastName;
                identity.email = info.email;
                identity.company = info.company;

                identity.reason = reason;
                identity.appVersion = StudioApp.getLicenseSettings().getVersionString();
                identity.installationDate = StudioApp.getInstallationDate().toString();

                // A null feature marks a submission from the setup wizard, as
                // submitNonCommercialConfirmation does.
                if (feature == null) {
                    identity.activationFeature = "NONE (`Setup Wizard`)";
                } else {
                    identity.activationFeature = feature + " (`" + feature.getFeature() + "`)";
                }
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                String json = gson.toJson(identity);
                // The JSON travels as the single form field "rd". URL encoding leaves only ASCII
                // characters, so the string length used for Content-Length matches the byte count
                // that is written.
                String rawData = "rd="+ URLEncoder.encode(json, StandardCharsets.UTF_8.name());

                URL url = new URL("https://submit.example");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try{
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
                    conn.setRequestProperty( "Content-Length", String.valueOf(rawData.length()));
                    try (OutputStream outStream = conn.getOutputStream()) {
                        outStream.write(rawData.getBytes());
                        outStream.flush();
                    }
                    int responseCode = conn.getResponseCode();
                    if (responseCode != 200) {
                        Logger.warn("Unable to submit user identity. Response code: " + responseCode);
                    }
                }finally {
                    // Disconnects even when writing or reading the response fails.
                    conn.disconnect();
                }
            } catch (Exception e) {
                Logger.error(e, "Unable to send user identity to server.");
            }
        });
    }
}
