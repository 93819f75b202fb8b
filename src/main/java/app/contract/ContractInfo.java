/*
 * A plain holder of ranking lists that the parser fills in place. The lists start empty and are
 * never null, and totalCount stays 0 until it is set.
 */
package app.contract;

import app.model.LayoutSpec;
import app.model.Player;
import app.model.Team;

import java.util.ArrayList;

/**
 * Rankings (hall of fame), filled by ResponseParser.parseHallOfFame: managers with their clubs and
 * countries, each one's 1-based position, and the total number of ranked managers.
 */
public class ContractInfo {
    /**
     * The fields are public and mutable, so readers get the very list instances the parser
     * appended to.
     */
    public ArrayList<Player> managers = new ArrayList<>();
    public ArrayList<LayoutSpec> clubs = new ArrayList<>();
    public ArrayList<Team> countries = new ArrayList<>();
    public ArrayList<Integer> positions = new ArrayList<>();
    public int totalCount;
}
