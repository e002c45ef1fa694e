package com.dralania.model.detail;

import com.dralania.model.list.PoliticsListItem;

/**
 * The answer of api/politics/{id}: {"state": true, "data": item}, or state false and a message
 * for an item the server does not know.
 */
public class PoliticsDetailResult {
    public boolean state;
    public String message;
    public PoliticsListItem data;
}
