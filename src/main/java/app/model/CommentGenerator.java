/*
 * Builds one line of match commentary and a display delay for a single event in a Schedule, with
 * all of the work done inside the constructor. The constructor stores the match state, the
 * schedule, the event index and the two period indexes, then picks the event and computes the
 * delay. It then calls generateComment, which first tries the keeper-before-penalty special case
 * and otherwise dispatches on the event type to a per-type generator. Each generator picks among
 * Android string resources using fresh Random draws and stores the result through setComment.
 * MessageContext holds the side-dependent names and labels, and SituationContext adds score
 * numbers and extra coin flips for goal comments.
 */
package app.model;

import android.content.Context;
import android.util.Log;

import app.R;

import java.util.Random;

/**
 * Once the constructor returns, the object only holds results for the getters. The public setters
 * change fields but never regenerate the comment.
 */
public class CommentGenerator  {

    /**
     * Generated text. It stays null when the schedule is empty, because generateComment then never
     * runs.
     */
    private String comment;
    /**
     * Computed once in the constructor from whether the schedule repeats and how many items it
     * has.
     */
    private long delayMillis;
    /**
     * Every generator reads this field rather than a parameter. The events before and after
     * eventIndex are looked up in it to detect possession changes and penalties.
     */
    private Schedule match;
    /**
     * The item at eventIndex, or null when the schedule was empty at construction.
     */
    private MatchEvent event;
    /**
     * Supplies team labels, lineups and the home score that decides which side an event's player
     * belongs to.
     */
    private Match state;
    /**
     * Set from prevPeriodStart. Goal comments compare it with toIndex to choose a branch and pass
     * it on as a displayed number.
     */
    private int fromIndex;
    /**
     * Set from currentPeriodStart and used together with fromIndex by the goal situation comments.
     */
    private int toIndex;
    /** The index of the current game event */
    private int eventIndex;
    /**
     * Mirrored from the schedule offset by setMatch. None of the comment generators read it.
     */
    private int period;

	/**
	 * Creates a comment generator for a game event.
	 * 
	 * @param context
	 * @param state the match state
     * @param match the match schedule for all events
     * @param eventIndex the index of the current game event
     * @param prevPeriodStart the from index
     * @param currentPeriodStart the to index
	 */
	public CommentGenerator(Context context, Match state, Schedule match, int eventIndex,
                            int prevPeriodStart, int currentPeriodStart) {
		// State, schedule, index and period bounds are all stored before generateComment runs,
		// because every generator reads these fields.
		setState(state);
        this.setMatch(match);
        this.setEventIndex(eventIndex);
		// With an empty schedule no event is picked, so getEvent stays null. The generation step
		// below is skipped and the comment stays null.
		if (!match.isEmpty()) {
		    // Requires 0 <= eventIndex < item count, or the list lookup throws.
		    this.setEvent((MatchEvent) match.getItems().get(eventIndex));
        }
		// The period bounds must be set before generation, because goal comments read fromIndex
		// and toIndex.
		setFromIndex(prevPeriodStart);
		setToIndex(currentPeriodStart);
        // Delay millis
        if (match.isRepeating()) {
            setDelayMillis(getEvent() != null ? 3000 : 1000); // TODO Refactor constants
        } else {
            // Otherwise one second is spread over the items and truncated: 3 items give 1000/3 =
            // 333.33, stored as 333, and more than 1000 items give 0. The zero check avoids
            // dividing by an empty count.
            setDelayMillis(match.getItemCount() != 0 ? (long) ((float) 1000 / match.getItemCount()) : 1000); // TODO Refactor constants
        }
        // Only runs with an event, so every generator may assume event is non-null.
        if (getEvent() != null) {
            generateComment(context);
        }
	}
	
	/**
	 * Chooses exactly one generator, and that generator's setComment call produces the final text.
	 */
	private void generateComment(Context context) {
        // The penalty case returns early so the type dispatch below cannot overwrite the keeper
        // comment it has set.
        if (tryGenerateKeeperPenaltyComment(context)) return;
	    // Declare context variables
        MessageContext c = new MessageContext(context, event, state);
        // Corner, touch and ExecuteOut events only get set-piece text at index 0. Later they fall
        // through to dribble, touch-player or pass text.
        switch (event.getEventType()) {
            case Pass:
                generatePassComment(context, c);
                break;
            case Shoot:
                generateShootComment(context, c);
                break;
            case ExecuteLeftCorner:
            case ExecuteRightCorner:
                generateCornerComment(context, c);
                break;
            case ExecuteLeftTouch:
            case ExecuteRightTouch:
                generateTouchComment(context, c);
                break;
            case ExecuteOut:
                generateExecuteOutComment(context, c);
                break;
            case Goal:
                generateGoalComment(context, c);
                break;
            case Dribble:
            case Hold:
                generateDribbleOrHoldComment(context, c);
                break;
            default:
                // Any type not listed, such as ExecutePenalty, is logged and the event's own
                // description is used as the comment.
                Log.w("Comment.generateComment", "unknown game event: " + event.getEventType());
                setComment(event != null ? event.getDescription() : "");
                break;
        }
    }

    /**
     * True only when the event has a player, a following event exists, and that event's player has
     * a different form value. For example, forms 3 and 5 give true, while the last event always
     * gives false. The following event's player is dereferenced without a null check.
     */
    private boolean isPossessionChange() {
        return event.getPlayer() != null && getEventIndex() < match.getItems().size() - 1 &&
            event.getPlayer().getForm() != match.getItems().get(getEventIndex() + 1).getPlayer().getForm();
    }

    /**
     * Checks run in order: possession change, then the opening event, then a receiver-based
     * choice. So index 0 still gets a possession-change comment when the next event's form
     * differs.
     */
    private void generatePassComment(Context context, MessageContext c) {
        if (isPossessionChange()) {
            generatePossessionChangeComment(context);
        } else if (getEventIndex() == 0) {
            generateNoPlayerComment(context, c);
        } else {
            // Reached only after index 0 is ruled out. A null player also fails this instanceof
            // test and throws.
            if (!(event.getPlayer() instanceof PositionedPlayer)) {
                throw new IllegalStateException(
                    "Game simulation should only be done, using selected players.");
            }
            PositionedPlayer from = (PositionedPlayer) event.getPlayer();
            // An assist that is not a PositionedPlayer is treated the same as an unknown receiver.
            PositionedPlayer to =
                event.getAssist() instanceof PositionedPlayer ?
                    (PositionedPlayer) event.getAssist() : null;
            // Last event of the schedule, with a known receiver.
            if (to != null && getEventIndex() == match.getItemCount() - 1) {
                generateLastPassComment(context, c, from, to);
            }
            // Receiver is unknown, a centre back, or a defender who is also a midfielder.
            else if (to == null || to.isCentreBack() || to.isDefender() && to.isMidfielder()) {
                generateRandomPassComment(context, c, from, to);
            } else { // Return comment when possession did not change.
                generatePassToTeammateComment(context, c, from, to);
            }
        }
    }
    /**
     * Picks one of three texts with equal chance. The receiver may be null here and is never read;
     * only two of the three variants name the passer.
     */
    private void generateRandomPassComment(Context context, MessageContext c, PositionedPlayer from, PositionedPlayer to) {
        // TODO: What about winger?!
        // Generate comment
        Random rnd = new Random();
        switch (rnd.nextInt(3)) {
            case 0:
                setComment(context.getString(R.string.pass_centre_forward_2a, from.getNickname()));
                break;
            case 1:
                setComment(context.getString(R.string.pass_centre_forward_2b));
                break;
            default:
                setComment(context.getString(R.string.pass_centre_forward, from.getNickname()));
                break;
        }
    }
    /**
     * A passer who is a centre back, defender or goalkeeper gets a shot-pass text; anyone else
     * gets a cross text. The caller guarantees the receiver is non-null.
     */
    private void generateLastPassComment(Context context, MessageContext c, PositionedPlayer from, PositionedPlayer to) {
        // TODO Refactor to reuse some of the situation logic
        String comment;
        if (from.isCentreBack() || from.isDefender() || from.isGoalkeeper()) {
            // Generate shot comment
            comment = generateShotPassText(context, c, from, to);
        } else {
            // Generate cross comment
            comment = generateCrossPassText(context, c, from, to);
        }
        setComment(comment);
    }
    /**
     * Opening-event text. Cases 1 and 2 insert the opponent or team reference, and these are null
     * when the event has no player, because MessageContext then leaves the names unset.
     */
    private void generateNoPlayerComment(Context context, MessageContext c) {
        // Generate comment
        Random rnd = new Random();
        int random = rnd.nextInt(3);
        String comment;
        switch (random) {
            case 0:
                comment = context.getString(R.string.game_start_0);
                break;
            case 1:
                comment = context.getString(R.string.game_start_1, c.opponentRef);
                break;
            case 2:
                comment = context.getString(R.string.game_start_2, c.teamRef);
                break;
            // nextInt(3) only returns 0 to 2, so this only throws if the bound is raised without
            // adding a case.
            default:
                throw new IllegalArgumentException(
                        "Currently we only support 3 messages. Message random was: " + random);
        }
        setComment(comment);
    }
    /**
     * Three equally likely texts. The first two name both passer and receiver, the third only the
     * receiver.
     */
    private void generatePassToTeammateComment(Context context, MessageContext c, PositionedPlayer from, PositionedPlayer to) {
        // Generate comment
        Random rnd2 = new Random();
        switch (rnd2.nextInt(3)) {
            case 0:
                setComment(context.getString(R.string.pass_to_teammate, from.getNickname(), to.getNickname()));
                break;
            case 1:
                setComment(context.getString(R.string.pass_to_teammate2, from.getNickname(), to.getNickname()));
                break;
            default:
                setComment(context.getString(R.string.pass_to_teammate3, to.getNickname()));
                break;
        }
    }
    /**
     * The receiver's role picks a pair of resources and the coin picks which one: 1 selects the
     * "a" resource, 0 the "b" resource. Forward is tested before winger, so a player who reports
     * both gets the forward text.
     */
    private String generateShotPassText(Context context, MessageContext c, PositionedPlayer from, PositionedPlayer to) {
        // Generate comment
        String comment;
        Random rnd = new Random();
        int random = rnd.nextInt(2);
        if (to.isForward()) {
            comment = context.getString(random == 1 ? R.string.pass_forward_shoot_0a : R.string.pass_forward_shoot0b,
                    c.opponentRef);
        } else if (to.isWinger()) {
            comment = context.getString(random == 1 ? R.string.pass_forward_shoot1a : R.string.pass_forward_shoot1b,
                    c.opponentRef);
        } else {
            comment = context.getString(random == 1 ? R.string.pass_forward_shoot2a : R.string.pass_forward_shoot2b,
                    c.opponentRef);
        }
        return comment;
    }
    /**
     * Makes two independent coin flips. random picks between each pair of resources. random2 only
     * matters for a non-midfielder passer whose receiver is a forward or winger, where it chooses
     * the into_deep pair over the other pair.
     */
    private String generateCrossPassText(Context context, MessageContext c, PositionedPlayer from, PositionedPlayer to) {
        Random rnd = new Random();
        int random = rnd.nextInt(2);
        int random2 = rnd.nextInt(2);
        String comment;
        if (from.isMidfielder()) {
            // Generate comment
            if (to.isForward()) {
                comment = context.getString(random == 1 ? R.string.pass_ball_at_forward_a : R.string.pass_ball_at_forward_b,
                        c.opponentRef);
            } else if (to.isWinger()) {
                comment = context.getString(random == 1 ? R.string.pass_ball_at_winger_a : R.string.pass_ball_at_winger_b,
                        c.opponentRef);
            } else {
                comment = context.getString(random == 1 ? R.string.pass_ball_at_receiver_a : R.string.pass_ball_at_receiver_b,
                    c.opponentRef);
            }
        } else { // Passer is not a midfielder.
            // For forwards, random2 = 1 with random = 0 gives pass_ball_into_deep_b, and random2 =
            // 0 with random = 1 gives pass_ball_into_area_a.
            if (to.isForward()) {
                if (random2 == 1) {
                    comment = context.getString(random == 1 ?
                            R.string.pass_ball_into_deep_a : R.string.pass_ball_into_deep_b, c.opponentRef);
                } else {
                    comment = context.getString(random == 1 ?
                            R.string.pass_ball_into_area_a : R.string.pass_ball_into_area_b, c.opponentRef);
                }
            } else if (to.isWinger()) {
                if (random2 == 1) {
                    comment = context.getString(random == 1 ?
                            R.string.pass_ball_into_deep_a : R.string.pass_ball_into_deep_b, c.opponentRef);
                } else {
                    comment = context.getString(random == 1 ?
                            R.string.pass_ball_into_a : R.string.pass_ball_into_b,  c.opponentRef);
                }
            } else {
                comment = context.getString(random == 1 ? R.string.pass_ball_at_receiver_a : R.string.pass_ball_at_receiver_b,
                        c.opponentRef);
            }
        }
        return comment;
    }

    /**
     * Text depends on the type of the next event, the one after possession moves. Set pieces and
     * passes share the pass_out text naming the current player, while dribble and hold flip a coin
     * between two texts.
     */
    private void generatePossessionChangeComment(Context context) {
        String comment;
        // TODO Move comment logic to event type
        MatchEvent nextEvent = match.getItems().get(getEventIndex() + 1);
        switch (nextEvent.getEventType()) {
            case ExecuteLeftTouch:
            case ExecuteRightTouch:
            case ExecuteLeftCorner:
            case ExecuteRightCorner:
            case ExecuteOut:
            case Pass:
                comment = context.getString(R.string.pass_out, event.getPlayer().getNickname());
                break;
            case Dribble:
            case Hold:
                Random rnd = new Random();
                if (rnd.nextInt(2) == 1) {
                    comment = context.getString(R.string.possession_change_a, event.getPlayer().getNickname());
                } else {
                    comment = context.getString(R.string.possession_change_b);
                }
                break;
            default:
                Log.w("Comment.Possession",
                        "unknown game event for possession change: " +
                                event.getEventType());
                // The fallback uses the current event's description, even though the type checked
                // was the next event's.
                comment = event != null ? event.getDescription() : "";
                break;
        }
        setComment(comment);
    }

    /**
     * Three equally likely texts; nextInt(3) covers every case, so a comment is always set. Only
     * the first names the shooter, and it needs a non-null player.
     */
    private void generateShootComment(Context context, MessageContext c) {
        String comment;
        Random rnd = new Random();
        switch (rnd.nextInt(3)) {
            case 0:
                comment = context.getString(R.string.shot_0, event.getPlayer().getNickname());
                setComment(comment);
                break;
            case 1:
                comment = context.getString(R.string.shot_1);
                setComment(comment);
                break;
            case 2:
                comment = context.getString(R.string.shot_2);
                setComment(comment);
                break;
        }

    }

    /**
     * At index 0, one of four fixed texts is chosen. Later events are handled as passes, including
     * the possession check and the PositionedPlayer requirement.
     */
    private void generateExecuteOutComment(Context context, MessageContext c) {
        if (getEventIndex() == 0) {
            Random rnd = new Random();
            switch (rnd.nextInt(4)) {
                case 0:
                    setComment(context.getString(R.string.pass_out0));
                    break;
                case 1:
                    setComment(context.getString(R.string.pass_out1));
                    break;
                case 2:
                    setComment(context.getString(R.string.pass_out2));
                    break;
                default:
                    setComment(context.getString(R.string.pass_out3));
                    break;
            }
        } else {
            // The index is non-zero here, so generatePassComment's opening-event branch cannot be
            // taken from this path.
            generatePassComment(context, c);
        }
    }

    /**
     * At index 0, one of five touch_line texts is chosen; note that case numbers map to resource
     * numbers in reverse. Later events go to the player-named variants.
     */
    private void generateTouchComment(Context context, MessageContext c) {
        String comment;
        if (getEventIndex() == 0) {
            Random rnd = new Random();
            switch (rnd.nextInt(5)) {
                case 0:
                    comment = context.getString(R.string.touch_line_3);
                    setComment(comment);
                    break;
                case 1:
                    comment = context.getString(R.string.touch_line_2);
                    setComment(comment);
                    break;
                case 2:
                    comment = context.getString(R.string.touch_line_1);
                    setComment(comment);
                    break;
                case 3:
                    comment = context.getString(R.string.touch_line_0);
                    setComment(comment);
                    break;
                default:
                    comment = context.getString(R.string.touch_line_4);
                    setComment(comment);
                    break;
            }
        } else {
            generateTouchPlayerComment(context, c);
        }
    }
    /**
     * All three variants insert the event player's nickname, so the player must be non-null.
     */
    private void generateTouchPlayerComment(Context context, MessageContext c) {
        String comment;
        Random rnd = new Random();
        switch (rnd.nextInt(3)) {
            case 0:
                comment = context.getString(R.string.touch_0, event.getPlayer().getNickname());
                setComment(comment);
                break;
            case 1:
                comment = context.getString(R.string.touch_1, event.getPlayer().getNickname());
                setComment(comment);
                break;
            default:
                comment = context.getString(R.string.touch_2, event.getPlayer().getNickname());
                setComment(comment);
                break;
        }
    }

    /**
     * Two coin flips give three outcomes. Both 1 gives half_point filled with from and to plus a
     * space (chance 1/4); prefix 1 and score 0 gives half_end plus a space (1/4); prefix 0 gives
     * an empty string (1/2). The trailing space separates it from the sentence callers append.
     */
    private String buildPrefix(Context context, SituationContext c) {
        return c.prefixChoice == 1 ? (c.scoreChoice == 1 ? context.getString(R.string.half_point, c.from, c.to) + " " : context.getString(R.string.half_end) + " ") : "";
    }
    /**
     * Builds comment for keeper save.
     *
     * @param context
     * @param keeper the keeper
     */
    private void generateKeeperSaveComment(Context context, Player2 keeper) {
        // TODO: Refactor to messages with less logs.
        // Generate comment
        Random rnd = new Random();
        // Text is chosen from the current event's type, not from the penalty that follows. Each
        // inner draw covers every value its bound can return.
        switch (event.getEventType()) {
            case ExecuteOut:
                // Uses the same four pass_out texts as generateExecuteOutComment at index 0.
                switch (rnd.nextInt(4)) {
                    case 0:
                        setComment(context.getString(R.string.pass_out0));
                        break;
                    case 1:
                        setComment(context.getString(R.string.pass_out1));
                        break;
                    case 2:
                        setComment(context.getString(R.string.pass_out2));
                        break;
                    case 3:
                        setComment(context.getString(R.string.pass_out3));
                        break;
                }
                break;
            case ExecuteLeftCorner:
            case ExecuteRightCorner:
                // Corners reuse only the first two of the four pass_lart texts that
                // generateCornerComment uses.
                switch (rnd.nextInt(2)) {
                    case 0:
                        setComment(context.getString(R.string.pass_lart0));
                        break;
                    case 1:
                        setComment(context.getString(R.string.pass_lart1));
                        break;
                }
                break;
            case ExecuteLeftTouch:
            case ExecuteRightTouch:
                // Touches mix the two pass_slag texts with two of the touch_line texts.
                switch (rnd.nextInt(4)) {
                    case 0:
                        setComment(context.getString(R.string.pass_slag0));
                        break;
                    case 1:
                        setComment(context.getString(R.string.pass_slag1));
                        break;
                    case 2:
                        setComment(context.getString(R.string.touch_line_1));
                        break;
                    default:
                        setComment(context.getString(R.string.touch_line_0));
                        break;
                }
                break;
            default:
                // Any other type draws from keeper_save and pass_slag texts.
                switch (rnd.nextInt(4)) {
                    case 0:
                        setComment(context.getString(R.string.keeper_save0));
                        break;
                    case 1:
                        setComment(context.getString(R.string.pass_slag0));
                        break;
                    case 2:
                        setComment(context.getString(R.string.pass_slag1));
                        break;
                    case 3:
                        setComment(context.getString(R.string.keeper_save3));
                        break;
                }
                break;
        }
    }

    /**
     * At index 0, one of four pass_lart texts is chosen. Later corners get the generic dribble
     * text rather than a corner-specific one.
     */
    private void generateCornerComment(Context context, MessageContext c) {
        String comment;
        if (getEventIndex() == 0) {
            Random rnd = new Random();
            switch (rnd.nextInt(4)) {
                case 0:
                    comment = context.getString(R.string.pass_lart0);
                    setComment(comment);
                    break;
                case 1:
                    comment = context.getString(R.string.pass_lart1);
                    setComment(comment);
                    break;
                case 2:
                    comment = context.getString(R.string.pass_lart2);
                    setComment(comment);
                    break;
                default:
                    comment = context.getString(R.string.pass_lart3);
                    setComment(comment);
                    break;
            }
        } else {
            generateDribbleComment(context, c);
        }
    }

    /**
     * Five equally likely texts. The first three name the event player, the last two name the
     * opponent reference. In the shown code this is only reached from the corner path.
     */
    private void generateDribbleComment(Context context, MessageContext c) {
        String comment;
        Random rnd = new Random();
        switch (rnd.nextInt(5)) {
            case 0:
                comment = context.getString(R.string.pass_comment_0, event.getPlayer().getNickname());
                setComment(comment);
                break;
            case 1:
                comment = context.getString(R.string.pass_comment_1, event.getPlayer().getNickname());
                setComment(comment);
                break;
            case 2:
                comment = context.getString(R.string.pass_comment_2, event.getPlayer().getNickname());
                setComment(comment);
                break;
            case 3:
                comment = context.getString(R.string.pass_comment_3, c.opponentRef);
                setComment(comment);
                break;
            default:
                comment = context.getString(R.string.pass_comment_4, c.opponentRef);
                setComment(comment);
                break;
        }
    }

    /**
     * Same order of checks as generatePassComment: possession change, opening event,
     * PositionedPlayer check, then a choice between the last event and any other.
     */
    private void generateDribbleOrHoldComment(Context context, MessageContext c) {
        if (isPossessionChange()) {
            generatePossessionChangeComment(context);
        } else if (getEventIndex() == 0) {
            generateNoPlayerComment(context, c);
        } else {
            if (!(event.getPlayer() instanceof PositionedPlayer)) {
                throw new IllegalStateException(
                    "Game simulation should only be done, using selected players.");
            }
            PositionedPlayer player = (PositionedPlayer) event.getPlayer();
            // Last event of the schedule.
            if (getEventIndex() == match.getItemCount() - 1) {
                generateDribbleByPlayerComment(context, c, player);
            } else { // Return comment when possession did not change.
                generateDribbleForwardComment(context, c, player);
            }
        }
    }

    /**
     * The first draw splits into thirds. Value 0 makes a second draw from the same Random among
     * action_dribble_4/5/6, each 1/9 overall. Value 1 gives action_dribble_a. Otherwise the role
     * decides: forward before winger, with action_dribble_b for all other roles.
     */
    private void generateDribbleByPlayerComment(Context context, MessageContext c, PositionedPlayer player) {
        Random rnd = new Random();
        switch (rnd.nextInt(3)) {
            case 0:
                switch (rnd.nextInt(3)) {
                    case 0:
                        setComment(context.getString(R.string.action_dribble_4, player.getNickname()));
                        break;
                    case 1:
                        setComment(context.getString(R.string.action_dribble_5, player.getNickname()));
                        break;
                    default:
                        setComment(context.getString(R.string.action_dribble_6, player.getNickname()));
                        break;
                }
                break;
            case 1:
                setComment(context.getString(R.string.action_dribble_a, player.getNickname()));
                break;
            default:
                if (player.isForward()) {
                    setComment(context.getString(R.string.action_dribble_d, player.getNickname()));
                } else if (player.isWinger()) {
                    setComment(context.getString(R.string.action_dribble_wing, player.getNickname()));
                } else {
                    setComment(context.getString(R.string.action_dribble_b, player.getNickname()));
                }
                break;
        }
    }
    /**
     * Only centre backs get the three dribble_cb texts. Every other player reuses
     * generateDribbleByPlayerComment, so non-final events share text with the last event.
     */
    private void generateDribbleForwardComment(Context context, MessageContext c, PositionedPlayer player) {
        Random rnd = new Random();
        if (player.isCentreBack()) {
            switch (rnd.nextInt(3)) {
                case 0:
                    setComment(context.getString(R.string.dribble_cb_a, player.getNickname()));
                    break;
                case 1:
                    setComment(context.getString(R.string.dribble_cb_b, player.getNickname()));
                    break;
                default:
                    setComment(context.getString(R.string.dribble_cb, player.getNickname()));
                    break;
            }
        } else {
            generateDribbleByPlayerComment(context, c, player);
        }
    }
    
    /**
     * When the home score equals the scorer's form value, the reverse variant runs, which mirrors
     * the index tests and moves the +1 onto fromIndex.
     */
    private void generateGoalComment(Context context, MessageContext c) {
        if (state.getHomeScore() == event.getPlayer().getForm()) {
            // Reverse comment as it was a home player
            generateReverseSituationComment(context, c);
        } else {
            generateSituationComment(context, c);
        }
    }

    /**
     * Generates game situation comment.
     *
     * Different messages depending on how the _from_ and _to_ indexes compare.
     *
     * @param context
     * @param c the message context
     */
    private void generateSituationComment(Context context, MessageContext c) {
        // The +1 only affects the displayed numbers: fromIndex 2 and toIndex 1 show as 2 and 2.
        SituationContext sc = new SituationContext(c, fromIndex, toIndex + 1);

        // Order matters, because from - 1 == to also satisfies from > to and must be tested first.
        // For example, 4 vs 3 is backward, 5 vs 3 is forward, 1 vs 3 is other, and 3 vs 3 is same.
        if (fromIndex == toIndex) {
            generateSameIndexComment(context, sc);
        } else if (fromIndex - 1 == toIndex) {
            generateBackwardComment(context, sc);
        } else if (fromIndex > toIndex) {
            generateForwardComment(context, sc);
        } else {
            generateOtherSituationComment(context, sc);
        }
    }

    /**
     * If playerChoice is 1, a player text is used; tor_forward appears only when the prefix is
     * half_point, and tor_forward0 otherwise shows the score. Any other playerChoice gives a
     * dominance text about a team.
     */
    private void generateForwardComment(Context context, SituationContext sc) {
        String comment;
        String prefix = buildPrefix(context, sc);
        if (sc.playerChoice == 1) { // Generate aggressive situation comment part
            if (sc.prefixChoice == 1 && sc.scoreChoice == 1) {
                comment = prefix + context.getString(R.string.tor_forward, sc.playerName);
            } else {
                comment = prefix + context.getString(R.string.tor_forward0, sc.playerName, sc.from, sc.to);
            }
        } else {
            // Select team
            String situationTeam = sc.opponentName;
            // Here teamChoice 1 picks the home/away label. MessageContext's opponentRef does the
            // opposite and picks the label on 0.
            if (sc.teamChoice == 1) {
                situationTeam = sc.opponentLabel;
            }
            if (sc.prefixChoice == 1 && sc.scoreChoice == 1) {
                // phrasingChoice only matters when both prefix coins are 1. Every other
                // combination uses the plain dominance text.
                if (sc.phrasingChoice == 1) {
                    comment = prefix + context.getString(R.string.dominance_2, situationTeam);
                } else {
                    comment = prefix + context.getString(R.string.dominance, situationTeam);
                }
            } else {
                comment = prefix + context.getString(R.string.dominance, situationTeam);
            }
        }
        setComment(comment);
    }

    /**
     * Same decision tree as generateForwardComment, but it draws on the forward0 and dominance_1
     * resources.
     */
    private void generateBackwardComment(Context context, SituationContext sc) {
        // Select team
        String comment;
        String prefix = buildPrefix(context, sc);
        if (sc.playerChoice == 1) {
            if (sc.prefixChoice == 1 && sc.scoreChoice == 1) {
                if (sc.teamChoice != 1) {
                    sc.opponentLabel.toLowerCase();
                }
                comment = prefix + context.getString(R.string.forward0, sc.playerName);
            } else {
                comment = prefix + context.getString(R.string.tor_forward0, sc.playerName, sc.from, sc.to);
            }
        } else {
            // Select team
            String situationTeam = sc.opponentName;
            if (sc.teamChoice == 1) {
                situationTeam = sc.opponentLabel;
            }
            if (sc.prefixChoice == 1 && sc.scoreChoice == 1) {
                if (sc.phrasingChoice == 1) {
                    comment = prefix + context.getString(R.string.dominance_1_2, situationTeam);
                } else {
                    comment = prefix + context.getString(R.string.dominance_1, situationTeam);
                }
            } else {
                comment = prefix + context.getString(R.string.dominance_1, situationTeam);
            }
        }
        setComment(comment);
    }

    /**
     * Mirror of generateSituationComment, with +1 added to from instead of to. For example,
     * fromIndex 1 and toIndex 2 take the backward branch and show 2 and 2.
     */
    private void generateReverseSituationComment(Context context, MessageContext c) {
        SituationContext sc = new SituationContext(c, fromIndex + 1, toIndex);

        if (fromIndex == toIndex) {
            generateSameIndexComment(context, sc);
        } else if (fromIndex == toIndex - 1) {
            generateBackwardComment(context, sc);
        } else if (fromIndex < toIndex) {
            generateForwardComment(context, sc);
        } else {
            generateOtherSituationComment(context, sc);
        }

    }

    /**
     * Used when neither the same, adjacent nor forward case applies.
     */
    private void generateOtherSituationComment(Context context, SituationContext sc) {
        String comment;
        String prefix = buildPrefix(context, sc);
        if (sc.playerChoice == 1) { // Generate aggressive situation comment part
            if (sc.prefixChoice == 1 && sc.scoreChoice == 1) { // Generate aggressive situation what team comment part
                String situationTeam;
                // In this player branch teamChoice 1 picks the opponent's name and 0 the
                // lowercased label, which is the reverse of the team-only branch below.
                if (sc.teamChoice == 1) { // TODO Create reusable code
                    situationTeam = sc.opponentName;
                } else {
                    situationTeam = sc.opponentLabel.toLowerCase();
                }
                comment = prefix + context.getString(R.string.flaw, sc.playerName, situationTeam);
            } else {
                comment = prefix + context.getString(R.string.tor_forward0, sc.playerName, sc.from, sc.to);
            }
        } else {
            // Select team
            String situationTeam = sc.opponentName;
            if (sc.teamChoice == 1) {
                situationTeam = sc.opponentLabel;
            }
            if (sc.prefixChoice == 1 && sc.scoreChoice == 1) {
                if (sc.phrasingChoice == 1) {
                    comment = prefix + context.getString(R.string.aggressive_2, situationTeam);
                } else {
                    comment =  prefix + context.getString(R.string.aggressive_1, situationTeam);
                }
            } else {
                comment = prefix + context.getString(R.string.aggressive_1, situationTeam);
            }
        }
        setComment(comment);
    }

    /**
     * Reads the fromIndex field rather than sc.from, so the test is on the unadjusted index.
     */
    private void generateSameIndexComment(Context context, SituationContext sc) {
        String comment;
        String prefix = buildPrefix(context, sc);
        // When fromIndex is 0, a stabilise text is used whatever the score coins show, although
        // the prefix can still be prepended.
        if (fromIndex == 0) {
            // Generate stabilise situation comment part
            if (sc.playerChoice == 1) { // Generate stabilise situation comment part
                comment =  prefix + context.getString(R.string.stabilise, sc.playerName);
            } else {
                if (sc.teamChoice == 1) {
                    comment = prefix + context.getString(R.string.stabilise, sc.opponentName);
                } else {
                    comment = prefix + context.getString(R.string.stabilise2, sc.opponentLabel);
                }
            }
        } else {
            if (sc.playerChoice == 1) { // Generate aggressive situation comment part
                if (sc.prefixChoice == 1 && sc.scoreChoice == 1) { // Generate aggressive situation what team comment part
                    String situationTeam;
                    if (sc.teamChoice == 1) { // TODO Create reusable code
                        situationTeam = sc.opponentName;
                    } else {
                        situationTeam = sc.opponentLabel.toLowerCase();
                    }
                    comment = prefix + context.getString(R.string.forward_0, sc.playerName, situationTeam);
                } else {
                    comment = prefix + context.getString(R.string.tor_forward0, sc.playerName, sc.from, sc.to);
                }
            } else {
                // Select team
                String situationTeam = sc.opponentName;
                if (sc.teamChoice == 1) {
                    situationTeam = sc.opponentLabel;
                }
                if (sc.prefixChoice == 1 && sc.scoreChoice == 1) {
                    if (sc.phrasingChoice == 1) {
                        comment =  prefix + context.getString(R.string.forward_1_2, situationTeam);
                    } else {
                        comment = prefix + context.getString(R.string.forward_1, situationTeam);
                    }
                } else {
                    // When the prefix is not half_point, the score numbers are placed in the
                    // sentence itself.
                    comment = prefix + context.getString(R.string.forward_1_score, situationTeam, sc.from, sc.to);
                }
            }
        }
        setComment(comment);
    }

    /**
     * <p>Build penalty event comment for Keepers. </p>
     *
     * @return true if a comment was generated
     */
    private boolean tryGenerateKeeperPenaltyComment(Context context) {
        // Handle event index for special event with Penalty and following keeper save
        // TODO Refactor, by getting keeper from state event (apply to all event types?)
        if (getEventIndex() + 1 < match.getItemCount()) {
            MatchEvent nextEvent = match.getItems().get(getEventIndex() + 1);
            // Fires only when a penalty follows and the current event is not a goal.
            if (nextEvent.getEventType() == EventType.ExecutePenalty && event.getEventType() != EventType.Goal) {
                // Form of the penalty taker, compared against club ids below.
                int formId = nextEvent.getPlayer().getForm();
                Lineup team = state.getHomeTeam().getBorder();
                // If the home lineup's club id matches the taker's form, the keeper comes from the
                // away lineup; otherwise from the home lineup.
                Lineup from = team.getClubId() == formId ?
                    state.getAwayTeam().getBorder() : team;
                Player2 keeper = from.findPlayerByPosition(Position.GK);
                // Replaces the player on this event object, so getTeamId and any later reader of
                // the event see the keeper instead.
                if (keeper != null) {
                    // Assign keeper for proper rendering
                    event.setPlayer(keeper);
                }
                // Generate comment
                generateKeeperSaveComment(context, keeper);
                // true tells generateComment to skip the type dispatch.
                return true;
            }
        }
        return false;
    }

    public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDelayMillis(long delayMillis) {
		this.delayMillis = delayMillis;
	}

    /**
     * A null schedule leaves period unchanged.
     */
    public void setMatch(Schedule match) {
        this.match = match;
        if (this.match != null) {
            setPeriod(this.match.getOffset());
        }
    }

    public void setState(Match state) {
        this.state = state;
    }

    public void setEvent(MatchEvent event) {
        this.event = event;
    }

    public void setFromIndex(int val) {
		fromIndex = val;
	}

    public void setToIndex(int val) {
        toIndex = val;
    }

    /**
     * Sets the game event index for the current comment.
     *
     * @param eventIndex the index of the event
     */
    public void setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getTeamId() {
        // Returns -1 when there is no event or no player. Otherwise this is the form of the event's player.
        return event != null && event.getPlayer() != null ? event.getPlayer().getForm() : -1;
    }

    public String getComment() {
		return comment;
	}

	public long getDelayMillis() {
		return delayMillis;
	}

    public Schedule getMatch() {
        return match;
    }

    public MatchEvent getEvent() {
        return event;
    }

    /**
     * Returns the index of the current game event.
     *
     * @return the event index
     */
    public int getEventIndex() {
        return eventIndex;
    }

    /**
     * Get the period of the event, taken from the schedule offset.
     *
     * @return the event period
     */
    public int getPeriod() {
        return period;
    }

    /**
     * null when the schedule was empty at construction.
     */
    public EventType getEventType() {
        return event != null ? event.getEventType() : null;
    }

    /**
     * Stores rendering context for the situation comments.
     */
    private static class SituationContext extends MessageContext {
        /**
         * Numbers shown in goal texts. Callers have already added +1 to one of the two indexes.
         */
        private int from;
        private int to;
        /**
         * Together with scoreChoice, drives buildPrefix and decides whether the tor and dominance
         * variants apply; each is 0 or 1.
         */
        private int prefixChoice;
        private int scoreChoice;
        private int spareChoice;
        /**
         * Chooses between two phrasings, but only when prefixChoice and scoreChoice are both 1.
         */
        private int phrasingChoice;

        private SituationContext(MessageContext c, int from, int to) {
            // Copying the base context keeps the names, references and the teamChoice and
            // playerChoice draws made for this event. The four new fields are fresh draws.
            super(c);
            this.from = from;
            this.to = to;
            Random rnd = new Random();
            this.prefixChoice = rnd.nextInt(2);
            this.scoreChoice = rnd.nextInt(2);
            this.spareChoice = rnd.nextInt(2);
            this.phrasingChoice = rnd.nextInt(2);
        }
    }

    /**
     * Stores rendering context for the comments.
     */
    private static class MessageContext {
        /** The player nickname. */
        protected String playerName;
        /** The opposing team name. */
        protected String opponentName;
        /**
         * Localized home_team or away_team resource for the opposing side, as opposed to the
         * team's own name.
         */
        protected String opponentLabel;
        /** The player team name. */
        protected String teamName;
        /**
         * Localized label for the player's own side.
         */
        protected String teamLabel;
        /**
         * Coin flip of 0 or 1. A value of 0 makes opponentRef and teamRef use the labels instead
         * of the names.
         */
        protected int teamChoice;
        /**
         * Coin flip of 0 or 1. Goal comments choose a player-focused text when it is 1.
         */
        protected int playerChoice;
        /**
         * Either opponentName or opponentLabel, depending on teamChoice.
         */
        protected String opponentRef;
        protected String teamRef;
        /**
         * Creates the context for the comments.
         *
         * @param context
         * @param state
         */
        protected MessageContext(Context context, MatchEvent event, Match state) {
            // Without a player, every name and label stays null, so both references end up null
            // too.
            if (event.getPlayer() != null) {
                playerName = event.getPlayer().getNickname();
                // Uses the same form-versus-home-score test as generateGoalComment. When they
                // match, the opponent is the away team.
                if (event.getPlayer().getForm() == state.getHomeScore()) {
                    opponentName = state.getAwayTeam().getLabel();
                    opponentLabel = context.getString(R.string.away_team);
                    teamName = state.getHomeTeam().getLabel();
                    teamLabel = context.getString(R.string.home_team);
                } else {
                    opponentName = state.getHomeTeam().getLabel();
                    opponentLabel = context.getString(R.string.home_team);
                    teamName = state.getAwayTeam().getLabel();
                    teamLabel = context.getString(R.string.away_team);
                }
            }
            // The draws happen even when there is no player.
            Random rnd = new Random();
            teamChoice = rnd.nextInt(2);
            playerChoice = rnd.nextInt(2);
            opponentRef = opponentName;
            if (teamChoice == 0) {
                opponentRef = opponentLabel;
            }
            teamRef = teamName;
            if (teamChoice == 0) {
                teamRef = teamLabel;
            }
        }

        /**
         * Copy context.
         *
         * @param c the context to copy
         */
        protected MessageContext(MessageContext c) {
            // Copies every field one by one, without redrawing teamChoice or playerChoice.
            playerName = c.playerName;
            opponentName = c.opponentName;
            opponentLabel = c.opponentLabel;
            teamName = c.teamName;
            teamLabel = c.teamLabel;
            teamChoice = c.teamChoice;
            playerChoice = c.playerChoice;
            opponentRef = c.opponentRef;
            teamRef = c.teamRef;
        }
    }
}
