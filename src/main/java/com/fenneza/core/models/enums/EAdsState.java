/*
 * Names every combination of screen, device type and orientation as a single constant, so a triple
 * can be handled as one value. Each constant keeps its three parts in final fields set by the
 * constructor, and getValue maps a triple back to its constant.
 */
package com.fenneza.core.models.enums;

import static com.fenneza.core.models.enums.EAdsActivities.MAIN_ACTIVITY;
import static com.fenneza.core.models.enums.EAdsActivities.PREVIEW_ACTIVITY;
import static com.fenneza.core.models.enums.EAdsOrientation.LANDSCAPE;
import static com.fenneza.core.models.enums.EAdsOrientation.PORTRAIT;
import static com.fenneza.core.models.enums.EDevice.PHONE;
import static com.fenneza.core.models.enums.EDevice.TABLET;

public enum EAdsState {

    MAIN_PHONE_PORTRAIT(MAIN_ACTIVITY,PHONE,PORTRAIT),
    MAIN_PHONE_LANDSCAPE(MAIN_ACTIVITY,PHONE,LANDSCAPE),
    MAIN_TABLET_PORTRAIT(MAIN_ACTIVITY,TABLET,PORTRAIT),
    MAIN_TABLET_LANDSCAPE(MAIN_ACTIVITY,TABLET,LANDSCAPE),
    PREVIEW_PHONE_PORTRAIT(PREVIEW_ACTIVITY,PHONE,PORTRAIT),
    PREVIEW_PHONE_LANDSCAPE(PREVIEW_ACTIVITY,PHONE,LANDSCAPE),
    PREVIEW_TABLET_PORTRAIT(PREVIEW_ACTIVITY,TABLET,PORTRAIT),
    PREVIEW_TABLET_LANDSCAPE(PREVIEW_ACTIVITY,TABLET,LANDSCAPE);

    /**
     * These fields are compared by identity in getValue, so each constant's triple must stay
     * unique for the lookup to stay unambiguous.
     */
    private final EAdsActivities activity;
    private final EDevice device;
    private final EAdsOrientation orientation;

    EAdsState(EAdsActivities activity, EDevice device, EAdsOrientation orientation) {
        this.activity = activity;
        this.device = device;
        this.orientation = orientation;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose three parts equal
     * the arguments. Each of the 2×2×2 triples appears exactly once, so any non-null triple finds
     * one match: (PREVIEW_ACTIVITY, TABLET, LANDSCAPE) gives PREVIEW_TABLET_LANDSCAPE. A null
     * argument matches no constant and yields null.
     */
    public static EAdsState getValue(EAdsActivities activity, EDevice device, EAdsOrientation orientation) {
        for (EAdsState s : EAdsState.values()) {
            if (s.activity == activity && s.device == device && s.orientation == orientation) {
                return s;
            }
        }
        return null;
    }
}
