/*
 * Copies an existing Player2 through the superclass copy constructor and attaches a Position. Each
 * is... predicate is true when that Position's mask shares at least one bit with its fixed
 * constant.
 */
package app.model;

/**
 * A copy of a Player2 paired with a Position.
 */
public class PositionedPlayer extends Player2 {

    public PositionedPlayer(Player2 p, Position position) {
        super(p);
        setPosition(position);
    }

    public Position getPosition() {
        return position;
    }

    public boolean isDefender() {
        // A null position throws NullPointerException here and in the other predicates.
        return (getPosition().getMask() & 0x3e0000L) != 0L;
    }

    public boolean isMidfielder() {
        return (getPosition().getMask() & 0x39ce73aL) != 0L;
    }

    public boolean isForward() {
        return (getPosition().getMask() & 0x421084L) != 0L;
    }

    public boolean isGoalkeeper() {
        return (getPosition().getMask() & 0x1f000L) != 0L;
    }

    public boolean isWinger() {
        return (getPosition().getMask() & 0x4210840L) != 0L;
    }

    public boolean isCentreBack() {
        return (getPosition().getMask() & 0x7c00000L) != 0L;
    }

    private Position position;

    public void setPosition(Position position) {
        this.position = position;
    }
}
