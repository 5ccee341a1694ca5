/*
 * Immutable top, left, bottom and right insets with value equality; every add and set method
 * returns a new instance, or this same instance when the values would not change. The single-edge
 * addTo and set methods all go through add, which goes through set, so the reuse check lives in
 * one place. getVertical and getHorizontal give summed opposite edges for size calculations.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class UnmodifiableInsets {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final UnmodifiableInsets EMPTY = new UnmodifiableInsets(0, 0, 0, 0);

    /**
     * Not final, but nothing in the class writes them after the constructor.
     */
    private int top, left, bottom, right;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getTop() {
        return top;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getLeft() {
        return left;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getBottom() {
        return bottom;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getRight() {
        return right;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getVertical() {
        return top + bottom;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getHorizontal() {
        return left + right;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also accepts subclasses, which compare equal whenever their four values
        // match.
        if (obj instanceof UnmodifiableInsets) {
            UnmodifiableInsets i = (UnmodifiableInsets) obj;
            return top == i.top && left == i.left && bottom == i.bottom && right == i.right;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // nested Cantor pairing of the four values
        int sum1 = left + bottom;
        int sum2 = right + top;
        // Example: top 1, left 2, bottom 3, right 4 give val1 = 15 + 2 = 17, val2 = 15 + 1 = 16,
        // sum3 = 33 and hash 561 + 16 = 577. The arithmetic is int and wraps on large values,
        // which affects only the spread of hashes, since equal insets still hash equally.
        int val1 = sum1 * (sum1 + 1) / 2 + left;
        int val2 = sum2 * (sum2 + 1) / 2 + top;
        int sum3 = val1 + val2;
        return sum3 * (sum3 + 1) / 2 + val2;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[top=" + top + ",left=" + left + ",bottom=" + bottom + ",right=" + right + "]";
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets addToTop(int top) {
        return add(top, 0, 0, 0);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets addToBottom(int bottom) {
        return add(0, 0, bottom, 0);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets addToToLeft(int left) {
        return add(0, left, 0, 0);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets addToRight(int right) {
        return add(0, 0, 0, right);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets setTop(int top) {
        // A set is expressed as a delta: with top 5, setTop(8) adds 3, and setTop(5) adds 0 so set
        // returns this instance.
        return addToTop(top - this.top);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets setLeft(int left) {
        return addToToLeft(left - this.left);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets setBottom(int bottom) {
        return addToBottom(bottom - this.bottom);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets setRight(int right) {
        return addToRight(right - this.right);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets add(int top, int left, int bottom, int right) {
        return set(this.top + top, this.left + left, this.bottom + bottom, this.right + right);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public UnmodifiableInsets set(int top, int left, int bottom, int right) {
        // Returns this when all four values already match, so a no-op update allocates nothing and
        // keeps identity.
        return (this.top == top && this.left == left && this.bottom == bottom && this.right == right) ? this :
                new UnmodifiableInsets(top, left, bottom, right);
    }
}
