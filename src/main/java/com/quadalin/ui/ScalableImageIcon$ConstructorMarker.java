/*
 * Empty type used as an extra constructor parameter; callers in these files pass null.
 */
package com.quadalin.ui;

class ScalableImageIcon$ConstructorMarker {
}
