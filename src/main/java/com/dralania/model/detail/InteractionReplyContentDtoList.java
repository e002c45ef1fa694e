package com.dralania.model.detail;

/**
 * A reply to a politics item, as listed in the item's interactionReplyDtoList.
 */
public class InteractionReplyContentDtoList {
}
