package com.quadalin.ui.notification;

import com.quadalin.annotation.InternalApi;

import javax.swing.JComponent;

/**
 * A window or panel that holds a place where notifications are shown.
 */
@InternalApi
public interface NotificationsContainer {

    /**
     * @return the component notifications are added to.
     */
    @InternalApi
    JComponent getNotificationsContainer();
}
