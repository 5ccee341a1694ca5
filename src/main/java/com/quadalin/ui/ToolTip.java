/*
 * Shows plain tip text as HTML in the look-and-feel tooltip font, caps its length and bounds its
 * rendered size. setTipText runs convertToTooltip, truncates, passes the text to the shared
 * rendererUpdater (by default BasicHTML.updateRenderer, which stores the HTML view as a client
 * property), sizes that view, and clamps the preferred size to 1200 by 400. Null or empty text
 * hides the tooltip.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.Utilities;
import com.quadalin.xml.HTMLConverter;

import java.awt.Dimension;
import java.awt.Font;
import java.util.function.BiConsumer;

import javax.annotation.CheckForNull;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ToolTip extends JToolTip {
    /**
     * Height given to the HTML view in a first sizing pass so its preferred height can be read at
     * the chosen width.
     */
    private static final int MIN_EXTENT_TOOLTIP_TEXTVIEW = 100000;
    private static final int MIN_PREFERRED_TOOLTIP_EXTENTS = 100;
    private static final int MAX_TOOLTIP_WIDTH = 1200;
    private static final int MAX_TOOLTIP_HEIGHT = 400;
    private static final int LIMIT = 5000;
    /**
     * Static and shared by every ToolTip, so setRendererUpdater changes the renderer step for all
     * instances' later setTipText calls.
     */
    private static BiConsumer<JToolTip, String> rendererUpdater = ToolTip::updateRenderer;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ToolTip() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setRendererUpdater(BiConsumer<JToolTip, String> rendererUpdater) {
        ToolTip.rendererUpdater = rendererUpdater;
    }

    @Override
    public void setTipText(String tipTextValue) {
        String stringValue = convertToTooltip(tipTextValue);

        // The limit applies after conversion, to the HTML form including its markup.
        if (stringValue != null && stringValue.length() > LIMIT) {
            stringValue = stringValue.substring(0, LIMIT);
        }
        super.setTipText(stringValue);
        if (stringValue != null) {
            rendererUpdater.accept(this, stringValue);
            View view = (View) this.getClientProperty(javax.swing.plaf.basic.BasicHTML.propertyKey);
            if (view != null) {
                // width: at least 500 (or the minimum span), at most the preferred span
                int width = Math.min(Math.max(500, (int) view.getMinimumSpan(View.X_AXIS)), (int) view.getPreferredSpan(View.X_AXIS));
                // Example: minimum span 300 and preferred span 800 give width 500; a preferred
                // span of 350 gives width 350. The view is laid out at height 100000 first so its
                // wrapped preferred height is known before it is capped at 100.
                view.setSize(width, MIN_EXTENT_TOOLTIP_TEXTVIEW);
                // limit the height as well
                view.setSize(width, Math.min(view.getPreferredSpan(View.Y_AXIS), MIN_PREFERRED_TOOLTIP_EXTENTS));
            }
        } else {
            // Null here means the tip was null or empty, so the tooltip is hidden rather than
            // shown blank.
            this.setVisible(false);
        }
        // recompute the preferred size and clamp it to the maximum tooltip size
        setPreferredSize(null);
        Dimension preferredSize = this.getPreferredSize();
        // Example: content preferring 2000 by 600 pixels ends with a preferred size of 1200 by
        // 400.
        preferredSize.width = Math.min(preferredSize.width, MAX_TOOLTIP_WIDTH);
        preferredSize.height = Math.min(preferredSize.height, MAX_TOOLTIP_HEIGHT);
        this.setPreferredSize(preferredSize);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    static void updateRenderer(JToolTip comp, String text) {
        BasicHTML.updateRenderer(comp, text);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String convertToTooltip(@CheckForNull String tipTextValue) {
        // Empty text becomes null so setTipText hides the tooltip; null passes through as null,
        // and text already recognized as HTML is returned as is.
        if ((tipTextValue != null) && (tipTextValue.isEmpty())) {
            return null;
        }
        if ((tipTextValue != null) && (!Utilities.isHTMLText(tipTextValue))) {
            tipTextValue = toHTML(tipTextValue);
        }
        return tipTextValue;
    }

    private static String toHTML(String str) {
        Font font = UIManager.getLookAndFeelDefaults().getFont("ToolTip.font");
        // Example: a 12 point tooltip font gives 9.6, written as 9px after the int cast.
        double adjustedSize = 0.8 * font.getSize();
        String result = "<html><body style=\"font-size:" + (int) adjustedSize + "px;font-family:" + font.getFamily() + "\">";
        result += HTMLConverter.makeHTMLstring(str);
        result += "</body></html>";
        return result;
    }
}
