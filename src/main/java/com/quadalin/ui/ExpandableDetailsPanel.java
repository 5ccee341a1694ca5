/*
 * Shows instructions as read-only HTML in a dialog panel, optionally hidden behind a more/less
 * link pair. When both link texts are given, the pane first shows only a right-aligned expand
 * link. ExpandCollapseListener swaps in the expanded HTML (link plus instructions, pale-yellow
 * background, gray border) or back, then repacks and recentres the dialog. Any other hyperlink is
 * opened in the native browser.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.NativeBrowserLauncher;
import com.quadalin.utils.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.IOException;

import javax.annotation.CheckForNull;
import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * This is a private implementation class.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
@SuppressWarnings({"SerializableHasSerializationMethods", "deprecation"})
public class ExpandableDetailsPanel extends JPanel {

   /**
    * <p>Constructor for ExpandableDetailsPanel.</p>
    *
    * @param dialog a {@link javax.swing.JDialog} object.
    * @param moreText a {@link java.lang.String} object.
    * @param lessText a {@link java.lang.String} object.
    * @param instructions a {@link java.lang.String} object.
    */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public ExpandableDetailsPanel(JDialog dialog, @CheckForNull String moreText,
                                 @CheckForNull String lessText, String instructions) {
      super(new BorderLayout());

      mDialog = dialog;
      mMoreText = moreText;
      mLessText = lessText;
      // The text is rendered as HTML inside nobr, where plain newlines would collapse into spaces,
      // so "a\nb" becomes "a<br/>b" to keep its line breaks.
      mInstructions = Utilities.replace(instructions, "\n", "<br/>");

      // This order is required: createContent attaches the listener and text to mText, which only
      // exists after createTextPane has run.
      createTextPane();
      createContent();
   }

   private void createContent() {
      String initialText;
      String expandedText;
      // The collapsible mode needs both link texts. If exactly one is null, the else branch shows
      // the instructions, but the styling at the end of this method applies only when both are
      // null, so they keep the plain background and no border.
      if ((mMoreText != null) && (mLessText != null)) {
         // The hrefs "expand" and "colapse" are matched literally in hyperlinkUpdate, so their
         // spelling must stay identical in both places.
         initialText = "<html><div align=\"right\">"
                       + "<a href=\"expand\">" + mMoreText + "</a>"
                       + "</div></html>";

         expandedText = "<html><div align=\"right\">"
                        + "<a href=\"colapse\">" + mLessText + "</a>"
                        + "</div><br/><nobr>" + mInstructions + "</nobr></html>";
      }
      else {
         initialText = expandedText = "<html><nobr>" + mInstructions + "</nobr></html>";
      }

      Color sl_colorTextBg = new Color(255, 255, 200);

      // The listener is added in every mode, so links inside the instructions still open in the
      // browser even when nothing can expand.
      mText.addHyperlinkListener(
         new ExpandCollapseListener(this, expandedText, sl_colorTextBg, initialText));

      mText.setText(initialText);

      if ((mMoreText == null) && (mLessText == null)) {
         mText.setText(expandedText);
         mText.setBackground(sl_colorTextBg);
         setBorder(BorderFactory.createLineBorder(Color.gray));
      }
   }

   private void createTextPane() {
      mText = new JEditorPane();
      HTMLEditorKit kit = new HTMLEditorKit();
      mText.setEditorKit(kit);

      mText.setEditable(false);
      mText.setBackground(getBackground());
      add(mText, BorderLayout.CENTER);

      Font font = UIManager.getDefaults().getFont("Label.font").deriveFont(Font.PLAIN);
      StyleSheet styleSheet = kit.getStyleSheet();

      // A pixel font-size is written only when a HiDPI scaling factor is defined. Otherwise only
      // the font family is set and the size is left to the kit's default style sheet.
      if (HiDPIScaleUtilities.isScalingFactorDefined()) {
         styleSheet.addRule("body { font :" + font.getName() + "; font-size :"
                            + HTMLHiDPIScaleUtilities.toHtmlFontSize(font.getSize()) + "px;}");
      }
      else {
         styleSheet.addRule("body { font :" + font.getName() + ";}");
      }
   }

   private void updateDialog() {
      // With no dialog, the text still changes but nothing is resized. pack recomputes the
      // dialog's size for the new content before it is recentred over its parent.
      if (mDialog != null) {
         mDialog.pack();
         mDialog.setLocationRelativeTo(mDialog.getParent());
      }
   }

   private JDialog mDialog;
   @CheckForNull
   private final String mMoreText;
   @CheckForNull
   private final String mLessText;
   private final String mInstructions;
   private JEditorPane mText;

   private static class ExpandCollapseListener implements HyperlinkListener {
      public ExpandCollapseListener(ExpandableDetailsPanel updatable, String expandedText,
                                    Color colorTextBg, String initialText) {
         mUpdatable = updatable;
         mExpandedText = expandedText;
         mColorTextBg = colorTextBg;
         mInitialText = initialText;
      }

      @Override
      public void hyperlinkUpdate(HyperlinkEvent e) {
         if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // The description is the raw href, which lets the internal pseudo-links be told apart
            // from real URLs.
            switch (e.getDescription()) {
               case "expand":
                  mUpdatable.mText.setText(mExpandedText);
                  mUpdatable.mText.setBackground(mColorTextBg);
                  mUpdatable.setBorder(BorderFactory.createLineBorder(Color.gray));
                  mUpdatable.updateDialog();
                  break;
               case "colapse":
                  mUpdatable.mText.setText(mInitialText);
                  // This restores the panel's own background, which the pane was given when it was
                  // created.
                  mUpdatable.mText.setBackground(mUpdatable.getBackground());
                  mUpdatable.setBorder(BorderFactory.createEmptyBorder());
                  mUpdatable.updateDialog();
                  break;
               default:
                  //noinspection CatchMayIgnoreException
                  if (e.getURL() != null) {
                     try {
                        NativeBrowserLauncher.openURL(e.getURL().toExternalForm());
                     } catch (IOException ex) {
                        ex.printStackTrace();
                     }
                  }
                  break;
            }
         }
      }

      private final ExpandableDetailsPanel mUpdatable;
      private final String mExpandedText;
      private final Color mColorTextBg;
      private final String mInitialText;
   }
}
