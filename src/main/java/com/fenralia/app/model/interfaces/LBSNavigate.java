package com.fenralia.app.model.interfaces;

/** A list page of a location (LBS) catalog, whose city chooser entry can be shown or hidden. */
public interface LBSNavigate {
    void setChooseLocationVisible(boolean chooseLocationVisible);

    boolean getChooseLocationVisible();
}
