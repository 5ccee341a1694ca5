/*
 * Swing repaint manager that passes each dirty region through registered filters before queuing
 * it. When enabled, it also reports Swing calls made off the event dispatch thread. add and remove
 * replace the filters in a copy-on-write set under a lock, while acceptDirtyRegion reads the
 * volatile reference without locking. Thread checks run from addInvalidComponent and from the
 * JComponent form of addDirtyRegion, and print a warning stack trace rather than throwing.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.runtime.RuntimeEnvironment;

import java.awt.Component;
import java.awt.Window;
import java.awt.image.ImageObserver;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MDRepaintManager extends RepaintManager
{
  private boolean completeCheck;
  /**
   * Fixed at construction; nothing here changes it later.
   */
  private boolean checkThreadViolation;
  private final Object dirtyRegionFiltersLock = new Object();
  /**
   * Null while no filter is registered, so the common path skips iteration;
   * removeDirtyRegionFilter sets it back to null when the last filter leaves.
   */
  private volatile Set<MDRepaintManager$DirtyRegionFilter> dirtyRegionFilters = null;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public MDRepaintManager( boolean checkThreadViolation, boolean completeCheck )
  {
    this.completeCheck = completeCheck;
    this.checkThreadViolation = checkThreadViolation;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void addDirtyRegionFilter( @CheckForNull MDRepaintManager$DirtyRegionFilter filter )
  {
    if( filter == null )
      return;
    synchronized( dirtyRegionFiltersLock )
    {
      if( dirtyRegionFilters == null )
        dirtyRegionFilters = new CopyOnWriteArraySet<>();
      dirtyRegionFilters.add( filter );
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void removeDirtyRegionFilter( @CheckForNull MDRepaintManager$DirtyRegionFilter filter )
  {
    if( filter == null )
      return;
    synchronized( dirtyRegionFiltersLock )
    {
      if( dirtyRegionFilters != null )
      {
        dirtyRegionFilters.remove( filter );
        if( dirtyRegionFilters.isEmpty() )
          dirtyRegionFilters = null;
      }
    }
  }

  /**
   * In non-complete check, components that are not showing are not checked.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isCompleteCheck()
  {
    return completeCheck;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setCompleteCheck( boolean newCompleteCheck )
  {
    completeCheck = newCompleteCheck;
  }

  @Override
  public synchronized void addInvalidComponent( JComponent component )
  {
    if( checkThreadViolation ) checkThreadViolations( component );
    super.addInvalidComponent( component );
  }

  private boolean acceptDirtyRegion( Component location, int offsetX, int offsetY, int width, int height )
  {
    // Reads the field once, so a concurrent removal that nulls it cannot break the loop; every
    // filter must accept, and the first rejection stops the walk.
    Set<MDRepaintManager$DirtyRegionFilter> filters = dirtyRegionFilters;
    if( filters != null )
    {
      MDRepaintManager$DirtyRegionFilter filter = null;
      Iterator<MDRepaintManager$DirtyRegionFilter> it = filters.iterator();
      while( it.hasNext() )
      {
        filter = it.next();
        if( !filter.accept( location, offsetX, offsetY, width, height ) )
          return false;
      }
    }
    return true;
  }

  @Override
  public void addDirtyRegion( JComponent c, int x, int y, int w, int h )
  {
    if( checkThreadViolation ) checkThreadViolations( c );
    if( acceptDirtyRegion( c, x, y, w, h ) )
      super.addDirtyRegion( c, x, y, w, h );
  }

  /**
   * The Window form applies the filters but runs no thread check.
   */
  @Override
  public void addDirtyRegion( Window window, int x, int y, int w, int h )
  {
    if( acceptDirtyRegion( window, x, y, w, h ) )
      super.addDirtyRegion( window, x, y, w, h );
  }

  private void checkThreadViolations( JComponent c )
  {
    if( RuntimeEnvironment.getRuntime().isTester() )
      return; // Skip this additional check for tester

    // Warns only off the event dispatch thread, and for components that are not showing only in
    // complete-check mode.
    if( !SwingUtilities.isEventDispatchThread() && ( completeCheck || c.isShowing() ) )
    {
      // Never thrown; it only captures the current stack for inspection and printing.
      Exception exception = new Exception( "Warning!!! Swing components are accessed not from Event Dispatcher Thread "
              + "(EDT). This is a potential deadlock case.\n Consider using SwingUtilities.invokeLater() or "
              + "Utilities.invokeAndWaitOnDispatcher()" );
      if( !MDRepaintManager$ExceptionFilter.accept( exception ) )
        return;
      boolean repaintFound = false;
      boolean swingFound = false;
      // Frames run innermost first. swingFound marks a javax.swing frame further out than a
      // repaint frame, and it is tested before repaintFound is updated, so the repaint frame
      // itself never counts. Example: user code calling JComponent.repaint off the EDT finds no
      // outer Swing caller and stays silent, while a Swing method calling repaint is reported.
      for( StackTraceElement ste : exception.getStackTrace() )
      {
        if( repaintFound && ( ste.getClassName().startsWith( "javax.swing." ) ) )
          swingFound = true;
        if( "repaint".equals( ste.getMethodName() ) )
          repaintFound = true;
        // Image loading callbacks end the check without a warning when the frame's class starts
        // with java.awt.Component or implements ImageObserver.
        if( "imageUpdate".equals( ste.getMethodName() ) )
        {
          try
          {
            if( ste.getClassName().startsWith( "java.awt.Component" ) )
              return;
            // Frame classes are loaded through this class's loader; a class it cannot find is
            // printed, and scanning goes on.
            if( ImageObserver.class.isAssignableFrom( getClass().getClassLoader().loadClass( ste.getClassName() ) ) )
              return;
          }
          catch( ClassNotFoundException e )
          {
            e.printStackTrace();
          }
        }
      }
      if( repaintFound && !( swingFound ) )
        return;
      exception.printStackTrace();
    }
  }
}
