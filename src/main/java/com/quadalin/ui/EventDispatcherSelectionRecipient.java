/*
 * Wraps another DeferredSelectionRecipient so that each updateSelection call is not run by the
 * caller but handed to Utilities.invokeOnDispatcherOrLater, which delivers it to the wrapped
 * recipient on the event dispatch thread.
 */
package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.utils.Utilities;

/**
 * Forwards selection updates to another recipient on the event dispatch thread.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
@SuppressWarnings("deprecations")
public class EventDispatcherSelectionRecipient<T> implements DeferredSelectionRecipient<T> {

   /**
    * <p>Constructor for EventDispatcherSelectionRecipient.</p>
    *
    * @param updatable a {@link com.quadalin.ui.DeferredSelectionRecipient} object.
    */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public EventDispatcherSelectionRecipient(DeferredSelectionRecipient<T> updatable) {
      mUpdatable = updatable;
   }

   /** {@inheritDoc} */
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   @Override
   public void updateSelection(T t) {
      // The lambda captures t, so the wrapped recipient later receives exactly the value passed in
      // this call, even if the caller reuses or changes its own variable afterwards.
      Utilities.invokeOnDispatcherOrLater(() -> mUpdatable.updateSelection(t));
   }

   private final DeferredSelectionRecipient<T> mUpdatable;
}
