/*
 * Configures a JIDE tabbed pane to take its tab colors from its parent and to paint nothing while
 * it has fewer than two tabs. Every constructor runs init after super. init hides a lone tab and
 * installs a color provider that reads the parent's colors on each call.
 */
package com.quadalin.ui;

import com.jidesoft.swing.JideTabbedPane.GradientColorProvider;
import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;

/**
 * Tabbed pane that does not use background gradient theme; tab colors follow the parent component.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CustomJideTabbedPane extends HiDPIJideTabbedPane
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public CustomJideTabbedPane()
	{
		super();
		init();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public CustomJideTabbedPane(int tabLayoutPolicy)
	{
		super(TOP, tabLayoutPolicy);
		init();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public CustomJideTabbedPane(int tabPlacement, int tabLayoutPolicy)
	{
		super(tabPlacement, tabLayoutPolicy);
		init();
	}

	private void init()
	{
		setHideOneTab(true);
		// The top and body backgrounds return the same color, so there is no visible gradient
		// between them.
		setTabColorProvider(new GradientColorProvider()
		{
			@Override
			public Color getTopBackgroundAt(int tabIndex)
			{
				// Looked up on every call, so the colors follow a change of parent. While the pane
				// has no parent, its own colors are used.
				Container parent = getParent();
				return parent != null ? parent.getBackground() : getBackground();
			}

			@Override
			public Color getBackgroundAt(int tabIndex)
			{
				Container parent = getParent();
				return parent != null ? parent.getBackground() : getBackground();
			}

			@Override
			public Color getForegroundAt(int tabIndex)
			{
				Container parent = getParent();
				return parent != null ? parent.getForeground() : getForeground();
			}

			@Override
			public float getGradientRatio(int tabIndex)
			{
				return 1.0f;
			}
		});
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// With 0 or 1 tab, isPaintComponent returns false and the pane paints nothing itself.
		// Subclasses can override that test.
		if (isPaintComponent())
		{
			super.paintComponent(g);
		}
	}

	/**
	 * To modify visibility of tab container component.
	 *
	 * @return true: Tab container will be painted.
	 *         false: Tab container won't be painted.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean isPaintComponent()
	{
		return getTabCount() > 1;
	}
}
