/*
 * Describes a license: its editions, its status and its kind. The kind is queried through boolean
 * defaults or a visitor. Most flags default to false, and the edition queries all derive from
 * getEditions.
 */
package app.common.license;

import java.util.EnumSet;

import app.utils.Edition;
import app.utils.EditionUtils;

public interface License {
    /**
     * Shared instance that represents the absence of a license.
     */
    License NONE = NoLicense.INSTANCE;

    default boolean isCommercial() {
        return false;
    }

    String getName();

    default boolean isTrial() {
        return false;
    }

    <T> T accept(LicenseVisitor<T> visitor);

    EnumSet<Edition> getEditions();

    default boolean isEnterprise() {
        return getEdition() == Edition.ENTERPRISE;
    }

    default boolean isPro() {
        return getEdition() == Edition.PRO;
    }

    default boolean isCore() {
        return getEdition() == Edition.CORE;
    }

    default Edition getEdition() {
        // Picks the highest edition in the set. An empty set yields CORE.
        return EditionUtils.highestEdition(getEditions()).orElse(Edition.CORE);
    }

    default boolean isNone() {
        return false;
    }

    default boolean isRegistered() {
        return false;
    }

    /**
     * A full license is an active registered license, as opposed to a trial or non-commercial one.
     */
    default boolean isFullLicense() {
        return isRegistered() && getStatus().isActive();
    }

    LicenseStatus getStatus();
}
