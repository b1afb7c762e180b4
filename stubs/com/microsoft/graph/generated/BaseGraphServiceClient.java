// Stand-in for the MS Graph SDK's BaseGraphServiceClient: only the service root the callers build URLs from (the Graph service itself is not rebuilt).
package com.microsoft.graph.generated;

public class BaseGraphServiceClient {
    private String serviceRoot = "https://graph.microsoft.com/v1.0";

    public String getServiceRoot() {
        return serviceRoot;
    }

    public void setServiceRoot(String serviceRoot) {
        this.serviceRoot = serviceRoot;
    }
}
