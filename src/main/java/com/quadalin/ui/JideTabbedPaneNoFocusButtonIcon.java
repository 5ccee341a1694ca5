/*
 * Paints the glyph of a JideTabbedPane NoFocusButton: a close cross, a forward or backward arrow,
 * or a tab-list symbol, chosen by the button's type. paintIcon moves the origin to (x,y) and draws
 * a bevel when the mouse is over the button. When a HiDPI factor is set it scales around the
 * button's center, draws the glyph, then undoes each transform in reverse order so the Graphics
 * ends up as it came in. Its size is the button's preferred size, and its colors come from UI
 * defaults through three protected getters.
 */
package com.quadalin.ui;

import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.JideTabbedPane.NoFocusButton;
import com.quadalin.annotation.InternalApi;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

@InternalApi( reason = "Acme internal API. This code can change without any notification." )
@Deprecated
public class JideTabbedPaneNoFocusButtonIcon
		implements Icon
{
	private JideTabbedPane pane;
	private NoFocusButton button;

	@InternalApi( reason = "Acme internal API. This code can change without any notification." )
	@Deprecated
	public JideTabbedPaneNoFocusButtonIcon( JideTabbedPane pane, NoFocusButton button )
	{
		this.pane = pane;
		this.button = button;
	}

	public void paintIcon( Component c, Graphics g, int x, int y )
	{
		g.translate( x, y );

		// A disabled button has its hover and pressed flags cleared here, which changes the
		// button's state and means no bevel is drawn below.
		if( !button.isEnabled() )
		{
			button.setMouseOver( false );
			button.setMousePressed( false );
		}

		int w = button.getWidth();
		int h = button.getHeight();
		// Pressed draws dark top and left edges with light right and bottom edges, a sunken look;
		// plain hover swaps the colors for a raised look.
		if( button.isMouseOver() && button.isMousePressed() )
		{
			g.setColor( getPressedShadowColor() );
			g.drawLine( 0, 0, w - 1, 0 );

			g.drawLine( 0, h - 2, 0, 1 );
			g.setColor( getShadowColor() );
			g.drawLine( w - 1, 1, w - 1, h - 2 );

			g.drawLine( w - 1, h - 1, 0, h - 1 );
		}
		else if( button.isMouseOver() )
		{
			g.setColor( getShadowColor() );
			g.drawLine( 0, 0, w - 1, 0 );

			g.drawLine( 0, h - 2, 0, 1 );
			g.setColor( getPressedShadowColor() );
			g.drawLine( w - 1, 1, w - 1, h - 2 );

			g.drawLine( w - 1, h - 1, 0, h - 1 );
		}

		Graphics2D g2 = (Graphics2D)g;
		double scalingFactor = 1;
		double translateX = 0;
		double translateY = 0;
		if( HiDPIScaleUtilities.isScalingFactorDefined() )
		{
			scalingFactor = HiDPIScaleUtilities.getScalingFactor();
			g2.scale( scalingFactor, scalingFactor );
			// Keeps the center fixed under scaling: with w=20 and factor 2, translateX=5, so the
			// center x of 10 maps to (10-5)*2=10.
			translateX = ( w - ( w / scalingFactor ) ) / 2;
			translateY = ( h - ( h / scalingFactor ) ) / 2;
			g2.translate( -translateX, -translateY );
		}

		g.setColor( getForegroundColor() );
		// Center of the button; every glyph below is drawn relative to (xx, yy).
		int xx = w >> 1;
		int yy = h >> 1;
		int type = button.getType();
		// horizontal tabs in right-to-left orientation swap the two arrow buttons
		if( ( pane.getTabPlacement() == JTabbedPane.TOP || pane.getTabPlacement() == JTabbedPane.BOTTOM )
				&& !pane.getComponentOrientation().isLeftToRight() )
		{
			if( type == 1 )
			{
				type = 2;
			}
			else if( type == 2 )
			{
				type = 1;
			}
		}
		switch( type )
		{
			// close button
			case 0:
				// When close buttons appear only on hover, nothing is drawn while the mouse is
				// over another tab; a missing index property or a negative button index still
				// draws.
				if( pane.isShowCloseButtonOnMouseOver() && !button.isMouseOver() )
				{
					Object mouseOverTabIndex = pane.getClientProperty( "JideTabbedPane.mouseOverTabIndex" );
					if( mouseOverTabIndex instanceof Integer && button.getIndex() >= 0
							&& ( (Integer)mouseOverTabIndex ).intValue() != button.getIndex() )
					{
						break;
					}
				}

				if( button.isEnabled() )
				{
					// Enabled draws each diagonal twice, one pixel apart, for a bolder cross;
					// disabled draws single strokes.
					g.drawLine( xx - 3, yy - 3, xx + 3, yy + 3 );
					g.drawLine( xx - 4, yy - 3, xx + 2, yy + 3 );
					g.drawLine( xx + 3, yy - 3, xx - 3, yy + 3 );
					g.drawLine( xx + 2, yy - 3, xx - 4, yy + 3 );
				}
				else
				{
					g.drawLine( xx - 3, yy - 3, xx + 3, yy + 3 );
					g.drawLine( xx + 3, yy - 3, xx - 3, yy + 3 );
				}
				break;
			// forward arrow
			case 1:
				if( pane.getTabPlacement() == JTabbedPane.TOP || pane.getTabPlacement() == JTabbedPane.BOTTOM )
				{
					// Right-pointing triangle: with a center x of 10, xx becomes 12 and the points
					// are (8,yy-4), (8,yy+4) and (12,yy). It is filled only when enabled.
					xx = xx + 2;
					Polygon polygon = new Polygon();
					polygon.addPoint( xx - 4, yy - 4 );
					polygon.addPoint( xx - 4, yy + 4 );
					polygon.addPoint( xx, yy );
					g2.draw( polygon );
					if( button.isEnabled() )
					{
						g2.fill( polygon );
					}
				}
				else
				{
					// Vertical tabs get a downward triangle made of rows shrinking from 9 pixels
					// at yy to 1 pixel at yy+4; disabled draws only its outline.
					xx += 3;
					yy -= 2;
					if( button.isEnabled() )
					{
						g.drawLine( xx - 8, yy, xx, yy );
						g.drawLine( xx - 7, yy + 1, xx - 1, yy + 1 );
						g.drawLine( xx - 6, yy + 2, xx - 2, yy + 2 );
						g.drawLine( xx - 5, yy + 3, xx - 3, yy + 3 );
						g.drawLine( xx - 4, yy + 4, xx - 4, yy + 4 );
					}
					else
					{
						g.drawLine( xx - 8, yy, xx, yy );
						g.drawLine( xx - 8, yy, xx - 4, yy + 4 );
						g.drawLine( xx - 4, yy + 4, xx, yy );
					}
				}
				break;
			// backward arrow
			case 2:
				if( pane.getTabPlacement() == JTabbedPane.TOP || pane.getTabPlacement() == JTabbedPane.BOTTOM )
				{
					// Left-pointing triangle with its tip at xx, mirroring the forward arrow; it
					// is filled only when enabled.
					xx = xx - 3;
					Polygon polygon = new Polygon();
					polygon.addPoint( xx, yy );
					polygon.addPoint( xx + 4, yy - 4 );
					polygon.addPoint( xx + 4, yy + 4 );
					g2.draw( polygon );
					if( button.isEnabled() )
					{
						g2.fill( polygon );
					}
				}
				else
				{
					// Upward triangle whose 9-pixel base sits at yy and whose tip is at yy-4.
					xx = xx - 5;
					yy += 3;
					if( button.isEnabled() )
					{
						g.drawLine( xx, yy, xx + 8, yy );
						g.drawLine( xx + 1, yy - 1, xx + 7, yy - 1 );
						g.drawLine( xx + 2, yy - 2, xx + 6, yy - 2 );
						g.drawLine( xx + 3, yy - 3, xx + 5, yy - 3 );
						g.drawLine( xx + 4, yy - 4, xx + 4, yy - 4 );
					}
					else
					{
						g.drawLine( xx, yy, xx + 8, yy );
						g.drawLine( xx, yy, xx + 4, yy - 4 );
						g.drawLine( xx + 8, yy, xx + 4, yy - 4 );
					}
				}
				break;
			// tab list
			case 5:
				// A box outline with three short horizontal lines inside it.
				xx += 2;
				g.drawLine( xx - 6, yy - 4, xx - 6, yy + 4 );
				g.drawLine( xx + 1, yy - 4, xx + 1, yy + 4 );
				g.drawLine( xx - 6, yy - 4, xx + 1, yy - 4 );
				g.drawLine( xx - 4, yy - 2, xx - 1, yy - 2 );
				g.drawLine( xx - 4, yy, xx - 1, yy );
				g.drawLine( xx - 4, yy + 2, xx - 1, yy + 2 );
				g.drawLine( xx - 6, yy + 4, xx + 1, yy + 4 );
				break;
			default:
				break;
		}
		if( HiDPIScaleUtilities.isScalingFactorDefined() )
		{
			// Undoes the translate first and then the scale, the reverse of the order they were
			// applied.
			g2.translate( translateX, translateY );
			g2.scale( 1D / scalingFactor, 1D / scalingFactor );
		}

		// Restores the original origin, balancing the translate at the top.
		g.translate( -x, -y );
	}

	public int getIconWidth()
	{
		// Read from the button's preferred size on each call, so the icon tracks any change in the
		// button.
		return button.getPreferredSize().width;
	}

	public int getIconHeight()
	{
		return button.getPreferredSize().height;
	}

	@InternalApi( reason = "Acme internal API. This code can change without any notification." )
	@Deprecated
	protected Color getForegroundColor()
	{
		// Protected, so a subclass can return other colors; this one is used for the glyph.
		return UIDefaultsLookup.getColor( "JideTabbedPane.foreground" );
	}

	@InternalApi( reason = "Acme internal API. This code can change without any notification." )
	@Deprecated
	protected Color getShadowColor()
	{
		// Light bevel color, used for the top-left edges on hover and the bottom-right edges when
		// pressed.
		return UIDefaultsLookup.getColor( "control" );
	}

	@InternalApi( reason = "Acme internal API. This code can change without any notification." )
	@Deprecated
	protected Color getPressedShadowColor()
	{
		return UIDefaultsLookup.getColor( "controlDkShadow" );
	}
}
