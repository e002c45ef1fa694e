package com.fenralia.app.model.interfaces;

import android.os.Bundle;

/** An activity that runs the interaction (ambush) actions of the page that is chosen. */
public interface IInteractTrigger {
    /** Forgets the action of the page chosen before. */
    void clearLastAction();

    /** Runs the ambush action of the page whose arguments are given. */
    void triggerAmbushAction(Bundle fragmentArguments);
}
