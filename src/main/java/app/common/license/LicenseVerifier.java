package app.common.license;

import java.security.PublicKey;

import org.pmw.tinylog.Logger;

//
// LicenseVerifier
//
//
// This class provides basic tools for verifying a user entered license key. It uses the SignedLicense class to
// verify that the given string is a valid license, and then converts the signed content to a
// RegisteredLicense object.
//
// Set the key that the user entered with setLicenseKey(String) and call verify(PublicKey). After this call,
// isValid() returns whether the key is valid and the license can be read out by calling getLicense().
//

class LicenseVerifier {

    /**
     * Stays null until setLicenseKey is called, and verify returns false while it is null.
     */
    private String licenseKey = null;
    private SignedLicense signedKey;

    // Constructs a new LicenseVerifier object.
    public LicenseVerifier(){}

    public void setLicenseKey(String licenseKey) {
        // The key is stored as LicenseFormatter extracts it from the input, not as entered.
        this.licenseKey = LicenseFormatter.extractKey(licenseKey);
    }

    // Verifies the license key with the given public key.
    // It returns true if this test succeeds; in that case the isValid() property should return true, and
    // the license can be obtained through getLicense().
    public boolean verify(PublicKey publicKey) {
        // Check if the key to verify and the public key have been set:
        if(null != this.licenseKey && null != publicKey) {

            // Instantiate a SignedLicense object with the key to verify and the public key:
            try {
                // An IllegalArgumentException from verifySigned is logged and turned into false.
                // Any other exception propagates to the caller.
                signedKey = SignedLicense.verifySigned(this.licenseKey, publicKey);
            }
            catch(IllegalArgumentException e) {
                Logger.error( e,  "License key verification failed");
                return false;
            }

            // On success signedKey keeps the result, so isValid and getLicense depend on the last
            // verify call.
            return signedKey.isValid();
        }

        // No license key or public key set
        return false;
    }

    // Returns whether the given licence key is valid. Is only accurate if the verify() function finished
    // successfully before; otherwise it returns false.
    public boolean isValid() {
        // The key is valid if the signedKey is set and its verification result is valid:
        if(null == signedKey) {
            return false;
        }

        // Return whether the key is valid:
        return this.signedKey.isValid();
    }

    // Returns a RegisteredLicense object containing all license data contained in the currently active signed
    // license key. The function only works if the key has been verified using verify() and the result was positive.
    // If not, it returns null. Otherwise the returned object has all data of the license.
    public RegisteredLicense getLicense(LicenseManager2 licenseManager) {
        // Check if the key is valid and has been verified:
        if(null == signedKey || !signedKey.isValid()) {
            // Null when verify never ran or its result was invalid.
            return null;
        }

        // Create a RegisteredLicense object by parsing the signed key contents:
        RegisteredLicense license = RegisteredLicense.parse2(licenseManager, signedKey.getContent());
        // Parsing can still fail on verified content, so null is propagated.
        if (null == license) {
            return null;
        }
        // the license id is set to the full license key
        license.setLicenseId(licenseKey);
        return license;
    }

}
