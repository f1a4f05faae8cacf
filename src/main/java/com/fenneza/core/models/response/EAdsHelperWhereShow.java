/*
 * Maps a text value from the server to a placement constant, falling back to NONE.
 */
package com.fenneza.core.models.response;

public enum EAdsHelperWhereShow{
    TOP("gora"), BOTTOM("dol"), NONE("brak");
    private String text;

    EAdsHelperWhereShow(String text) {
        this.text = text;
    }

    /**
     * Compares the input case-insensitively with each constant's text, so "DOL" gives BOTTOM. Null
     * or unmatched text gives NONE, never null.
     */
    public static EAdsHelperWhereShow fromString(String text) {
        if (text != null) {
            for (EAdsHelperWhereShow b : EAdsHelperWhereShow.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return NONE;
    }
}
