/*
 * Supplies the window that dialogs should use as their owner, either by default or for a given
 * component.
 */
package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;

@OpenApiAll
public interface DialogParentProvider
{
	@Deprecated
	Frame getDialogParent();

	Window getDialogOwner();

	Window getDialogOwner( Component component );
}
