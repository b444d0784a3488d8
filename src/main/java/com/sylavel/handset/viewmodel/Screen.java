package com.sylavel.handset.viewmodel;

/** The onboarding steps a screen can send the user to. */
public enum Screen {
    /** The first step, greeting the user. */
    WELCOME,
    /** The step presenting what a subscription offers. */
    SUBSCRIPTION_FEATURE
}
