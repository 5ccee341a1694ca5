/*
 * Builds a panel that shows a bold one-line title above a wrapped, read-only description, with an
 * optional icon on the right and an optional small icon beside the description. The title area, a
 * spacer label and the description sit in an inner text panel, and the right-hand icon label goes
 * beside it. Each piece reports a zero size when it has nothing to show, so the whole panel takes
 * no space when the title, the description and the right-hand icon are all empty. The scroll panes
 * have no scrollbars and size themselves from the font height times a row count that is read at
 * layout time.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.function.Supplier;

import javax.annotation.CheckForNull;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

@Deprecated
@InternalApi( reason="No Magic internal API. This code can change without any notification." )
public class DescriptionPanel extends JPanel
{
	private JTextArea mTitleArea;
	private JTextArea mTextArea;
	private JLabel mIconLabel;
	/**
	 * Inner panel with an 8-pixel empty border: the title goes north, mTextIconLabel west and the
	 * description center.
	 */
	private JPanel mTextPanel;
	/**
	 * Spacer label left of the description, which can also carry a small icon set through
	 * setDescriptionTextIcon.
	 */
	private JLabel mTextIconLabel;
	private static final int INSET = 8;
	/**
	 * One shared instance is returned from every size override in this class, so callers must not
	 * modify the Dimension they receive.
	 */
	private static final Dimension mZeroDimension = new Dimension( 0, 0 );
	private static final int DEFAULT_VISIBLE_DESCRIPTION_ROW_NUMBER = 3;
	/**
	 * Extra pixels added to the measured text width in the scroll pane's minimum size.
	 */
	private static final int TEXT_WRAP_DELTA = 30;

	private boolean mLockedDescription;
	/**
	 * Read by the description scroll pane on every size query, so a later change takes effect at
	 * the next layout.
	 */
	private int visibleDescriptionRowNumber = DEFAULT_VISIBLE_DESCRIPTION_ROW_NUMBER;

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public DescriptionPanel()
	{
		// With no title, text or icon, the panel reports a zero size until content is set.
		this( null, null, null );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public DescriptionPanel( @CheckForNull String title, @CheckForNull String text, @CheckForNull Icon icon )
	{
		super( new BorderLayout() );

		// The right-hand icon label shrinks to zero width and height while it has no icon.
		this.mIconLabel = new JLabel()
		{
			@Override
			public Dimension getPreferredSize()
			{
				return hasIcon() ? super.getPreferredSize() : mZeroDimension;
			}

			@Override
			public Dimension getMinimumSize()
			{
				return hasIcon() ? super.getMinimumSize() : mZeroDimension;
			}

			private boolean hasIcon()
			{
				return getIcon() != null;
			}
		};
		this.mIconLabel.setVerticalAlignment( SwingConstants.BOTTOM );

		this.mTitleArea = createTextComponent( title );
		// The title never wraps; it stays on the single row its scroll pane is sized for.
		this.mTitleArea.setLineWrap( false );

		// Bold is derived from the area's current font, so the title keeps the family and size of
		// the description text.
		this.setDescriptionTitleFont( this.mTitleArea.getFont().deriveFont( Font.BOLD ) );

		this.mTextIconLabel = new JLabel()
		{
			@Override
			public Dimension getPreferredSize()
			{
				return useZeroDimension() ? mZeroDimension : super.getPreferredSize();
			}

			@Override
			public Dimension getMinimumSize()
			{
				return useZeroDimension() ? mZeroDimension : super.getMinimumSize();
			}

			@Deprecated
			@InternalApi( reason="No Magic internal API. This code can change without any notification." )
			public boolean useZeroDimension()
			{
				// The spacer collapses unless it has an icon, or both the title and the
				// description have text.
				return (isEmpty( mTitleArea ) || isEmpty( mTextArea )) && getIcon() == null;
			}
		};
		this.mTextIconLabel.setVerticalAlignment( SwingConstants.TOP );
		this.mTextIconLabel.setIconTextGap( 0 );
		// The three spaces give the label a width even without an icon; with LEADING position and
		// a gap of 0 they sit directly before any icon.
		this.mTextIconLabel.setText( "   " );
		this.mTextIconLabel.setHorizontalTextPosition( SwingConstants.LEADING );

		// The description area must exist before setDescriptionText runs below, because that call
		// writes into it.
		this.mTextArea = createTextComponent( text );

		// These setters also set each tooltip to the same string.
		setDescriptionTitle( title );
		setDescriptionText( text );
		setDescriptionIcon( icon );

		this.mTextPanel = new JPanel( new BorderLayout() );
		this.mTextPanel.setBorder( BorderFactory.createEmptyBorder( INSET, INSET, INSET, INSET ) );

		this.mTitleArea.setRows( 1 );
		JComponent titleScrollPanel = createTitleScrollPane( this.mTitleArea, 1 );
		this.mTextPanel.add( titleScrollPanel, BorderLayout.NORTH );
		this.mTextPanel.add( this.mTextIconLabel, BorderLayout.WEST );

		// This row count only affects the area's own preferred size; the enclosing scroll pane
		// sizes itself from visibleDescriptionRowNumber instead.
		this.mTextArea.setRows( 5 );
		JComponent textScrollPanel = createDescriptionScrollPane( this.mTextArea );
		this.mTextPanel.add( textScrollPanel, BorderLayout.CENTER );

		this.add( this.mTextPanel, BorderLayout.CENTER );
		this.add( this.mIconLabel, BorderLayout.EAST );

		// The panel keeps its own opaque, brighter background; the recursive call below clears
		// opacity only on its descendants, so that background shows through them.
		setBackground( this.getBackground().brighter() );
		setBorder( BorderFactory.createEtchedBorder() );
		DescriptionPanel.setOpaque( this, false );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public boolean isLockedDescription()
	{
		return this.mLockedDescription;
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setLockedDescription( boolean lockedDescription )
	{
		this.mLockedDescription = lockedDescription;
	}

	/**
	 * A null text counts as empty.
	 */
	private static boolean isEmpty( JTextComponent component )
	{
		return isEmptyString( component.getText() );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setDescriptionTitle( @CheckForNull String title )
	{
		mTitleArea.setText( title );
		mTitleArea.setToolTipText( title );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public String getDescriptionTitle()
	{
		return this.mTitleArea.getText();
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setDescriptionTitleFont( Font font )
	{
		this.mTitleArea.setFont( font );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setDescriptionTitleColor( Color color )
	{
		this.mTitleArea.setForeground( color );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setDescriptionText( @CheckForNull String text )
	{
		this.mTextArea.setText( text );
		// Moving the caret to 0 keeps the start of a long description in view.
		this.mTextArea.setCaretPosition( 0 );
		this.mTextArea.setToolTipText( text );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public String getDescriptionText()
	{
		return this.mTextArea.getText();
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setDescriptionTextFont( Font font )
	{
		this.mTextArea.setFont( font );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setDescriptionTextColor( Color color )
	{
		this.mTextArea.setForeground( color );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setDescriptionIcon( @CheckForNull Icon icon )
	{
		this.mIconLabel.setIcon( icon );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setDescriptionTextIcon( @CheckForNull Icon icon )
	{
		this.mTextIconLabel.setIcon( icon );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public JLabel getIconLabel()
	{
		return this.mIconLabel;
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public JPanel getTextPanel()
	{
		return mTextPanel;
	}

	/**
	 * Builds a wrapping, read-only, unfocusable text area that reports zero size while its text is
	 * null or empty.
	 */
	private JTextArea createTextComponent( @CheckForNull String text )
	{
		JTextArea lJTextArea = new JTextArea()
		{
			@Override
			public Dimension getPreferredSize()
			{
				return isEmptyString( getText() ) ? mZeroDimension : super.getPreferredSize();
			}

			@Override
			public Dimension getMinimumSize()
			{
				return isEmptyString( getText() ) ? mZeroDimension : super.getMinimumSize();
			}

			@Override
			public JToolTip createToolTip()
			{
				// Tooltips for these areas use the ToolTip class, attached to this area.
				JToolTip lJToolTip = new ToolTip();
				lJToolTip.setComponent( this );
				return lJToolTip;
			}
		};
		lJTextArea.setFocusable( false );
		lJTextArea.setLineWrap( true );
		lJTextArea.setWrapStyleWord( true );
		lJTextArea.setText( text );
		lJTextArea.setOpaque( false );
		lJTextArea.setEditable( false );
		lJTextArea.setToolTipText( text );
		return lJTextArea;
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	@SuppressWarnings( "boxing" )
	protected JComponent createTitleScrollPane( JTextArea area, int rows )
	{
		return createScrollPane( area, () -> rows );
	}

	@Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	protected JComponent createDescriptionScrollPane( JTextArea area )
	{
		// The lambda reads the field on each call instead of capturing its current value.
		return createScrollPane( area, () -> visibleDescriptionRowNumber );
	}

	@SuppressWarnings( "boxing" )
	private JComponent createScrollPane( JTextArea area, Supplier<Integer> supplier )
	{
		// Both scrollbars are disabled, so text beyond the computed size is clipped rather than
		// scrollable.
		JScrollPane scrollPane = new JScrollPane( area, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER )
		{
			@Override
			public Dimension getPreferredSize()
			{
				// Preferred size equals the minimum size computed below.
				return this.getMinimumSize();
			}

			@Override
			public Dimension getMinimumSize()
			{
				String text = area.getText();
				// An empty area makes its scroll pane collapse to zero.
				if( isEmptyString( text ) )
				{
					return mZeroDimension;
				}

				Insets insets = this.getInsets();
				Dimension minSize = super.getMinimumSize();
				FontMetrics fontMetrics = area.getFontMetrics( area.getFont() );
				// Height is rows times line height plus vertical insets plus 3; for example, line
				// height 16, three rows and zero insets give 16*3+0+0+3 = 51.
				minSize.height = fontMetrics.getHeight() * supplier.get() + insets.top + insets.bottom + 3;
				// Width is the result of calculateTextWidth for this text and row count, plus the
				// horizontal insets and TEXT_WRAP_DELTA.
				minSize.width = Utilities.calculateTextWidth( text, fontMetrics, supplier.get() ) + insets.left + insets.right + TEXT_WRAP_DELTA;
				return minSize;
			}

			@Override
			@CheckForNull
			public Border getBorder()
			{
				// Reporting no border and no viewport border leaves the text areas to blend into
				// the panel.
				return null;
			}

			@Override
			@CheckForNull
			public Border getViewportBorder()
			{
				return null;
			}
		};
		scrollPane.setFocusable( false );
		return scrollPane;
	}

	@Override
	public Dimension getPreferredSize()
	{
		return isEmptyPanel() ? mZeroDimension : super.getPreferredSize();
	}

	@Override
	public Dimension getMinimumSize()
	{
		return isEmptyPanel() ? mZeroDimension : super.getMinimumSize();
	}

	/**
	 * The spacer label and text icon are ignored here; only the title, the description and the
	 * right-hand icon decide whether the panel collapses.
	 */
	private boolean isEmptyPanel()
	{
		String titleText = this.mTitleArea.getText();
		String text = this.mTextArea.getText();

		return isEmptyString( titleText ) && isEmptyString( text ) && this.mIconLabel.getIcon() == null;
	}

	private static boolean isEmptyString( String text )
	{
		return text == null || text.length() == 0;
	}

	/**
	 * Walks the component tree depth-first, setting opacity on every JComponent at every level
	 * below the given container, but not on the container itself.
	 */
	private static void setOpaque( Container container, boolean isOpaque )
	{
		Component[] componentList = container.getComponents();
		if( componentList != null )
		{
			for( int i = componentList.length - 1; i >= 0; i-- )
			{
				Component component = componentList[ i ];
				if( component instanceof JComponent )
				{
					JComponent jcomponent = ( JComponent )component;
					jcomponent.setOpaque( isOpaque );
				}
				if( component instanceof Container )
				{
					setOpaque( ( Container )component, isOpaque );
				}
			}
		}
	}

    @Deprecated
	@InternalApi( reason="No Magic internal API. This code can change without any notification." )
	public void setVisibleDescriptionRowNumber( int visibleDescriptionRowNumber )
    {
        // The value is stored without checks and read at the next size query; this method does not
        // trigger a revalidate.
        this.visibleDescriptionRowNumber = visibleDescriptionRowNumber;
    }
}
