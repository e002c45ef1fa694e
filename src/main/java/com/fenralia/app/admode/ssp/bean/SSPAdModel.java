package com.fenralia.app.admode.ssp.bean;

import com.fenralia.app.admode.IAdResults;

import java.util.ArrayList;
import java.util.List;

/** An ad answer of the ad platform: its ads (IAdResultItem each) in display order. */
public class SSPAdModel implements IAdResults {
    private final List<Object> adResults = new ArrayList<>();

    @Override
    public List<?> getAdResults() {
        return adResults;
    }
}
