/*
 * Lists twelve personality traits, each tied to a fixed integer code from 30 to 41. fromCode turns
 * a stored code back into a constant, and getLabel fetches the localized name from Android string
 * resources through a Context; both switch on the same codes, so a new trait needs a matching case
 * in each.
 */
package app.model;

import android.content.Context;

import resources.Res;

public enum Personality {
    Immature(30),
    Ambitious(31),
    Arrogant(32),
    Aggressive(33),
    Calm(34),
    Charismatic(35),
    Thoughtful(36),
    Loyal(37),
    Optimistic(38),
    Pessimistic(39),
    Responsible(40),
    Selfish(41);

    private int code;

    private Personality(int code) {
        setCode(code);
    }

    /**
     * Reverse lookup by code; for example, 34 returns Calm. Any code outside 30 to 41 throws
     * IllegalArgumentException instead of returning null.
     */
    public static Personality fromCode(int code) {
        switch (code) {
            case 30: {
                return Immature;
            }
            case 31: {
                return Ambitious;
            }
            case 32: {
                return Arrogant;
            }
            case 33: {
                return Aggressive;
            }
            case 34: {
                return Calm;
            }
            case 35: {
                return Charismatic;
            }
            case 36: {
                return Thoughtful;
            }
            case 37: {
                return Loyal;
            }
            case 38: {
                return Optimistic;
            }
            case 39: {
                return Pessimistic;
            }
            case 40: {
                return Responsible;
            }
            case 41: {
                return Selfish;
            }
        }

        throw new IllegalArgumentException("An unknown personality code: " + code);
    }

    /**
     * Switches on the code rather than on the constant, so each code needs both a case here and a
     * string resource in Res. Every case calls the context, so a null context throws
     * NullPointerException.
     */
    public String getLabel(Context context) {
        switch (this.getCode()) {
            case 30: {
                return context.getString(Res.personalityImmature);
            }
            case 31: {
                return context.getString(Res.personalityAmbitious);
            }
            case 32: {
                return context.getString(Res.personalityArrogant);
            }
            case 33: {
                return context.getString(Res.personalityAggressive);
            }
            case 34: {
                return context.getString(Res.personalityCalm);
            }
            case 35: {
                return context.getString(Res.personalityCharismatic);
            }
            case 36: {
                return context.getString(Res.personalityThoughtful);
            }
            case 37: {
                return context.getString(Res.personalityLoyal);
            }
            case 38: {
                return context.getString(Res.personalityOptimistic);
            }
            case 39: {
                return context.getString(Res.personalityPessimistic);
            }
            case 40: {
                return context.getString(Res.personalityResponsible);
            }
            case 41: {
                return context.getString(Res.personalitySelfish);
            }
        }

        // Reached only when the code lies outside 30 to 41, which no declared constant has unless
        // setCode has changed it.
        throw new IllegalArgumentException("An unknown personality code: " + code);
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
