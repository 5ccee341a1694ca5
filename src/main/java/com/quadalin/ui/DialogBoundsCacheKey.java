/*
 * Identifies a cached dialog position by the dialog's key object and the size of the screen it was
 * on. Both are compared by value, so the key can be used in DialogBoundsCache's map.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.Utilities;

import java.awt.Dimension;

/**
 * @deprecated for internal use
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class DialogBoundsCacheKey {
    private final Object mDialogKey;
    /**
     * Package-visible so the cache can drop keys for screen sizes that are no longer present.
     */
    final Dimension mDeviceSize;

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DialogBoundsCacheKey(Object key, Dimension deviceSize) {
        mDialogKey = key;
        mDeviceSize = deviceSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DialogBoundsCacheKey that = (DialogBoundsCacheKey) o;
        // The screen size is compared first, and the dialog keys are then compared through
        // Utilities.isEqual.
        if (!mDeviceSize.equals(that.mDeviceSize)) {
            return false;
        }
        return Utilities.isEqual(mDialogKey, that.mDialogKey);
    }

    @Override
    public int hashCode() {
        // Combines both fields, so keys that are equal under equals also hash the same.
        int result = mDialogKey.hashCode();
        result = 31 * result + mDeviceSize.hashCode();
        return result;
    }
}
