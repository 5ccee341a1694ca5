/*
 * Paints two icons on top of each other, first iconA at the given position and then iconB shifted
 * by deltaX and deltaY. The reported size is a fixed width and height, either passed in or taken
 * from iconA.
 */
package com.quadalin.ui;

import com.quadalin.annotation.OpenApiAll;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

@OpenApiAll
public class DoubleIcon implements Icon
{
	protected Icon iconA;
	protected Icon iconB;

	private int deltaX;
	private int deltaY;
	private int width;
	private int height;
	public DoubleIcon( Icon iconA, Icon iconB )
	{
		this( iconA, iconB, 0, 0 );
	}

	public DoubleIcon( Icon iconA, Icon iconB, int deltaX, int deltaY )
	{
		// Size defaults to iconA's, so part of iconB drawn past it is not counted; for example, a
		// 16x16 iconA with offset 8,8 still reports 16x16.
		this( iconA, iconB, deltaX, deltaY, iconA.getIconWidth(), iconA.getIconHeight() );
	}

	public DoubleIcon( Icon iconA, Icon iconB, int deltaX, int deltaY, int width, int height )
	{
		this.iconA = iconA;
		this.iconB = iconB;
		this.deltaX = deltaX;
		this.deltaY = deltaY;
		this.width = width;
		this.height = height;
	}

	@Override
	public void paintIcon( Component source, Graphics graphics, int x, int y )
	{
		iconA.paintIcon( source, graphics, x, y );
		iconB.paintIcon( source, graphics, x + deltaX, y + deltaY );
	}

	@Override
	public int getIconWidth()
	{
		return this.width;
	}

	@Override
	public int getIconHeight()
	{
		return this.height;
	}
}
