/*
 * Holds values for a fixed time to live and then forgets them. add wraps each value in a
 * TemporaryReference stamped with its expiry time, and getCopy, contains and remove see only
 * references that have not yet expired. When the list is absent, the first add creates both the
 * list and a timer that calls cleanup once per time-to-live interval. cleanup drops expired
 * entries; once the list is empty it cancels the timer and clears both fields, so the next add
 * starts afresh. Every outer method synchronizes on the instance, which the timer thread also
 * takes through cleanup.
 */
package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TemporaryCollection<T> {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    static class TemporaryReference<T> {
        /**
         * Absolute wall-clock expiry in milliseconds: created at 1000 with a time to live of 500,
         * get returns the value until 1499 and null from 1500.
         */
        private final long mTimeToExpire;
        private final T mValue;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public TemporaryReference(T value, long timeToLive) {
            mValue = value;
            mTimeToExpire = System.currentTimeMillis() + timeToLive;
        }

        // expired references read as null
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public T get() {
            if (System.currentTimeMillis() < mTimeToExpire) {
                return mValue;
            }

            return null;
        }
    }

    /**
     * Null whenever no timer is running; it is set between the first add and the cleanup that
     * empties it.
     */
    private ArrayList<TemporaryReference<T>> mCollection;
    private final long mTimeToLive;
    private Timer mTimer;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TemporaryCollection( final long timeToLive ) {
        mTimeToLive = timeToLive;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void add( @Nonnull final T value ) {
        if( mCollection == null ) {
            mCollection = new ArrayList<TemporaryReference<T>>();
            // The period equals the time to live, so an expired entry may sit in the list for up
            // to one more interval before cleanup removes it.
            mTimer = new Timer( "Temporary Collection cleanup", false );
            mTimer.schedule( new TimerTask() {
                @Override
                public void run() {
                    cleanup();
                }
            }, mTimeToLive, mTimeToLive );
        }

        // Equal values are kept as separate entries, each with its own expiry.
        mCollection.add( new TemporaryReference<T>( value, mTimeToLive ) );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    synchronized void cleanup() {
        if( mCollection != null ) {
            // clean up
            for( int index = mCollection.size() - 1; index >= 0; index -- ) {
                if( mCollection.get( index ).get() == null ) {
                    mCollection.remove( index );
                }
            }

            // Stopping the timer here leaves no periodic task running while nothing is stored; the
            // next add schedules a new one.
            if( mCollection.isEmpty() ) {
                mTimer.cancel();
                mTimer = null;
                mCollection = null;
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized Collection<T> getCopy() {
        if( mCollection == null || mCollection.isEmpty() ) {
            return Collections.emptyList();
        }

        // Expired entries that cleanup has not yet removed are filtered out here, so the copy can
        // be empty even when the list is not.
        ArrayList<T> copy = new ArrayList<T>();
        for( TemporaryReference<T> value : mCollection ) {
            T temp = value.get();
            if( temp != null ) {
                copy.add( temp );
            }
        } 

        return copy;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void remove( @Nonnull T value ) {
        if( mCollection == null ) {
            return;
        }
        for( int index = mCollection.size() - 1; index >= 0; index -- ) {
            // Only the most recently added matching unexpired entry is removed, and earlier
            // duplicates stay. The argument is the receiver of equals because expired entries
            // return null.
            if( value.equals( mCollection.get( index ).get() ) ) {
                mCollection.remove( index );
                // Purges expired entries and stops the timer if this removal emptied the list.
                cleanup();
                return;
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized boolean contains( @Nonnull T value ) {
        if( mCollection != null ) {
            for( int index = mCollection.size() - 1; index >= 0; index -- ) {
                // Expired entries read as null and so never match.
                if( value.equals( mCollection.get( index ).get() ) ) {
                    return true;
                }
            }
        }

        return false;
    }
}
