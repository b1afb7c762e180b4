package app.meeting2;

import s.b.m.b.x_2;

/**
 * The caller picks T, and the transformer maps T to T, so it cannot change the element type of
 * what it is applied to.
 */
public interface ResponseTransformerProvider {
    <T> x_2<T, T> getResponseTransformer();
}
