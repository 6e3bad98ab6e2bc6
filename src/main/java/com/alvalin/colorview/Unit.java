/*
 * Lists size-unit suffixes, each with a scale factor, and finds which unit a number string ends
 * with.
 */
package com.alvalin.colorview;

public enum  Unit {
    PERCENT("%"),
    PT("pt"),
    PX("px"),
    MM("mm", 100.0f);

    public final float mScaleFactor;
    public final String mAbbreviation;

    private Unit(final String pAbbreviation) {
        this(pAbbreviation, 1);
    }

    private Unit(final String pAbbreviation, final float pScaleFactor) {
        this.mAbbreviation = pAbbreviation;
        this.mScaleFactor = pScaleFactor;
    }

    /**
     * Checks units in declaration order and returns the first suffix match, or null; for example,
     * "12px" gives PX.
     */
    public static Unit matches(final String pNumberUnitDescription) {
        for (Unit u : Unit.values()) {
            if (pNumberUnitDescription.endsWith(u.mAbbreviation)) {
                return u;
            }
        }
        return null;
    }
}
