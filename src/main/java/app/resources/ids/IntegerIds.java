/*
 * Holds a literal id and a plurals id read from R.
 */
package app.resources.ids;

import app.resources.R;

public abstract class IntegerIds {
    public static int integer_7f100000 = 0x7f100000;

    public static int badge_description_general = R.plurals.badge_description_general;
}
