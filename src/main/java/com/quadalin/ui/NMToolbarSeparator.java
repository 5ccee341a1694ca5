/*
 * Empty JPanel subclass that adds no state or behavior of its own; only its distinct type sets it
 * apart from a plain panel.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import javax.swing.JPanel;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class NMToolbarSeparator extends JPanel {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NMToolbarSeparator() {
    }
}
