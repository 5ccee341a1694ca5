package com.quadalin.ui.highliters;

import com.quadalin.ui.SwingImageIcon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * This class extends the <code>javax.swing.plaf.basic.BasicLabelUI</code> class and renders
 * control symbols (like 'newline', 'tabulation', etc) as icons
 */
public class ControlSymbolsLabelUI extends BasicLabelUI {
    /**
     * Both caches are static and shared by every label. stringCash holds its keys weakly, so an
     * image can go once its string is no longer referenced elsewhere.
     */
    private static Map iconCash = new HashMap();
    private static Map stringCash = new WeakHashMap();
    public static boolean useCashe = false;

    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
        if (!useCashe) {
            paintEnabledText_raw(l, g, s, textX, textY);
        } else {
            paintCashedEnabledText(l, g, s, textX, textY);
        }
    }

    /**
     * Renders string pictures in cash.
     */
    protected void paintCashedEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
		Image img = (Image) stringCash.get(s);
        if (img == null) {
            Graphics2D g2 = (Graphics2D) g;
            // Width is the string bounds plus 5, forced to at least 1 because a BufferedImage
            // cannot have zero size; the height gets the same floor and the image is twice the
            // character height.
            int w = (int) g.getFont().getStringBounds(s.toCharArray(), 0, s.length(), g2.getFontRenderContext()).getBounds().getWidth() + 5;
            if(w==0){
            	w = 1;
            }
            int h = (int) g.getFont().getMaxCharBounds(g2.getFontRenderContext()).getHeight();
            if(h==0){
            	h=1;
            }
            img = new BufferedImage(w, 2 * h, BufferedImage.TYPE_4BYTE_ABGR);
            Graphics2D imgG = ((Graphics2D) img.getGraphics());
            imgG.setFont(g.getFont());
            imgG.setColor(g.getColor());
            imgG.setRenderingHints(g2.getRenderingHints());
            // The cache is keyed only by the string, so the font, colour and hints in
            // effect at the first paint are reused on later draws until clearCash.
            paintEnabledText_raw(l, imgG, s, 0, h);
            stringCash.put(s, img);
        }
        // The text's baseline lies halfway down the image.
        g.drawImage(img, textX, textY - img.getHeight(null) / 2, null);
    }

    /**
     * Renders string to Graphics context converting control symbols to icons.
     */
    protected void paintEnabledText_raw(JLabel l, Graphics g, String s, int textX, int textY) {
        int mnemIndex = l.getDisplayedMnemonic();
        char[] temp = s.toCharArray();
        int len = temp.length;

        for (int i = 0; i < len; i++) {
            char c = temp[i];
            if (c == ' ') {
                textX = drawImage(g, textX, textY, "space.gif");
            } else if (c == '\n') {
                textX = drawImage(g, textX, textY, "enter.gif");
            } else if (c == '\t') {
                textX = drawImage(g, textX, textY, "tab.gif");
            } else if (c < 26) {
                //control char
                int substitute = '?';
                Color oldColor = g.getColor();
                g.setColor(Color.red);
                textX = paintChar(g, textX, textY, mnemIndex, (char) substitute);
                g.setColor(oldColor);
            } else {
                textX = paintChar(g, textX, textY, mnemIndex, c);
            }
        }
    }

    /**
     * Draws the icon from file to graphics context and returns new
     * text (x) position.
     */
    private int drawImage(Graphics g, int textX, int textY, String imageName) {
        SwingImageIcon icon = getIconFor(imageName);
        int w = icon.getIconWidth();
        int h = icon.getIconHeight();
        int ascent = g.getFontMetrics().getAscent();
        int baseRight = textY + g.getFontMetrics().getLeading();
        // Centres the icon half an ascent above the baseline. For example, textY 20, leading 2,
        // ascent 12 and icon height 8 give y = 22 - 6 - 4 = 12.
        g.drawImage(icon.getImage(), textX, baseRight - ascent / 2 - h / 2, null);
        // Returns x advanced by the icon width so the next character follows the icon.
        textX += w;
        return textX;
    }

    /**
     * Returns cached icon for specified file path.
     */
    private SwingImageIcon getIconFor(String imageName) {
        SwingImageIcon icon = (SwingImageIcon) iconCash.get(imageName);
        if (icon == null) {
            icon = new SwingImageIcon(getClass(), imageName);
            iconCash.put(imageName, icon);
        }
        return icon;
    }

    /**
     * Draws single char and returns new text (x) position.
     */
    private int paintChar(Graphics g, int textX, int textY, int mnemIndex, char c) {
        // Characters are drawn one at a time, so x advances by each character's own width.
        int charWidth = g.getFontMetrics().charWidth(c);
        BasicGraphicsUtils.drawString(g, String.valueOf(c), mnemIndex, textX, textY);
        textX += charWidth;
        return textX;
    }

    /**
     * Clears caches. Can be useful with local font size was changed.
     */
    public static void clearCash() {
        stringCash.clear();
        iconCash.clear();
    }
}
