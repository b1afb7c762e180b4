/*
 * Lets Gson recover the List<String> type at runtime. The constructor argument is not stored.
 */
package app;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListTokenA extends TypeToken<List<String>> {

    public StringListTokenA(AppServiceLocator appServiceLocator) {
        super();
    }
}
