package meetme.roster;

// @formatter:off
public interface SearchHost
{
    /**
     * Closes the search UI. The roster search click calls it after hiding the keyboard.
     */
    public void hideSearch();

    /**
     * Opens the search UI. The roster's search and more buttons call it.
     */
    public void openSearch();
}
// @formatter:on
