package app.common.license;

/**
 * Visitor over the license variants; each license calls the overload for its own type.
 */
public interface LicenseVisitor<T> {

    /**
     * Adding a license type means adding an overload here and in every visitor.
     */
    T visit(RegisteredLicense license);

    T visit(TrialLicense license);

    T visit(NonCommercialLicense license);

    T visit(NoLicense license);
}
