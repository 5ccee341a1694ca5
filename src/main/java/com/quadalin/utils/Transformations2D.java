package com.quadalin.utils;

import com.quadalin.runtime.RuntimeEnvironment;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * Transformations2D computes transformations on points (x, y) to screen points.
 */
public class Transformations2D {

    /**
     * Transform to Rule.
     *
     * @param point point
     * @param rule  rule
     * @return point
     */
    public static Point transform(Point point, Rule rule) {
        return transform(point.getX(), point.getY(), rule);
    }

    /**
     * Transform point from source coordinate system to destination.
     *
     * @param outX x
     * @param outY y
     * @param rule rule
     * @return point
     */
    public static Point transform(double outX, double outY, Rule rule) {
        // This rotates by (cos, sin) and then translates by (tx, ty). Example: cos 0, sin 1, tx
        // 10, ty 0 maps (2, 3) to (0*2 - 3 + 10, 2 + 0) = (7, 2). Point.setLocation rounds the
        // doubles to ints.
        if (rule != null && rule.isValid()) {
            Point p = new Point();
            p.setLocation(
                    outX * rule.cos - outY * rule.sin + rule.tx,
                    outX * rule.sin + outY * rule.cos + rule.ty);
            return p;
        }
        else {
            // A null or invalid rule throws only in a developer runtime. Otherwise the input comes
            // back untransformed.
            if (RuntimeEnvironment.getRuntime().isDeveloper()) {
                throw new IllegalArgumentException();
            }
            else {
                Point p = new Point();
                p.setLocation(outX, outY);
                return p;
            }
        }
    }

    /**
     * Transform outX, outY, using rule
     *
     * @param outX outX
     * @param outY outY
     * @param rule rule
     * @return Point2D
     */
    public static Point2D transform2D(double outX, double outY, Rule rule) {
        if (rule != null && rule.isValid()) {
            return new Point2D.Double(
                    outX * rule.cos - outY * rule.sin + rule.tx,
                    outX * rule.sin + outY * rule.cos + rule.ty);
        }
        else {
            if (RuntimeEnvironment.getRuntime().isDeveloper()) {
                throw new IllegalArgumentException();
            }
            else {
                return new Point2D.Double(outX, outY);
            }
        }
    }

    /**
     * Transform point2D to Rule scaling it
     *
     * @param outX  outX
     * @param outY  outY
     * @param scale scale
     * @param rule  rule
     * @return point
     */
    public static Point2D transform2D(double outX, double outY, double scale, Rule rule) {
        // Scaling happens before rotation and translation, so tx and ty are not scaled. Scale 2,
        // zero rotation and tx 5 map (1, 0) to (7, 0).
        return transform2D(outX * scale, outY * scale, rule);
    }

    /**
     * Transform point to Rule scaling it
     *
     * @param outX  outX
     * @param outY  outY
     * @param scale scale
     * @param rule  rule
     * @return point
     */
    public static Point transform(double outX, double outY, double scale, Rule rule) {
        return transform(outX * scale, outY * scale, rule);
    }

    /**
     * Class represents rule
     */
    public static class Rule {

        /**
         * The defaults form the identity rule: no translation and zero rotation.
         */
        public double tx = 0.0;
        public double ty = 0.0;
        public double sin = 0.0;
        public double cos = 1.0;

        public Rule() {
        }

        /**
         * Rule constructor
         *
         * @param tx  x translation
         * @param ty  y translation
         * @param cos cos of angle
         * @param sin sin of angle
         */
        public Rule(double tx, double ty, double cos, double sin) {
            // Arguments come as cos before sin, the reverse of the field order. Nothing checks
            // that they belong to one angle.
            this();
            this.tx = tx;
            this.ty = ty;
            this.sin = sin;
            this.cos = cos;
        }

        /**
         * Rule construcor
         *
         * @param tx    x translation
         * @param ty    y translation
         * @param angle angle
         */
        public Rule(double tx, double ty, double angle) {
            this();
            this.tx = tx;
            this.ty = ty;
            // The angle is in radians, as Math.sin and Math.cos take it.
            setRotation(angle);
        }

        /**
         * Rule constructor
         *
         * @param start start
         * @param cos   cos
         * @param sin   sin
         */
        public Rule(Point start, double cos, double sin) {
            // The start point becomes the translation.
            this(start.getX(), start.getY(), cos, sin);
        }

        /**
         * Rule constructor
         *
         * @param start start point
         * @param angle angle
         */
        public Rule(Point start, double angle) {
            this(start.getX(), start.getY(), angle);
        }

        /**
         * Set rotation angle
         *
         * @param angle angle
         */
        public void setRotation(double angle) {
            sin = Math.sin(angle);
            cos = Math.cos(angle);
        }

        /**
         * Check is rule is valid
         *
         * @return is rule valid
         */
        public boolean isValid() {
            // Only the range of sin and cos is checked. NaN fails every comparison, so a NaN sin
            // or cos makes the rule invalid, while tx and ty are tested for NaN and infinity
            // explicitly.
            return sin >= -1.0 && sin <= +1.0 &&
                    cos >= -1.0 && cos <= +1.0 &&
                    !Double.isInfinite(tx) && !Double.isNaN(tx) &&
                    !Double.isInfinite(ty) && !Double.isNaN(ty);

        }

    }

}
