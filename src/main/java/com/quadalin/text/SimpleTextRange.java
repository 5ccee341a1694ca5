/*
 * Holds a start and end offset pair, with value equality and an overlap test against any
 * TextRange.
 */
package com.quadalin.text;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SimpleTextRange implements TextRange {
    private int start;
    private int end;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SimpleTextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getStart() {
        return start;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getEnd() {
        return end;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean intersects(TextRange match) {
        // Treats start as inclusive and end as exclusive, so ranges that only touch do not
        // overlap: for [0,3) and [3,5), 3 < 3 is false and the result is false.
        return match.getStart() < this.end && match.getEnd() > this.start;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so a subclass or another TextRange implementation with
        // equal offsets is never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SimpleTextRange that = (SimpleTextRange) o;

        if (getStart() != that.getStart()) {
            return false;
        }
        return getEnd() == that.getEnd();
    }

    @Override
    public int hashCode() {
        // Built from the same two offsets that equals compares; for example (2,5) gives 31*2+5 =
        // 67.
        int result = getStart();
        result = 31 * result + getEnd();
        return result;
    }

    @Override
    public String toString() {
        return "SimpleTextRange{"
                + "start=" + start
                + ", end=" + end
                + '}';
    }
}
