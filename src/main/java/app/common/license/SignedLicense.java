package app.common.license;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;

/**
 * A license key checked against a public key. The key is the Base64 content and the Base64
 * SHA256withRSA signature of that content, joined by a dot.
 */
final class SignedLicense {
    private final String content;
    private final boolean valid;

    private SignedLicense(String content, boolean valid) {
        this.content = content;
        this.valid = valid;
    }

    /**
     * Throws IllegalArgumentException when the key is not in the expected form.
     */
    static SignedLicense verifySigned(String key, PublicKey publicKey) {
        // Base64 has no dots, so exactly two parts are required.
        String[] parts = key.split("\\.");
        if (parts.length != 2) {
            throw new IllegalArgumentException("The license key is not in the expected format.");
        }
        // The MIME decoder ignores characters outside the Base64 alphabet, such as line breaks, so
        // a wrapped key still decodes.
        byte[] content = Base64.getMimeDecoder().decode(parts[0]);
        byte[] signature = Base64.getMimeDecoder().decode(parts[1]);
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            verifier.update(content);
            // A failed check is not an exception. The content is kept, and valid is false.
            return new SignedLicense(new String(content, StandardCharsets.UTF_8), verifier.verify(signature));
        } catch (GeneralSecurityException e) {
            // Covers an unavailable algorithm or an unusable public key.
            throw new IllegalArgumentException("The license key signature could not be checked.", e);
        }
    }

    boolean isValid() {
        return valid;
    }

    String getContent() {
        return content;
    }
}
