package com.fenralia.datacollect.datamodel;

/** The kinds of report the collector takes. */
public enum EventType {
    onAppInitEvent, onAppBeatEvent, onButtonClick, onPageBeatEvent, onPageStartEvent, onPageCloseEvent, onRegistEvent, onCustomEvent
}
