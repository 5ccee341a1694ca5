/*
 * Orders two arbitrary objects, returning a negative, zero or positive Integer, or null when no
 * rule applies. Every compare overload first calls check, which settles identity, null and equals
 * cases, and only then uses type-specific logic. The Object overload dispatches to the array,
 * collection, custom-comparator or Comparable rule, and the array, collection and map rules
 * recurse element by element through that Object overload. The custom comparator is the only
 * state, shared by all of these calls.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* Utility class providing "compare" methods between two objects
*/
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ComparatorUtil
{ @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public ComparatorUtil() {}

   /** Constants representing results for compare() methods */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final Integer LOWER = -1;
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final Integer GREATER = 1;
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final Integer EQUAL = 0;

   /** Compares two objects, uses other methods from this class */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Integer compare(Object a, Object b)
   {
      // A null result from check means identity, nulls and equals could not settle the order.
      Integer result = check(a, b);
      if (result != null) return result;

      // Arrays and collections are matched before the custom comparator, so it never sees them. A
      // Map is not dispatched here and reaches only the Comparable branch.
      if (a instanceof Object[]
       && b instanceof Object[])
      {
         result = compare((Object[])a, (Object[])b);
      } else
      if (a instanceof Collection && b instanceof Collection)
      {
         result = compare((Collection)a, (Collection)b);
      } else
      if (mCustomComparator != null && mCustomComparator.isSupported(a) && mCustomComparator.isSupported(b))
      {
         // The custom comparator is tried before Comparable, so it can override natural ordering
         // for any type it reports as supported.
         result = mCustomComparator.compare(a, b);
      } else
      if (a instanceof Comparable && b instanceof Comparable)
      {
         result = compare((Comparable)a, (Comparable)b);
      }

      // Stays null when none of the branches applied.
      return result;
   }

   /** Compares two arrays */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Integer compare(Object[] a, Object[] b)
   {
      Integer result = check(a, b);
      if (result != null) return result;

      // The raw length difference is returned, not LOWER or GREATER; lengths 5 and 2 give 3.
      int d = a.length - b.length;
      if (d != 0) return d;
      for (int i = 0; i < a.length; i++)
      {
         result = compare(a[i], b[i]);
         // A null from the element comparison is also returned here, ending the loop.
         if (!EQUAL.equals(result)) return result;
      }
      return EQUAL;
   }

   /** Compares two collections */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Integer compare(Collection a, Collection b)
   {
      Integer result = check(a, b);
      if (result != null) return result;

      int d = a.size() - b.size();
      if (d != 0) return d;

      // Copies b so that matched elements can be removed without changing the caller's collection.
      List bb = new ArrayList(b);

      // Order is ignored: each element of a must match a distinct remaining element of bb. For
      // a=[1,2] and b=[2,1], 1 vs 2 gives -1, then 1 vs 1 is EQUAL and removed, and 2 vs 2 is
      // EQUAL.
      for (Iterator i = a.iterator(); i.hasNext(); )
      {
         Object av = i.next();
         for (Iterator ii = bb.iterator(); ii.hasNext(); )
         {
            Object bv = ii.next();
            if (EQUAL.equals(result = compare(av,bv)))
            {
               ii.remove();
               break;
            }
         }
         // With no match, the result of comparing against the last remaining bb element is
         // returned.
         if (!EQUAL.equals(result)) return result;
      }
      return EQUAL;
   }

   /** Compares two maps */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Integer compare(Map a, Map b)
   {
      Integer result = check(a, b);
      if (result != null) return result;

      int d = a.size() - b.size();
      if (d != 0) return d;

      for ( Iterator i = a.entrySet().iterator(); i.hasNext(); ) {
         Map.Entry av = (Map.Entry)i.next();
         // A key in a that is missing from b ranks a higher, whatever the values are.
         if (!b.containsKey(av.getKey())) return GREATER;
         Object bv = b.get(av.getKey());
         result = compare(av.getValue(), bv);
         if (!EQUAL.equals(result)) return result;
      }
      return EQUAL;
   }

   /** Compares two comparables */
   @SuppressWarnings("unchecked")
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public Integer compare(Comparable a, Comparable b)
   {
      Integer result = check(a, b);
      if (result != null) return result;

      return a.compareTo(b);
   }

   /** Checks preconditions */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected Integer check(Object a, Object b)
   {
      // If a and b are both null, the == test catches it first and gives EQUAL.
      Integer result = null;
      /* 1. == */
      if (a == b) result = EQUAL;
      /* 2. == null */
      else if (a == null) result = LOWER;
      else if (b == null) result = GREATER;
      /* 3. equal */
      else if (a.equals(b)) result = EQUAL;

      return result;
   }

   /** Returns custom comparator */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public CustomComparator getCustomComparator() { return mCustomComparator; }
   /** Sets custom comparator */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setCustomComparator(CustomComparator comparator) { mCustomComparator = comparator; }
   /** Custom comparator */
   private CustomComparator mCustomComparator;

   /**
    * Consulted by compare(Object, Object) only when isSupported is true for both objects.
    */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public interface CustomComparator extends Comparator<Object>
   {
      /** Returns true if this comparator supports comparing given object */
      @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
      @Deprecated
      boolean isSupported(Object obj);
   }
}
