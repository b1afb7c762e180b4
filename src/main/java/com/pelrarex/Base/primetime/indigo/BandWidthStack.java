package com.pelrarex.Base.primetime.indigo;

import java.util.Iterator;
import java.util.Stack;

/**
 * Keeps at most maxSize of the most recent samples. Elements must be Number values.
 */
public class BandWidthStack<T> extends Stack<T> {
    private int maxSize;

    public BandWidthStack(int size) {
        super();
        this.maxSize = size;
    }

    public long averageBandwidth() {
        long sum = 0;
        Iterator<T> iterator = iterator();
        while (iterator.hasNext()) {
            // A non-Number element throws ClassCastException, and a null one throws.
            sum += ((Number) iterator.next()).longValue();
        }
        // Divides by the sample count: with maxSize 5 and samples 10, 20, 30 the result is
        // 60 / 3 = 20. The remainder is dropped.
        return sum / size();
    }

    @Override
    public T push(T object) {
        // Drops the oldest (bottom) samples until there is room, so after a push the size never
        // exceeds maxSize.
        while (this.size() >= maxSize) {
            this.remove(0);
        }
        return super.push(object);
    }
}
