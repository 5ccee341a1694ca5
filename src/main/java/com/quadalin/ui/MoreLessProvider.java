package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;

/**
 * Interface for object that can provide list of components which are visible when More button is pressed.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface MoreLessProvider {

    /**
     * Returns a list of components that will be visible after clicking the button "MORE".
     * 
     * @return A list of components to be shown.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<JComponent> getMoreLessComponents();

    /**
     * Returns a list of components that should be hidden when the page is expanded, and shown when collapsed.
     * 
     * @return A list of components to be hidden; may be null.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<JComponent> getMoreLessComponentsToHide();
}
