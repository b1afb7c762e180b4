package vendor.core.content.model.pages;

import vendor.core.request.RequestBuilder;

/**
 * A page spanning [startBound, endBound) and the request that loads it.
 */
public class PageEntry {
    public final int startBound;
    public final int endBound;
    public final RequestBuilder request;

    public PageEntry(int startBound, int endBound, RequestBuilder request) {
        this.startBound = startBound;
        this.endBound = endBound;
        this.request = request;
    }
}
