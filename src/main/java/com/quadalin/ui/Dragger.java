/*
 * Lets the user move an owner component by dragging a trigger component. The constructor registers
 * this object as mouse and motion listener on the trigger. mousePressed records where the grab
 * point lies relative to the owner's location. mouseDragged then places the owner so that this
 * point stays under the pointer. unregister removes both listeners from the trigger.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

@Deprecated
@InternalApi( reason="No Magic internal API. This code can change without any notification." )
public class Dragger extends MouseAdapter implements MouseMotionListener
{

	private final Component mOwner;
	private Point mOffset;
	private long lastEvent;
	private Component mComponent;

	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	@Deprecated
	public Dragger(Component pTrigger, Component pOwner)
	{
		mComponent = pTrigger;
		mComponent.addMouseListener(this);
		mComponent.addMouseMotionListener(this);
		mOwner = pOwner;
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// The offset is in screen coordinates; for example, a press at screen (300,200) with the
		// owner at (250,180) gives (50,20).
		mOffset = e.getPoint();
		SwingUtilities.convertPointToScreen(mOffset, (Component)e.getSource());
		Point location = mOwner.getLocation();
		mOffset.x -= location.x;
		mOffset.y -= location.y;
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		// Drag events arriving within 10 ms of the last move are skipped, which limits how often
		// the owner is repositioned.
		if ( e.getWhen() - lastEvent > 10 )
		{
			// A drag with no earlier press on the trigger moves nothing.
			if (mOffset != null)
			{
				Point location = e.getPoint();
				SwingUtilities.convertPointToScreen(location, (Component)e.getSource());
				// Continuing the example, a drag to screen (400,260) sets the owner to (350,240).
				location.x -= mOffset.x;
				location.y -= mOffset.y;
				mOwner.setLocation(location);
				Toolkit.getDefaultToolkit().sync();
				lastEvent = System.currentTimeMillis();
			}
		}
		// Every drag event is consumed, including the ones skipped by the time check.
		e.consume();
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
	}

	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	@Deprecated
	public void unregister()
	{
		mComponent.removeMouseListener( this );
		mComponent.removeMouseMotionListener( this );
	}
}
