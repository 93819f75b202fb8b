/*
 * Standings orders; the constant names are the server's values.
 */
package screen.managers;

/**
 * The rankings a manager list can show; the name is sent to the server as standingsBy.
 */
public enum StandingsType {
    Reputation,
    Week,
    Month,
    Year
}
