package com.quadalin.persistence;

import com.quadalin.annotation.InternalApi;

import java.io.Serializable;

/**
 * Used only during file loading with errors.
 *
 * @deprecated will be removed in next version of API without replacement.
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class RequiredResourceDescriptor implements Serializable {
    /**
     * Keep this value while field types stay compatible, otherwise descriptors serialized earlier
     * inside XmiExporterDescription fail to read.
     */
    private static final long serialVersionUID = -2679846153464778555L;

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    int mId;

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    String mName;

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    String mValue;

    /**
     * @deprecated will be removed in next version of API without replacement.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public RequiredResourceDescriptor(final int id, final String name, final String value) {
        mId = id;
        mName = name;
        mValue = value;
    }

    /**
     * @deprecated will be removed in next version of API without replacement.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public int getId() {
        return mId;
    }

    /**
     * @deprecated will be removed in next version of API without replacement.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String getName() {
        return mName;
    }

    /**
     * @deprecated will be removed in next version of API without replacement.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public String getValue() {
        return mValue;
    }

    /*
    * (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
    @Override
    public boolean equals(final Object obj) {
        // If this descriptor has a null name or value, or obj is another type, equality falls back
        // to identity. Such descriptors equal only themselves, even when all three fields match.
        if (mName == null || mValue == null || !(obj instanceof RequiredResourceDescriptor)) {
            return super.equals(obj);
        }
        RequiredResourceDescriptor resourceDescriptor = (RequiredResourceDescriptor) obj;
        // Id, name and value must all match. These are the same fields hashCode combines, so equal
        // descriptors share a hash.
        return mId == resourceDescriptor.getId()
                && mName.equals(resourceDescriptor.getName())
                && mValue.equals(resourceDescriptor.getValue());
    }

    /*
    * (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
    @Override
    public int hashCode() {
        int result = mId;
        // Null fields add 0, so hashing never throws even when equals would use identity.
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }
}
