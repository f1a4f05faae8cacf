/*
 * Orientation values that make up one part of an EAdsState combination.
 */
package com.fenneza.core.models.enums;

public enum EAdsOrientation{PORTRAIT,LANDSCAPE}
