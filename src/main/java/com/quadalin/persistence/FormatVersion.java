package com.quadalin.persistence;

import com.quadalin.annotation.OpenApiAll;
import com.quadalin.license.VersionNumberMap;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.CheckForNull;

/**
 * Describes format of serialized data.
 */
@OpenApiAll
public class FormatVersion implements Serializable {

    /**
     * Separator between <i>version</i> and <i>variant</i>.
     */
    private final static String SEPARATOR = " v";
    /**
     * An empty version string stays usable but is ambiguous. Deserialize only splits at a
     * separator found after position 0.
     */
    private final String version;
    private final int variant;

    /**
     * @param version Version from {@link VersionNumberMap} i.e. "20.0.342"
     * @param variant Number of variant, zero is standard format.
     */
    public FormatVersion(final String version, final int variant) {
        this.version = version;
        this.variant = variant;
    }

    /**
     * Returns whether one {@link FormatVersion} is later than the other.
     *
     * @param f1 first format version.
     * @return whether one {@link FormatVersion} is later than the other.
     */
    public boolean isLaterThan(final FormatVersion f1) {
        // A later version wins outright. Variant breaks the tie only when neither version is later
        // than the other, so "20.0 v2" is later than "20.0 v1". A null argument throws
        // NullPointerException.
        return VersionNumberMap.getInstance().isLaterVersionNumber(this.version, f1.version)
                || !VersionNumberMap.getInstance().isLaterVersionNumber(f1.version, this.version) && this.variant > f1.variant;
    }

    /**
     * Serialize format version.
     *
     * @return serialized format, i.e. <code>special@20.0.0D v3</code>;
     */
    public String serialize() {
        // Variant 0 is written without a separator, so deserialize reads it back as variant 0.
        // Serialize and deserialize must keep using the same SEPARATOR.
        if (variant == 0) {
            return version;
        } else {
            return version + SEPARATOR + variant;
        }
    }

    /**
     * Deserialize format version.
     *
     * @param s string with serialized format version.
     * @return new {@link FormatVersion} object.
     */
    public static FormatVersion deserialize(final String s) {
        final int pos = s.lastIndexOf(SEPARATOR);
        if (pos > 0) {
            final String version = s.substring(0, pos);
            final int variant = Integer.parseInt(s.substring(pos + SEPARATOR.length()));
            return new FormatVersion(version, variant);
        } else {
            return new FormatVersion(s, 0);
        }
    }

    @Override
    public boolean equals(@CheckForNull final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final FormatVersion that = (FormatVersion) o;
        return variant == that.variant
                && Objects.equals(version, that.version);
    }

    @Override
    public String toString() {
        if (variant == 0) {
            return version;
        } else {
            // Uses "#" rather than SEPARATOR, so this text does not round-trip through
            // deserialize.
            return version + "#" + variant;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, variant);
    }

    /**
     * @return version of format, not null.
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return variant of version format.
     */
    public int getVariant() {
        return variant;
    }
}
