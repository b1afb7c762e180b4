package vendor.core.request;

/**
 * A named request; prepare() marks it ready and returns the same builder.
 */
public class RequestBuilder {
    public final String name;
    public boolean prepared;

    public RequestBuilder(String name) {
        this.name = name;
    }

    public RequestBuilder prepare() {
        this.prepared = true;
        return this;
    }
}
