/*
 * Gson type token keeping ArrayList<String>, whose element type erasure would otherwise drop.
 */
package app.meetings;

import java.util.ArrayList;

public class StringListType extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
