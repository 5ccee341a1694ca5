package com.quadalin.text.rich;

import com.quadalin.annotation.InternalApi;

import java.util.function.Supplier;

/**
 * No Magic internal API. This class can be removed or changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class RichTextFragment implements Cloneable
{
    private int from;
    private int to;
    /**
     * Gives the end of an open-ended fragment. Only the owning RichText sets it, when it copies
     * fragments in.
     */
    private Supplier<Integer> endPointSupplier;

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichTextFragment(final int from)
    {
        // to stays 0, which getTo treats as open-ended.
        this.from = from;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RichTextFragment(final int from, final int to)
    {
        this.from = from;
        this.to = to;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getFrom()
    {
        return from;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getTo()
    {
        // A stored end of 0 means open-ended, and the end is then taken from the supplier, e.g.
        // the owning text's length. Without a supplier, 0 is returned.
        if(to == 0 && endPointSupplier != null)
        {
            return endPointSupplier.get();
        }
        return to;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFrom(final int from)
    {
        this.from = from;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTo(final int to)
    {
        this.to = to;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    abstract RichTextFragment copyFragment();

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setEndPointSupplier(final Supplier<Integer> endPointSupplier)
    {
        this.endPointSupplier = endPointSupplier;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract String wrapWithTags(final String s);

    @Override
    public boolean equals(final Object o)
    {
        if(this == o)
        {
            return true;
        }
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }

        final RichTextFragment that = (RichTextFragment)o;

        if(from != that.from)
        {
            return false;
        }
        // Compares the stored to, not getTo(), so two open-ended fragments with the same start are
        // equal whatever text they belong to.
        return to == that.to;
    }

    @Override
    public int hashCode()
    {
        // Matches equals by using from and the stored to.
        int result = from;
        result = 31 * result + to;
        return result;
    }
}
