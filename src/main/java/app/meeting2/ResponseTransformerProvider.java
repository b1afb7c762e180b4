/*
 * Supplies a generic transformer that callers apply with compose; it keeps each stream's item type
 * unchanged.
 */
package app.meeting2;

import io.reactivex.rxjava3.core.ObservableTransformer;

public interface ResponseTransformerProvider {
    <T> ObservableTransformer<T, T> getResponseTransformer();
}
