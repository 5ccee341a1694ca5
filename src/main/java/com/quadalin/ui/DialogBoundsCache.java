/*
 * Holds dialog bounds keyed by dialog key and screen size for Dialog, which stores them when a
 * dialog's peer is released and reads them when the dialog is placed. Each get first compares the
 * screen sizes present now with those seen by the previous get and drops the entries for sizes
 * that have disappeared. put does no such check.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * @deprecated for internal use
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class DialogBoundsCache {
    /**
     * The screen sizes seen at the last get. The field is static and null until the first get,
     * which only records the sizes.
     */
    private static Set<Dimension> deviceSizes;
    private final Map<DialogBoundsCacheKey, Rectangle> mDialogBounds = new HashMap<>();

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void put(DialogBoundsCacheKey key, Rectangle bounds) {
        mDialogBounds.put(key, bounds);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Rectangle get(DialogBoundsCacheKey key) {
        assureConsistency();
        return mDialogBounds.get(key);
    }

    /**
     * @deprecated for internal use
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void resetCache() {
        mDialogBounds.clear();
    }

    // drops cached bounds for screen sizes that are no longer present
    private void assureConsistency() {
        Set<Dimension> currentDeviceSizes = Arrays.stream(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()).map(device -> device.getDefaultConfiguration().getBounds().getSize())
                .collect(Collectors.toSet());
        if (deviceSizes != null) {
            Collection<Dimension> sizesToRemove = new HashSet<>(deviceSizes);
            sizesToRemove.removeAll(currentDeviceSizes);
            // Iterates over a copy of the entries, so removing from the map during the stream is
            // allowed. For example, after a 2560x1440 screen is unplugged, every key with that
            // size is dropped, even if the screen returns later. Sizes compare by value, so two
            // screens of equal size count as one.
            new HashSet<>(mDialogBounds.entrySet()).stream().map(Map.Entry::getKey).filter(cacheKey -> sizesToRemove.contains(cacheKey.mDeviceSize)).forEach(mDialogBounds::remove);
        }
        deviceSizes = currentDeviceSizes;
    }
}
