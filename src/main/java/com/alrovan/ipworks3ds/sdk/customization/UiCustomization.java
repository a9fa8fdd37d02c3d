package com.alrovan.ipworks3ds.sdk.customization;

/**
 * The look of the challenge screens, as the app gives it to initialize.
 */
public class UiCustomization {
}
