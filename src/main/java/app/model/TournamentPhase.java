/*
 * Lists the knockout stages of a tournament, each tied to a string resource that supplies its
 * display label. fromKey turns either a fixed key or a localized label back into a constant.
 * toString gives the localized label, so a phase shown to the user can be parsed again by fromKey.
 */
package app.model;

import app.resources.ResourceIds;
import app.text.ResourceStrings;

public enum TournamentPhase
{
    PreliminaryRound1(ResourceIds.tournament_phase_pre_round_1),
    PreliminaryRound2(ResourceIds.tournament_phase_pre_round_2),
    PreliminaryRound3(ResourceIds.tournament_phase_pre_round_3),
    RoundOf64(ResourceIds.tournament_phase_round_of_64),
    RoundOf32(ResourceIds.tournament_phase_round_of_32),
    RoundOf16(ResourceIds.tournament_phase_round_of_16),
    RoundOf8(ResourceIds.tournament_phase_round_of_8),
    SemiFinal(ResourceIds.tournament_phase_semi_final),
    Final(ResourceIds.tournament_phase_final),
    None(ResourceIds.none);

    /**
     * String resource id looked up on each toString call rather than cached.
     */
    private final int labelRes;

    TournamentPhase(int labelRes) {
        this.labelRes = labelRes;
    }

    /**
     * Fixed lowercase keys are matched first. Any other value is compared with each phase's
     * localized label in declaration order, and the first match wins. For example "final" returns
     * Final directly, while the label text of SemiFinal reaches SemiFinal through the fallback. A
     * null key throws NullPointerException from the string switch. A value matching neither set
     * throws IllegalArgumentException.
     */
    public static TournamentPhase fromKey(String key) {
        switch (key) {
            case "pre_round_1":
                return PreliminaryRound1;
            case "pre_round_2":
                return PreliminaryRound2;
            case "pre_round_3":
                return PreliminaryRound3;
            case "round_of_64":
                return RoundOf64;
            case "round_of_32":
                return RoundOf32;
            case "round_of_16":
                return RoundOf16;
            case "round_of_8":
                return RoundOf8;
            case "semi_final":
                return SemiFinal;
            case "final":
                return Final;
            case "none":
                return None;

            // localized values fall-back
            default:
                // A value equal to one of the fixed keys was already handled above, even if some
                // label has the same text. If two labels share a text, the earlier constant wins.
                if (ResourceStrings.getString(ResourceIds.tournament_phase_pre_round_1).equals(key))
                    return PreliminaryRound1;
                if (ResourceStrings.getString(ResourceIds.tournament_phase_pre_round_2).equals(key))
                    return PreliminaryRound2;
                if (ResourceStrings.getString(ResourceIds.tournament_phase_pre_round_3).equals(key))
                    return PreliminaryRound3;
                if (ResourceStrings.getString(ResourceIds.tournament_phase_round_of_64).equals(key))
                    return RoundOf64;
                if (ResourceStrings.getString(ResourceIds.tournament_phase_round_of_32).equals(key))
                    return RoundOf32;
                if (ResourceStrings.getString(ResourceIds.tournament_phase_round_of_16).equals(key))
                    return RoundOf16;
                if (ResourceStrings.getString(ResourceIds.tournament_phase_round_of_8).equals(key))
                    return RoundOf8;
                if (ResourceStrings.getString(ResourceIds.tournament_phase_semi_final).equals(key))
                    return SemiFinal;
                if (ResourceStrings.getString(ResourceIds.tournament_phase_final).equals(key))
                    return Final;
                if (ResourceStrings.getString(ResourceIds.none).equals(key))
                    return None;
                throw new IllegalArgumentException("An unknown tournament phase: " + key);
        }
    }

    @Override
    public String toString()
    {
        // The label is loaded afresh on every call, so fromKey(phase.toString()) finds the phase
        // through the fallback when its label is unique.
        return ResourceStrings.getString(labelRes);
    }
}
