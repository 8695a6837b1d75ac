/*
 * Puts a real POICategory and a plain menu entry behind one interface. A menu entry is an option
 * key with an icon id and a selectable flag. The two constructors set bRealCat, and the getters
 * pick the category or the option fields from it.
 */
package com.zenmeren.appturismo.custom;

import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.util.Appin2StaticResources;
import com.zenmeren.commons.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class FakePOICategory {

	/**
	 * Null for menu entries. bRealCat is true only when the first constructor was used.
	 */
	POICategory poiCategory;
	boolean bRealCat = true;
	String option;
	Integer icon;
	boolean bSelectable = true;
	
	public FakePOICategory(POICategory poiCategory) {
		this.poiCategory = poiCategory;
		this.bRealCat = true;
	}
	
	public FakePOICategory(String option, Integer icon, boolean bSelectable) {
		this.option = option;
		this.icon = icon;
		this.poiCategory = null;
		this.bRealCat = false;
		this.bSelectable = bSelectable;
	}
	
	public String getOption(){
		if (bRealCat && poiCategory != null){
			return StringUtils.getStringNullSafe(poiCategory.getName());
		}
		else{
			return StringUtils.getStringNullSafe(option);
		}
	}

	/**
	 * For a real category this returns the same as getOption. For a menu entry, getOption returns
	 * the raw key, while this looks the key up in the menu title map and gives "" (null-safe) when
	 * the key is absent.
	 */
	public String getName() {
		if (bRealCat && poiCategory != null){
			return StringUtils.getStringNullSafe(poiCategory.getName());
		}
		else{
			return StringUtils.getStringNullSafe(Appin2StaticResources.getInstance().getMenuTitles().get(option));
		}
	}

	/**
	 * Reads from poiCategory without a null check, so call it only when isRealCategory is true.
	 */
	public ArrayList<POICategory> getChildrenCategories() {
		return poiCategory.getCachedChildren();
	}
	
	public boolean isRealCategory(){
		return bRealCat;
	}

	public Integer getIconID() {
		return icon;
	}
	
	/**
	 * Menu entries give "" here and null from getCategoryIconFile; their picture comes from
	 * getIconID instead.
	 */
	public String getCategoryIcon(){
		if (poiCategory != null){
			return poiCategory.getIconSelected();
		}
		else{
			return "";
		}
	}

	public File getCategoryIconFile(){
		if (poiCategory != null){
			return poiCategory.getIconNormalLocalFile();
		}
		else{
			return null;
		}
	}

	public boolean isSelectable() {
		return bSelectable;
	}

	public void setSelectable(boolean bSelectable) {
		this.bSelectable = bSelectable;
	}
}
