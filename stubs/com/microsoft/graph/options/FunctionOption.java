// Stand-in for the MS Graph SDK's FunctionOption: one named function argument of a request.
package com.microsoft.graph.options;

public class FunctionOption {
    public final String name;
    public final Object value;

    public FunctionOption(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}
