package app.common.license;

import java.util.EnumSet;

import app.utils.Edition;

/**
 * Stands for a store that holds no license. It has no editions and is never active.
 */
public final class NoLicense implements License {
    /**
     * The private constructor keeps this the only instance.
     */
    public static final NoLicense INSTANCE = new NoLicense();

    private NoLicense() {
    }

    @Override
    public String getName() {
        return "No License";
    }

    @Override
    public <T> T accept(LicenseVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public EnumSet<Edition> getEditions() {
        // A new empty set on each call, so a caller changing it affects no other caller.
        return EnumSet.noneOf(Edition.class);
    }

    @Override
    public boolean isNone() {
        return true;
    }

    @Override
    public LicenseStatus getStatus() {
        return LicenseStatus.ofInactive("No license installed.", "No license is installed for this version.", "");
    }
}
