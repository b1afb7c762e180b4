package app;

import e.h.d.s.a;

import java.util.List;

/**
 * The List<String> type argument is fixed in this class declaration. The constructor argument is
 * ignored.
 */
public class StringListTokenA extends a<List<String>> {

    public StringListTokenA(AppServiceLocator appServiceLocator) {
        super();
    }
}
