/*
 * Maps integer event codes to event kinds and back, and turns each kind into a localized sentence
 * through ResourceStrings. The codes fall into separate groups for play actions, match-phase
 * markers and injuries. fromCode turns a stored code into a constant, and describe fills the
 * chosen string resource with a player nickname and, for some kinds, a second name. MatchEvent
 * writes the code when it is put in a Parcel and rebuilds the constant from it when read back.
 */
package app.model;

import app.resources.ResourceIds2;
import app.text.ResourceStrings;

/**
 * Each constant carries the integer code that fromCode maps back to it, so the constructor
 * argument and the matching case below must be kept in step when a constant is added or
 * renumbered.
 */
public enum EventType {
    /**
     * fromCode returns this for any code that has no case, and describe gives it an empty string.
     */
    Unknown(-1),
    Goal(1),
    Pass(2),
    Dribble(3),
    Hold(4),
    Shoot(5),
    ExecuteOut(6),
    ExecuteLeftTouch(7),
    ExecuteRightTouch(8),
    ExecuteLeftCorner(9),
    ExecuteRightCorner(10),
    ExecutePenalty(11),
    ExecuteFoul(12),
    Foul(13),
    YellowCard(15),
    RedCard(16),
    Penalty(17),
    Substitute(18),
    GameStart(51),
    FirstHalfEnd(52),
    SecondHalfEnd(53),
    ExtraTimeStart(54),
    ExtraTimeEnd(55),
    PenaltiesStart(56),
    PenaltiesEnd(57),
    InjuryFoot(101),
    InjuryAnkle(102),
    InjuryAchilles(103),
    InjuryCalf(104),
    InjuryShin(105),
    InjuryHamstring(106),
    InjuryKnee(107),
    InjuryThigh(108),
    InjuryHip(109),
    InjuryLowerBack(110),
    InjuryAbdominal(111),
    InjuryBack(112),
    InjuryNeck(113),
    InjuryHead(114);

    /**
     * Stores the code through setCode. Enum constants are single shared instances, so a later
     * setCode call changes the code that every MatchEvent writes for that kind. fromCode still
     * maps by the fixed literals below.
     */
    EventType(int code) {
        setCode(code);
    }

    /**
     * Matches on literal case values, not on each constant's stored code. Any unlisted value, for
     * example 14, 0 or -1, yields Unknown, so an unexpected code read from a Parcel never throws.
     */
    public static EventType fromCode(int code) {
        switch (code) {
            case 1: return Goal;
            case 2: return Pass;
            case 3: return Dribble;
            case 4: return Hold;
            case 5: return Shoot;
            case 6: return ExecuteOut;
            case 7: return ExecuteLeftTouch;
            case 8: return ExecuteRightTouch;
            case 9: return ExecuteLeftCorner;
            case 10: return ExecuteRightCorner;
            case 11: return ExecutePenalty;
            case 12: return ExecuteFoul;
            case 13: return Foul;
            case 15: return YellowCard;
            case 16: return RedCard;
            case 17: return Penalty;
            case 18: return Substitute;

            case 51: return GameStart;
            case 52: return FirstHalfEnd;
            case 53: return SecondHalfEnd;
            case 54: return ExtraTimeStart;
            case 55: return ExtraTimeEnd;
            case 56: return PenaltiesStart;
            case 57: return PenaltiesEnd;

            case 101: return InjuryFoot;
            case 102: return InjuryAnkle;
            case 103: return InjuryAchilles;
            case 104: return InjuryCalf;
            case 105: return InjuryShin;
            case 106: return InjuryHamstring;
            case 107: return InjuryKnee;
            case 108: return InjuryThigh;
            case 109: return InjuryHip;
            case 110: return InjuryLowerBack;
            case 111: return InjuryAbdominal;
            case 112: return InjuryBack;
            case 113: return InjuryNeck;
            case 114: return InjuryHead;

            default: return Unknown;
        }
    }

    /**
     * Picks a string resource by kind and fills it. Goal, Penalty and the phase markers take no
     * arguments. Pass, Foul and Substitute take both names. Every other kind takes nickname alone,
     * so assistName reaches the formatter only for those three kinds.
     */
    public String describe(String nickname, String assistName) {
        switch (this) {
            case Goal:
                return ResourceStrings.getString(ResourceIds2.event_goal);
            case Pass:
                // nickname and then assistName are the two format arguments, in that order; Foul
                // and Substitute use the same order.
                return ResourceStrings.formatString(ResourceIds2.event_pass, nickname, assistName);
            case Dribble:
                return ResourceStrings.formatString(ResourceIds2.event_dribble, nickname);
            case Hold:
                return ResourceStrings.formatString(ResourceIds2.event_hold, nickname);
            case Shoot:
                return ResourceStrings.formatString(ResourceIds2.event_shoot, nickname);
            case ExecuteOut:
                return ResourceStrings.formatString(ResourceIds2.event_execute_out, nickname);
            case ExecuteLeftTouch:
                return ResourceStrings.formatString(ResourceIds2.event_execute_left_touch, nickname);
            case ExecuteRightTouch:
                return ResourceStrings.formatString(ResourceIds2.event_execute_right_touch, nickname);
            case ExecuteLeftCorner:
                return ResourceStrings.formatString(ResourceIds2.event_execute_left_corner, nickname);
            case ExecuteRightCorner:
                return ResourceStrings.formatString(ResourceIds2.event_execute_right_corner, nickname);
            case ExecutePenalty:
                return ResourceStrings.formatString(ResourceIds2.event_execute_penalty, nickname);
            case ExecuteFoul:
                return ResourceStrings.formatString(ResourceIds2.event_execute_foul, nickname);
            case Foul:
                return ResourceStrings.formatString(ResourceIds2.event_foul, nickname, assistName);
            case YellowCard:
                return ResourceStrings.formatString(ResourceIds2.event_yellow_card, nickname);
            case RedCard:
                return ResourceStrings.formatString(ResourceIds2.event_red_card, nickname);

            // Unlike ExecutePenalty, this returns fixed text with no player name in it.
            case Penalty:
                return ResourceStrings.getString(ResourceIds2.event_penalty);
            case Substitute:
                return ResourceStrings.formatString(ResourceIds2.event_substitute, nickname, assistName);

            // GameStart through PenaltiesEnd describe the match clock rather than a player, so no
            // names are formatted in.
            case GameStart:
                return ResourceStrings.getString(ResourceIds2.event_game_start);
            case FirstHalfEnd:
                return ResourceStrings.getString(ResourceIds2.event_first_half_end);
            case SecondHalfEnd:
                return ResourceStrings.getString(ResourceIds2.event_second_half_end);
            case ExtraTimeStart:
                return ResourceStrings.getString(ResourceIds2.event_extra_time_start);
            case ExtraTimeEnd:
                return ResourceStrings.getString(ResourceIds2.event_extra_time_end);
            case PenaltiesStart:
                return ResourceStrings.getString(ResourceIds2.event_penalties_start);
            case PenaltiesEnd:
                return ResourceStrings.getString(ResourceIds2.event_penalties_end);

            // All injury kinds share the event_injury pattern, with the localized body-part text
            // as the second argument. For InjuryKnee the pattern gets the nickname and the
            // injury_knee text.
            case InjuryFoot:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_foot));
            case InjuryAnkle:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_ankle));
            case InjuryAchilles:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_achilles));
            case InjuryCalf:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_calf));
            case InjuryShin:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_shin));
            case InjuryHamstring:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_hamstring));
            case InjuryKnee:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_knee));
            case InjuryThigh:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_thigh));
            case InjuryHip:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_hip));
            case InjuryLowerBack:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_lower_back));
            case InjuryAbdominal:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_abdominal));
            case InjuryBack:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_back));
            case InjuryNeck:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_neck));
            case InjuryHead:
                return ResourceStrings.formatString(ResourceIds2.event_injury, nickname,
                        ResourceStrings.getString(ResourceIds2.injury_head));
        }
        // Reached only for Unknown, the one constant without a case in the switch.
        return "";
    }

    public int getCode() {
        return code;
    }
    /**
     * Public, so callers can change a constant's code at runtime; see the constructor.
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Set for each constant from its constructor argument. MatchEvent writes this value as the
     * Parcel form of the event kind.
     */
    private int code;
}
