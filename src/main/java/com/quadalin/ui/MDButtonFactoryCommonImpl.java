package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MDButtonFactoryCommonImpl implements MDButtonFactory
{
  /**
   * One collapse state is shared by every button this factory creates. Each createButton call
   * resets it to collapsed.
   */
  private boolean mCollapsed;
  private static final String DETAILS = "Details";
  private String mMoreLabel, mLessLabel;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public MDButtonFactoryCommonImpl()
  {
  }

  /**
   * Creates "More"-"Less" button, which is expandable/collapsible
   * @param strMore - string that will be show on button, if content is collapsed
   * @param strLess - string that will be show on button, if content is expanded
   * @param visible - not used
   * @return - more/less button
   */
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public JButton createButton(String strMore, String strLess, boolean visible)
  {
    mCollapsed = true;
    // If either label is null, both become "Details", so the button text stays the same when it
    // toggles.
    if( null == strMore || null == strLess )
    {
      mMoreLabel = DETAILS;
      mLessLabel = DETAILS;
    }
    else
    {
      mMoreLabel = strMore;
      mLessLabel = strLess;
    }
    final JButton moreLessButton = new JButton( mMoreLabel );
    moreLessButton.setName( "MoreLessButtonName" );
    // User clicks go through executeMoreLess, so clicks and programmatic toggles flip the same
    // state.
    moreLessButton.addActionListener( new ActionListener() {
      @Override
      public void actionPerformed( ActionEvent e )
      {
        executeMoreLess( moreLessButton );
      }
    } );

    return moreLessButton;
  }

  /**
   * Sets "more" label for expandable/collapsible button
   * @param strMore - string show on button when content is collapsed
   * @param moreLess - button itself
   */
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setMoreLabel( String strMore, JButton moreLess )
  {
    mMoreLabel = strMore;
    // The text is refreshed from the current state, so a new "more" label appears only while
    // collapsed.
    adjustButtonByCollapseState( moreLess );
  }

  /**
   * Sets "less" label for expandable/collapsible button
   * @param strLess - string show on button when content is expanded
   * @param moreLess - button itself
   */
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setLessLabel( String strLess, JButton moreLess )
  {
    mLessLabel = strLess;
    adjustButtonByCollapseState( moreLess );
  }

  /**
   * Actual execution of expand/collapse action.
   * @param b - button itself
   */
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void executeMoreLess( JButton b )
  {
    // The state flips before the text is refreshed. Collapsed (true) becomes expanded and shows
    // the "less" label.
    mCollapsed = !mCollapsed;
    adjustButtonByCollapseState( b );
  }

  private void adjustButtonByCollapseState( JButton b )
  {
    // Collapsed shows the "more" label. Expanded shows the "less" label.
    if( mCollapsed )
      b.setText( mMoreLabel );
    else
      b.setText( mLessLabel );
  }

  /**
   * Set tooltip text to expandable/collapsible button
   * @param strTip - tooltip text
   * @param b - button itself
   */
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setToolTip( String strTip, JButton b )
  {
    b.setToolTipText( strTip );
  }

  /**
   * Helper method. Shows, whether or not expandable/collapsible button is expanded
   */
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isCollapsed()
  {
    return mCollapsed;
  }
}
