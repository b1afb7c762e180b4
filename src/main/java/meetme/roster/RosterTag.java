/*
 * Empty marker interface with no members, so it declares nothing to implement.
 */
package meetme.roster;

public abstract interface RosterTag {
}
