package app;

import e.h.d.s.a;

import java.util.List;

public class StringListTokenB extends a<List<String>> {

    public StringListTokenB(AppServiceLocator appServiceLocator) {
        super();
    }
}
