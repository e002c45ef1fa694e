package com.fenralia.app.model.eventbus.event;

/**
 * EventBus event posted when the user logged in or out.
 */
public class LoginEvent {
}
