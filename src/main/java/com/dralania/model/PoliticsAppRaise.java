package com.dralania.model;

/**
 * The appraisal row of the politics detail list.
 */
public class PoliticsAppRaise implements IPoliticsDetail {
}
