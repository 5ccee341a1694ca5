/*
 * Callback asked before MDRepaintManager queues a repaint region; a false result from any
 * registered filter drops that region.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface MDRepaintManager$DirtyRegionFilter
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean accept( Component location, int offsetX, int offsetY, int width, int heigth );

}
