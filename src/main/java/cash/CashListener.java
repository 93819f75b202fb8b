package cash;

/**
 * A screen that shows the club's cash. The host tells it the new balance whenever the cash
 * changes outside the screen (a purchase, a reward).
 */
public interface CashListener {

    void setCash(int cash);
}
