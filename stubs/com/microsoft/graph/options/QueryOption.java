// Stand-in for the MS Graph SDK's QueryOption: one named query parameter of a request.
package com.microsoft.graph.options;

public class QueryOption {
    public final String name;
    public final Object value;

    public QueryOption(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
