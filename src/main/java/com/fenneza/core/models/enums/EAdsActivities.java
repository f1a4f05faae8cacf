/*
 * Screen values that make up one part of an EAdsState combination.
 */
package com.fenneza.core.models.enums;

public enum EAdsActivities{MAIN_ACTIVITY,PREVIEW_ACTIVITY}
