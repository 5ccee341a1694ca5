package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * A naive implementation of the Map interface, where the data is stored in an ArrayList
 * of alternating keys and values.
 * Creating an ArrayListMap from another ArrayListMap copies the underlying list, so each
 * instance can be modified without affecting the others.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ArrayListMap implements Map {

    /**
     * Even indices hold keys and the following odd index holds that key's value, so the size is
     * always even.
     */
    private List mData = new ArrayList(0);
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ArrayListMap() {
        // A null map means an empty map.
        this(null);
    }
    
    /**
     * clones the given map if the map is an instance of ArrayListMap so we would
     * have two copies with the same data for holding two instances of the same
     * 'map'.
     * @param map - can be null, or a non ArrayListMap object, in which case we 
     * create ArrayListMap which has the same data as the give map. 
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ArrayListMap(@CheckForNull Map map) {
        if (map instanceof ArrayListMap) {
            final ArrayListMap alm = (ArrayListMap)map;
            // Copies the list, but the key and value objects themselves are shared.
            mData = new ArrayList(alm.mData);
        }
        else {
            if (map != null) {
                putAll(map);
            }
        }
    }

    @Override
    public Object get(Object key) {
        // get returns null both for a missing key and for a key mapped to null.
        final int index = getKeyIndex(key);
        if (index != -1) {
            return mData.get(index + 1);
        }
        return null;
    }

    @Override
    public Object remove(Object key) {
        final int index = getKeyIndex(key);
        if (index != -1) {
            // Removing the key shifts its value into the same index, so the second remove returns
            // the value. The order of the two calls matters.
            mData.remove(index);
            return mData.remove(index);
        }
        return null;
    }

    @Override
    public Object put(Object key, Object value) {
        final int index = getKeyIndex(key);
        // Replacing in place keeps the pair's position. New pairs are appended, so iteration order
        // is insertion order.
        if (index != -1) {
            final Object oldObject = mData.get(index + 1);
            mData.set(index + 1, value);
            return oldObject;
        }
        else {
            mData.add(key);
            mData.add(value);
            return null;
        }
    }

    /**
     * An existing key is left as is, even when its value is null.
     */
    @Override
    public Object putIfAbsent(Object key, Object value) {
        final int index = getKeyIndex(key);
        if (index != -1) {
            return mData.get(index + 1);
        }
        else {
            mData.add(key);
            mData.add(value);
            return null;
        }
    }
    
    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }

    @Override
    public int size() {
        return mData.size()/2;
    }

    @Override
    public void clear() {
        mData.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return getKeyIndex(key) != -1;
    }

    @Override
    public boolean containsValue(Object value) {
        // Not implemented
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public void putAll(Map map) {
        // Each put does a linear key scan, so copying n entries costs on the order of n squared.
        for (final Map.Entry e : ((Set<Map.Entry>)map.entrySet())) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Set keySet() {
        // Not implemented
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public Collection values() {
        // Not implemented
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public Set entrySet() {
        // Not implemented
        throw new RuntimeException("Not Implemented");
    }

    private int getKeyIndex(Object key) {
        // The loop steps by 2 so that only keys are compared, never values.
        for (int i = 0; i < mData.size(); i=i+2) {
            if (compareKeys(mData.get(i), key)) {
                return i;
            }
        }
        return -1;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean compareKeys(Object k1, Object k2) {
        // The stored key is the receiver and the lookup key is the argument. Subclasses overriding
        // this change matching for every lookup.
        return k1 == null ? k2 == null : k1.equals(k2);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map toMap() {
        // HashMap matches keys by equals and hashCode, not by compareKeys. Keys kept apart here
        // but equal there collapse into one entry, and the later pair wins.
        final Map map = new HashMap();
        for (int i = 0; i < mData.size(); i=i+2) {
            map.put(mData.get(i), mData.get(i+1));
        }
        return map;
    }
    
}
