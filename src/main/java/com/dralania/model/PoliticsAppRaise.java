package com.dralania.model;

/**
 * The appraisal row of the politics detail list: the publisher's rating (1..5, 0 = not yet
 * rated) of the reply to the item interactionId.
 */
public class PoliticsAppRaise implements IPoliticsDetail {
    public long interactionId;
    public int score;

    public PoliticsAppRaise(long interactionId, int score) {
        this.interactionId = interactionId;
        this.score = score;
    }
}
