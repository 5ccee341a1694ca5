package com.quadalin.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.annotation.OpenApi;
import com.quadalin.runtime.Bridge;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.BitSet;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import sun.awt.dnd.SunDragSourceContextPeer;

@OpenApi
public abstract class EventQueueDispatcher {

   @SuppressWarnings("unused")
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected EventQueueDispatcher() {
      reset();
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected void reset() {
      sn_doneCondition = false;
      sn_timeoutCondition.clear();
      // A depth of -1 means no dispatchEvents call is active. The first call raises it to 0 and
      // uses bit 0 of the timeout set.
      sn_dispatchReentrancyDepth = -1;
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected void dispatchEvents() {
      // A timeout of -1 starts no timer, so pumping ends only through doneDispatching or
      // forceTimeout.
      dispatchEvents(-1);
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected boolean dispatchEvents(int timeout) {
      // A loop that is already done returns true without pumping. A timeout of 0 counts as an
      // immediate timeout and returns false.
      if (isDoneDispatching()) {
         return true;
      }
      if (timeout == 0) {
         return false;
      }

      // Set up for this reentrant (nested) call
      int thisDispatchDepth = ++sn_dispatchReentrancyDepth;
      // Clearing the bit keeps a stale timeout, left set by an earlier call at this depth, from
      // ending this call at once.
      sn_timeoutCondition.clear(sn_dispatchReentrancyDepth);
      Timer timer = null;
      if (timeout > 0) {
         // The timer fires on the event dispatch thread and sets only the bit for this call's
         // depth. An outer timeout that fires during a nested call leaves the nested loop running,
         // and the outer loop stops once control returns to it.
         timer = new Timer(timeout,
                                 e -> sn_timeoutCondition.set(
                                         thisDispatchDepth));
         timer.setRepeats(false);
         timer.start();
      }

      EventQueue sl_eventQueue = getEventQueue();

      Dispatcher impl = getDispatcher(sl_eventQueue);
      // A sequenced event held by the focus manager is disposed before the nested loop starts
      // pumping.
      disposeSequencedEvent();
      pumpEvents(sl_eventQueue, impl);
      if (timer != null) {
         timer.stop();
      }

      // Pop the timeout condition as we return from this dispatcher
      boolean isTimeout = sn_timeoutCondition.get(thisDispatchDepth);
      sn_dispatchReentrancyDepth--;

      return !isTimeout;
   }

   private Dispatcher getDispatcher(EventQueue eventQueue) {
      Dispatcher impl = null;

      // The first available constant wins, so the enum's declaration order is the priority order.
      for (Dispatcher i : Dispatcher.values()) {
         if (i.isAvailable(eventQueue)) {
            impl = i;
            break;
         }
      }

      if (impl == null) {
         throw new IllegalStateException("No Dispatcher.");
      }
      return impl;
   }

   @SuppressWarnings({"rawtypes", "CheckForNull"})
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public static void disposeSequencedEvent() {
      // This does nothing off the event dispatch thread. Any reflection failure, including a
      // missing method, surfaces as a RuntimeException.
      if (EventQueue.isDispatchThread()) {
         KeyboardFocusManager fm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
         try {
            Method sequencedEvent = KeyboardFocusManager.class.getDeclaredMethod("getCurrentSequencedEvent");
            if (sequencedEvent != null) {
               sequencedEvent.setAccessible(true);
               Object seqEvent = sequencedEvent.invoke(fm, (Object[])null);
               if (seqEvent != null) {
                  Method dispose = seqEvent.getClass().getDeclaredMethod("dispose");
                  try {
                     if (dispose != null) {
                        dispose.setAccessible(true);
                        dispose.invoke(seqEvent, (Object[])null);
                     }
                  }
                  catch (Exception e) {
                     throw e;
                  }
               }
            }
         }
         catch (Exception e) {
            throw new RuntimeException(e);
         }
      }

   }

   // It is implied that when client code calls a method to terminate the
   // dispatcher, the dispatcher will not have an immediate effect when the
   // doneDispatching method returns.
   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void doneDispatching() {
      // The flag is set through invokeLater, so that posted event itself wakes a waiting
      // getNextEvent and the pump notices the flag right after dispatching it.
      SwingUtilities.invokeLater(() -> sn_doneCondition = true);
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public void forceTimeout() {
      // This runs later on the dispatch thread and marks whichever depth is innermost at that
      // moment, not the depth at the time of the call.
      SwingUtilities.invokeLater(()-> {
         // Ignore an early call
         if (sn_dispatchReentrancyDepth >= 0) {
            sn_timeoutCondition.set(sn_dispatchReentrancyDepth);
         }
      });
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   protected boolean isDoneDispatching() {
      return sn_doneCondition;
   }

   private EventQueue getEventQueue() {
      return Toolkit.getDefaultToolkit().getSystemEventQueue();
   }

   private void pumpEvents(EventQueue eventQueue, Dispatcher dispatcher) {
      // The system queue can be replaced while pumping, for example by EventQueue.push. It is
      // re-read after every event, and a dispatcher is chosen again for the new queue.
      while (pumpEvent(dispatcher, eventQueue)) {
         EventQueue currentEventQueue = getEventQueue();

         if (eventQueue != currentEventQueue) {
            eventQueue = currentEventQueue;
            dispatcher = getDispatcher(eventQueue);
         }
      }
   }

   @SuppressWarnings({"FallThrough", "CheckForNull"})
   private boolean pumpEvent(Dispatcher impl, EventQueue eventQueue) {
      boolean returnValue = false;
      boolean internalErrors = true;

      // Start the event pump
      try {
         // This will try to lock the EventQueue and if another thread
         // has the EventQueue locked, it will do a wait until the
         // EventQueue gets unlocked.
         // An interruption breaks the wait; in this case the interrupt
         // status of this thread is restored and pumping stops.
         AWTEvent nextEvent = eventQueue.getNextEvent();

         // Events rejected by the filter are not dispatched; such mouse events are
         // consumed unless the custom mouse handling takes care of them.
         if (!sn_dispatchAllEvents && !sn_dispatchTheseEvents.test(nextEvent)) {
            if (nextEvent instanceof MouseEvent) {
               if (!SunDragSourceContextPeer.checkEvent(nextEvent)
                     || !customDispatchMouseEvent(impl, eventQueue, (MouseEvent)nextEvent)) {
                  ((MouseEvent)nextEvent).consume();
               }
            }
         }
         else {
            impl.dispatchEvent(eventQueue, nextEvent);
         }

         // Stop conditions are checked only after an event has been taken from the queue, never
         // while getNextEvent is waiting.
         if (sn_doneCondition) {
            // Stop pumping events
            return false;
         }

         if (sn_timeoutCondition.get(sn_dispatchReentrancyDepth)) {
            // Stop pumping events
            return false;
         }

         return true;
      }
      catch (InterruptedException e) {
         // Pumping stops, and the interrupt status is restored for code higher up the stack.
         Thread.currentThread().interrupt();
         return false;
      }
      catch (Throwable e) {
         // Any other Throwable, Errors included, is logged and pumping goes on unless a done or
         // timeout condition is already set.
         Bridge.getLog().error("Event queue failure", e);
         internalErrors = true;
      }

      if (internalErrors) {
         // If we're here, some error occurred.  Check whether a "done"
         // or timeout condition was set before continuing.
         if (sn_doneCondition) {
            // Force a return
            returnValue = false;
         }
         else if (sn_timeoutCondition.get(sn_dispatchReentrancyDepth)) {
            // Force a return
            returnValue = false;
         }
         else {
            // We have not yet received a "done" message, keep
            // on trying to pump events.
            returnValue = true;
         }
      }

      return returnValue;
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   @SuppressWarnings("UnusedReturnValue")
   protected boolean customDispatchMouseEvent(Dispatcher impl, EventQueue eventQueue, MouseEvent mouseEvent) {
      // Returning false makes pumpEvent consume the rejected mouse event. An override returns true
      // when it has handled the event itself.
      return false;
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public final void setDispatchTheseEvents(Predicate<AWTEvent> dispatchTheseEvents) {
      // The predicate applies only to this instance. The static dispatch-all flag overrides it for
      // every instance.
      sn_dispatchTheseEvents = dispatchTheseEvents;
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   public final Predicate<AWTEvent> getDispatchTheseEvents() {
      return sn_dispatchTheseEvents;
   }

   @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
   @Deprecated
   static void setDispatchAllEvents(boolean dispatchAllEvents) {
      // This is static, so it changes filtering for all dispatchers at once.
      sn_dispatchAllEvents = dispatchAllEvents;
   }

   // Each reentrant call to the dispatchEvents(int) method gets its own timeout
   // condition.  If multiple timeouts occur before returning from a nested call,
   // those conditions will stay set until returned from the nesting level.
   private final BitSet sn_timeoutCondition = new BitSet();
   private int sn_dispatchReentrancyDepth;
   private boolean sn_doneCondition;

   private static boolean sn_dispatchAllEvents;

   /**
    * By default, keyboard and mouse input is held back during a nested loop, while other events
    * are dispatched.
    */
   @SuppressWarnings("CheckForNull")
   private Predicate<AWTEvent> sn_dispatchTheseEvents =
         e -> !(e instanceof InputEvent);

   /**
    * The value is null when the method cannot be found or made accessible.
    */
   private static final Method DISPATCH_EVENT_METHOD = AccessController.doPrivileged(
         new PrivilegedAction<Method>() {
            @Override
            public Method run() {
               Method method = null;
               try {
                  method = EventQueue.class.getDeclaredMethod("dispatchEvent", AWTEvent.class);
                  method.setAccessible(true);
               } catch (SecurityException | NoSuchMethodException e) {
                  method = null;
               }
               return method;
            }
         }
   );

   /**
    * Ways to dispatch an event taken from the queue, in order of preference: through the queue's
    * own dispatchEvent, or plainly to the event's source.
    */
   @InternalApi
   @Deprecated
   protected enum Dispatcher {
      /**
       * EventQueue.dispatchEvent, reached through DISPATCH_EVENT_METHOD.
       */
      EVENT_QUEUE {
         @Override
         boolean isAvailable(EventQueue eventQueue) {
            return DISPATCH_EVENT_METHOD != null;
         }

         @Override
         void dispatchEvent(EventQueue eventQueue, AWTEvent event) {
            try {
               DISPATCH_EVENT_METHOD.invoke(eventQueue, event);
            }
            catch (InvocationTargetException e) {
               if (e.getCause() instanceof RuntimeException) {
                  throw (RuntimeException)e.getCause();
               }
               if (e.getCause() instanceof Error) {
                  throw (Error)e.getCause();
               }
               throw new RuntimeException(e.getCause());
            }
            catch (IllegalAccessException e) {
               throw new IllegalStateException(e);
            }
         }
      },
      /**
       * The event dispatches itself (ActiveEvent) or goes to its source component.
       */
      PLAIN {
         @Override
         boolean isAvailable(EventQueue eventQueue) {
            return true;
         }

         @Override
         void dispatchEvent(EventQueue eventQueue, AWTEvent event) {
            Object source = event.getSource();
            if (event instanceof ActiveEvent) {
               ((ActiveEvent)event).dispatch();
            }
            else if (source instanceof Component) {
               ((Component)source).dispatchEvent(event);
            }
            else if (source instanceof MenuComponent) {
               ((MenuComponent)source).dispatchEvent(event);
            }
         }
      };

      abstract boolean isAvailable(EventQueue eventQueue);

      abstract void dispatchEvent(EventQueue eventQueue, AWTEvent event);
   }
}
