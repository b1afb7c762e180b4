package app;

import com.pelrarex.Base.RalnorenApplication;

/**
 * Holds the application object; factories only check that the module is non-null.
 */
public class AppModule {

    public RalnorenApplication app;

    public AppModule(RalnorenApplication app) {
        this.app = app;
    }
}
