package app.devsettings;

/* class to store feature list row. */
public class FeatureItem {
    public String name;
    public boolean enabled;

    /**
     * Overridden function for text list.
     */
    @Override
    public String toString() {
        // ArrayAdapter shows this text as the row label.
        return name;
    }
}
