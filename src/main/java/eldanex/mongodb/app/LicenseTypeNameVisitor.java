/*
 * Maps each of the four license kinds to a fixed type name that startup sends to telemetry.
 */
package eldanex.mongodb.app;

import app.common.license.LicenseVisitor;
import app.common.license.NoLicense;
import app.common.license.NonCommercialLicense;
import app.common.license.RegisteredLicense;
import app.common.license.TrialLicense;

/**
 * Stateless. Its strings must match the NON_COMMERCIAL comparison in AppBootstrap.initLicense.
 */
final class LicenseTypeNameVisitor implements LicenseVisitor<String> {

    LicenseTypeNameVisitor() {
    }

    @Override
    public String visit( RegisteredLicense license ) {
        return "REGISTERED";
    }

    @Override
    public String visit( TrialLicense license ) {
        return "TRIAL";
    }

    @Override
    public String visit( NonCommercialLicense license ) {
        return "NON_COMMERCIAL";
    }

    @Override
    public String visit( NoLicense license ) {
        return "NONE";
    }

}
