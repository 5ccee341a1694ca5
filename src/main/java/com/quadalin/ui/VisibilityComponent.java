/*
 * Abstracts enabling and showing a UI element behind two methods, with AWT as an adapter that
 * forwards both calls to a wrapped java.awt.Component.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface VisibilityComponent {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setEnabled(boolean b);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setVisible(boolean b);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    class AWT implements VisibilityComponent {
        /**
         * Set once by the constructor and used for every call; a null component makes both methods
         * throw NullPointerException.
         */
        private Component mComponent;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public AWT(Component component) {
            mComponent = component;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void setEnabled(boolean b) {
            mComponent.setEnabled(b);
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void setVisible(boolean b) {
            mComponent.setVisible(b);
        }
    }
}
