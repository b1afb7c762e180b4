package vendor.core.content.model.pages;

/**
 * A page title and the bound it starts at.
 */
public class PageTitle {
    public final int bound;
    public final String title;

    public PageTitle(int bound, String title) {
        this.bound = bound;
        this.title = title;
    }
}
