package com.fenralia.app.interactsdk.utils;

/** The log tag of the interaction (ambush) actions. */
public class InteractTAG {
    public static final String TAG = "Interact";
}
