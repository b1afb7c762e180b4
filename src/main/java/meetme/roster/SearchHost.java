package meetme.roster;

// @formatter:off
public interface SearchHost
{
    /**
     * Closes the search UI. The roster search click calls it after hiding the keyboard.
     */
    public void hideSearch();
}
// @formatter:on
