package vendor.util.count;

/**
 * Anything that can report how many items it holds.
 */
public interface CountProvider {
    int getCount();
}
