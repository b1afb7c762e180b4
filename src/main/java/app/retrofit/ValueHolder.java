/*
 * Generic type over M whose constructor takes one M value.
 */
package app.retrofit;

public class ValueHolder<M> {
    public ValueHolder(M value) {
    }
}
