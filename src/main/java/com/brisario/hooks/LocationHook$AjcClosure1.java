/*
 * Wraps a Log.d call for the logging aspect: run passes the first two entries of its array as tag
 * and message, and returns Log.d's int result boxed.
 */
package com.brisario.hooks;

import android.util.Log;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LocationHook$AjcClosure1 extends AroundClosure {
    public LocationHook$AjcClosure1(Object[] args) { super(args); }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(Log.d((String) args[0], (String) args[1]));
    }
}
