/*
 * Device-type values that make up one part of an EAdsState combination.
 */
package com.fenneza.core.models.enums;

public enum EDevice{PHONE,TABLET}
