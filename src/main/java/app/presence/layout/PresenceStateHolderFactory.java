/*
 * A stateless singleton provider that returns a new PresenceStateHolder on each get call.
 */
package app.presence.layout;

public final class PresenceStateHolderFactory
  implements javax.inject.Provider {

    public static final PresenceStateHolderFactory INSTANCE = new PresenceStateHolderFactory();


    public Object get() {
        return new PresenceStateHolder();
    }
}
