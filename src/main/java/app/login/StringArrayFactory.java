/*
 * Shared IntFunction that builds a String array of the requested size; apply(3) returns an array
 * of three null slots.
 */
package app.login;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    public static final StringArrayFactory INSTANCE = new StringArrayFactory();

    @Override
    public final Object apply(int size) {
        return new String[size];
    }
}
