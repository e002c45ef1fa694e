package com.fenralia.app.user.model;

/**
 * The signed-in user as LoginBroadcast hands it to its listeners.
 */
public interface IUserInfo {
}
