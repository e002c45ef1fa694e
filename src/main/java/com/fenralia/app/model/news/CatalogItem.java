/*
 * Holds one navigation column's settings and moves them between screens by writing them into a
 * Parcel and reading them back. A Parcel carries no field names, so the protected constructor must
 * read the fields in exactly the order writeToParcel writes them. CREATOR rebuilds an item from
 * that stream, and nested sub-catalogs are rebuilt through the same CREATOR. Most fields are
 * public, while the two politics fields are private and reached through accessors, whose getters
 * also serve ICatalogNav.
 */
package com.fenralia.app.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.StyleOther;
import com.fenralia.app.reslib.interfaces.ICatalogNav;
import com.fenralia.app.reslib.model.LBSItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A catalog (navigation column) that lists or opens news: its id and name, the kind of page it is
 * (catalog_type), its list style, its sub-catalogs, its city choice for location columns and its
 * politics settings. Passed between screens as a Parcelable.
 */
public class CatalogItem implements Parcelable, ICatalogNav {
    public String catid;
    public String catname;
    public String catalog_type;
    /** The category of the navigation entry this catalog was built from. */
    public String category;
    public int catalogStyle;
    private int politics_type;
    private String politics_identification;
    public String lbsNavigateDataId;
    /**
     * Items made with the no-argument constructor start at LBSItem.TYPE_DEFAULT, while the Parcel
     * constructor overwrites this with the value that was written.
     */
    public int lbs_ide = LBSItem.TYPE_DEFAULT;
    public LBSItem lbsItem;
    public List<LBSItem> lbsItemList;
    public List<CatalogItem> catalogItems;
    public AfpAdCatalog afpAdCatalog;
    public StyleOther styleOther;
    public Navigate navigate;
    /**
     * Neither written nor read by the Parcel methods, so a copy rebuilt from a Parcel has this
     * null.
     */
    public ArrayList<Object> ambushArrayList;
    /** Set on the entry a chooser list shows as picked; not kept in the Parcel form. */
    public boolean isAudioSelected;

    public CatalogItem() {
    }

    /**
     * A new field must be added at the same position here and in writeToParcel, or every later
     * field reads the wrong bytes.
     */
    protected CatalogItem(Parcel in) {
        catid = in.readString();
        catname = in.readString();
        catalog_type = in.readString();
        category = in.readString();
        catalogStyle = in.readInt();
        politics_type = in.readInt();
        politics_identification = in.readString();
        lbsNavigateDataId = in.readString();
        lbs_ide = in.readInt();
        // Given LBSItem's class loader so the stored class can be found; a null written by
        // writeParcelable reads back as null.
        lbsItem = in.readParcelable(LBSItem.class.getClassLoader());
        lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
        // Sub-catalogs are rebuilt recursively with this class's CREATOR; a list written as null
        // comes back null, and an empty list comes back empty.
        catalogItems = in.createTypedArrayList(CREATOR);
        afpAdCatalog = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        styleOther = in.readParcelable(StyleOther.class.getClassLoader());
        navigate = in.readParcelable(Navigate.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
        dest.writeString(catname);
        dest.writeString(catalog_type);
        dest.writeString(category);
        dest.writeInt(catalogStyle);
        dest.writeInt(politics_type);
        dest.writeString(politics_identification);
        dest.writeString(lbsNavigateDataId);
        dest.writeInt(lbs_ide);
        dest.writeParcelable(lbsItem, flags);
        // writeTypedList calls each element's own writeToParcel, so sub-catalogs nested at any
        // depth are written recursively as well.
        dest.writeTypedList(lbsItemList);
        dest.writeTypedList(catalogItems);
        dest.writeParcelable(afpAdCatalog, flags);
        dest.writeParcelable(styleOther, flags);
        dest.writeParcelable(navigate, flags);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getCatalog_type() {
        return catalog_type;
    }

    public void setCatalog_type(String catalog_type) {
        this.catalog_type = catalog_type;
    }

    public int getCatalogStyle() {
        return catalogStyle;
    }

    public void setCatalogStyle(int catalogStyle) {
        this.catalogStyle = catalogStyle;
    }

    /**
     * These two getters implement ICatalogNav, which is why the politics fields stay private yet
     * are still readable.
     */
    @Override
    public int getPolitics_type() {
        return politics_type;
    }

    public void setPolitics_type(int politics_type) {
        this.politics_type = politics_type;
    }

    @Override
    public String getPolitics_identification() {
        return politics_identification;
    }

    public void setPolitics_identification(String politics_identification) {
        this.politics_identification = politics_identification;
    }

    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    public int getLbs_ide() {
        return lbs_ide;
    }

    public LBSItem getLbsItem() {
        return lbsItem;
    }

    public void setLbsItem(LBSItem lbsItem) {
        this.lbsItem = lbsItem;
    }

    public List<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    public Navigate getNavigate() {
        return navigate;
    }

    public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
        this.afpAdCatalog = afpAdCatalog;
    }

    public void setStyleOther(StyleOther styleOther) {
        this.styleOther = styleOther;
    }
}
