package com.fenralia.app.appfactory.activity.setting;

/** A feedback category offered by the server: its id (sent with the feedback) and its name. */
public class FeedBackItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name, as the category label shows it. */
    @Override
    public String toString() {
        return name;
    }
}
