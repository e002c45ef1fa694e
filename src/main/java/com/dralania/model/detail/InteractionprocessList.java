package com.dralania.model.detail;

/**
 * One tracked step of a politics item, as listed in the item's interactionprocessList.
 */
public class InteractionprocessList {
}
