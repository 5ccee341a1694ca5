package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Graphics;

import javax.annotation.CheckForNull;

/**
 * Implements an empty icon.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
@SuppressWarnings("deprecations")
public class EmptyIcon implements ResizableIcon {

   /**
    * @wbp.parser.constructor
    */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public EmptyIcon() {
      // The no-argument form reports a 0 x 0 size. Painting draws nothing at any size.
      sn_width = 0;
      sn_height = 0;
   }

   /**
    * <p>Constructor for EmptyIcon.</p>
    *
    * @param width a int.
    * @param height a int.
    */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public EmptyIcon(int width, int height) {
      // Width and height are stored without checks, so negative or zero values are reported back
      // unchanged.
      sn_width = width;
      sn_height = height;
   }

   /* (non-Javadoc)
    * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
    */
   /** {@inheritDoc} */
   @Override
   @SuppressWarnings("EmptyMethod")
public void paintIcon(Component sl_c, Graphics sl_g, int sl_x, int sl_y) {
   }

   /**
    * Sets the size reported by this icon.
    *
    * @param width a int.
    * @param height a int.
    */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void setSize(int width, int height) {
      // Only the reported size changes. Nothing is drawn, so there is nothing to repaint.
      sn_width = width;
      sn_height = height;
   }

   /* (non-Javadoc)
    * @see javax.swing.Icon#getIconWidth()
    */
   /** {@inheritDoc} */
   @Override
   public int getIconWidth() {
      return sn_width;
   }

   /* (non-Javadoc)
    * @see javax.swing.Icon#getIconHeight()
    */
   /** {@inheritDoc} */
   @Override
   public int getIconHeight() {
      return sn_height;
   }

   /** {@inheritDoc} */
   @Override
   @SuppressWarnings("EmptyMethod")
public void paintIcon(@CheckForNull Component sl_c, Graphics sl_g, int sl_x, int sl_y, int sl_width, int sl_height) {
   }

   /* (non-Javadoc)
    * @see java.lang.Object#clone()
    */
   @Override
   public EmptyIcon clone() {
      // Both sizes are ints, so the shallow copy from Object.clone is independent of this icon.
      try {
         return (EmptyIcon)super.clone();
      }
      catch (CloneNotSupportedException sl_ex) {
         // CloneNotSupportedException is rethrown unchecked, so callers of clone need no checked
         // handling.
         throw new InternalError(sl_ex);
      }
   }

   private int sn_width;
   private int sn_height;
}
