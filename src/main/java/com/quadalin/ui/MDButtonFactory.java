/*
 * Declares how a More/Less toggle button is created, relabelled, given a tooltip and triggered;
 * isCollapsed takes no button, so it reports state held by the factory.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import javax.swing.JButton;

/**
 * Creates expandable/collapsible "More"-"Less" buttons.
 */
@InternalApi
public interface MDButtonFactory
{
	@InternalApi
	JButton createButton(String strMore, String strLess, boolean visible);

	@InternalApi
	void setMoreLabel(String strMore, JButton moreLess);

	@InternalApi
	void setLessLabel(String strLess, JButton moreLess);

	@InternalApi
	void setToolTip(String strTip, JButton b);

	@InternalApi
	void executeMoreLess(JButton b);

	@InternalApi
	boolean isCollapsed();
}
