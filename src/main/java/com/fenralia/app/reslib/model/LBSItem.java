/*
 * Holds one navigation entry with its city binding, tag, ad catalog and style data, and converts
 * it to and from fastjson text through toString and parse, an Android Parcel through writeToParcel
 * and the Parcel constructor behind CREATOR, and a database row keyed by navigateId. Static
 * helpers pick a province, city or district name from an Address by the TYPE_ level constants, and
 * find the list item whose city name equals a given name.
 */
package com.fenralia.app.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.db.annotation.Id;
import com.fenralia.app.reslib.enums.Address;
import com.fenralia.app.reslib.enums.AfpAdCatalog;
import com.fenralia.app.reslib.enums.StyleOther;

import java.io.Serializable;
import java.util.List;

public class LBSItem implements Parcelable,Cloneable,Serializable
{
	/**
	 * 地图中的省一级
	 */
	public static final int TYPE_PROVINCE=1;
	/**
	 * 地图中的市一级
	 */
	public static final int TYPE_CITY=2;
	/**
	 * 地图中的区县一级
	 */
	public static final int TYPE_DISTRICT=3;
	/**
	 * Equals TYPE_CITY, so the default level is the city level, 2.
	 */
	public static final int TYPE_DEFAULT = TYPE_CITY;

	public String category ;//导航栏分类,自定义分类
	public int style;
	public String name,city_name,city_nid;
	private String tag_name;
	public String tag_icon;

	public String getTag_icon() {
		return tag_icon;
	}

	public void setTag_icon(String tag_icon) {
		this.tag_icon = tag_icon;
	}

	/**
	 * Falls back to the label "默认" when tag_name is null or empty, but leaves the field unchanged,
	 * so writeToParcel still writes the raw value.
	 */
	public String getTag_name() {

		if(TextUtils.isEmpty(tag_name)){

			return "默认";
		}else {

			return tag_name;
		}


	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	protected AfpAdCatalog ad;

	public AfpAdCatalog getAd() {
		return ad;
	}

	public void setAd(AfpAdCatalog ad) {
		this.ad = ad;
	}

	public StyleOther style_other;

	public StyleOther getStyle_other() {
		return style_other;
	}

	public void setStyle_other(StyleOther style_other) {
		this.style_other = style_other;
	}

	/**
	 * The xUtils database annotation marks navigateId as the identifier column.
	 */
	@Id
	public String navigateId;

	public String getNavigateId() {
		return navigateId;
	}

	public void setNavigateId(String navigateId) {
		this.navigateId = navigateId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Reading also writes: a null or empty city_name is replaced by "" in the field, so after this
	 * call it holds "" rather than null; the setter and the city_nid pair apply the same rule.
	 */
	public String getCity_name() { if(TextUtils.isEmpty(city_name)){city_name="";} return city_name; }

	public void setCity_name(String city_name) { this.city_name = city_name; if(TextUtils.isEmpty(city_name)){this.city_name="";} }

	public String getCity_nid() {if(TextUtils.isEmpty(city_nid)){city_nid="";} return city_nid; }

	public void setCity_nid(String city_nid) { this.city_nid = city_nid; if(TextUtils.isEmpty(city_nid)){this.city_nid="";} }

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String toString(){
		return JSONObject.toJSONString(this);
	}

	public static final Creator<LBSItem> CREATOR = new Creator<LBSItem>() {
		@Override
		public LBSItem createFromParcel(Parcel in) {
			return new LBSItem(in);
		}

		@Override
		public LBSItem[] newArray(int size) {
			return new LBSItem[size];
		}
	};

	/**
	 * Returns null instead of throwing when fastjson cannot parse val as an LBSItem, so callers
	 * must check the result.
	 */
	public static LBSItem parse(String val){

		try {
			return JSONObject.parseObject(val,LBSItem.class);
		}catch (Exception e){
			return null;
		}
	}

	/**
	 * 按层级取出Address中对应的名称,未知层级取城市
	 */
	public static String getLBSCityName(Address address,int type){
		// Unknown levels fall through to the city, so type 0 or 4 returns address.city; address
		// must not be null because its fields are read directly.
		switch (type){
			case TYPE_PROVINCE:return address.province;
			case TYPE_CITY:return address.city;
			case TYPE_DISTRICT:return address.district;
		}
		return address.city;
	}

	/**
	 * 从给定的城市中查询名称相同的城市
	 */
	public static LBSItem matchCityFromList(List<LBSItem> lbsItems, String cityName){

		// A null or empty name returns null before any scan. Items are compared through
		// getCity_name, which turns a null name into "", so items without a city never throw; when
		// names repeat, the first equal item wins.
		if(TextUtils.isEmpty(cityName))return null;
		for(LBSItem item:lbsItems){
			if(item.getCity_name().equals(cityName)){
				return item;
			}
		}
		return null;
	}

	public LBSItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in LBSItem(Parcel); adding or moving a
		// field in only one of them shifts every later value.
		dest.writeString(this.navigateId);
		dest.writeString(this.city_nid);
		dest.writeString(this.city_name);
		dest.writeString(this.category);
		dest.writeInt(this.style);
		dest.writeString(this.name);
		dest.writeString(this.tag_name);
		dest.writeString(this.tag_icon);
		dest.writeParcelable(this.ad,flags);
		dest.writeParcelable(this.style_other,flags);
	}

	protected LBSItem(Parcel in) {
		this.navigateId = in.readString();
		this.city_nid = in.readString();
		this.city_name = in.readString();
		this.category = in.readString();
		this.style = in.readInt();
		this.name = in.readString();
		this.tag_name = in.readString();
		this.tag_icon = in.readString();
		this.ad = in.readParcelable(AfpAdCatalog.class.getClassLoader());
		this.style_other = in.readParcelable(StyleOther.class.getClassLoader());
	}
}
