package app.clubs;

/**
 * Notifies of club selection in the RecyclerView of clubs.
 */
public interface ClubSelectedListener {

    /**
     * position is the club's index in the sorted name list, not its row.
     */
    void onClubSelected(String clubName, int position);

}
