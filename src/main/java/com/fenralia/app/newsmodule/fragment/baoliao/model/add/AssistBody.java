/*
 * Request body pairing an interaction id with a user id.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

public class AssistBody {
    public String interactionId;
    public String userId;
}
