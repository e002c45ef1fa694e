package com.fenralia.app.appfactory.utils;

/** An area of the server's area tree (api/cities): read with Gson. */
public class CityBean {
    private int id;
    private int parentId;
    private String name;
    private String cityCode;
    private String mergerName;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getCityCode() {
        return cityCode;
    }

    /** The names of the area and of those above it, e.g. "宁夏,银川". */
    public String getMergerName() {
        return mergerName;
    }

    @Override
    public String toString() {
        return name;
    }
}
