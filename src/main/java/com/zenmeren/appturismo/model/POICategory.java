/*
 * Gives a category tree a selection flag. A category with children takes its state from them, and
 * setting it passes the value down. Children are loaded once from POICategoryTable by parent id
 * and then cached, so later database changes are not seen. isSelected recurses through every
 * descendant, and queries only the nodes whose children are not cached yet.
 */
package com.zenmeren.appturismo.model;

import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public class POICategory extends BasePOICategory {

	private boolean m_bSelected;
	private ArrayList<POICategory> cachedChildren;

	/**
	 * A node with children is selected only if every child is, and the derived value is written
	 * back to m_bSelected; a leaf returns its stored flag.
	 */
	public boolean isSelected () {
		ArrayList<POICategory> tmpList = getCachedChildren();
		if (tmpList != null && !tmpList.isEmpty()) {
			m_bSelected = true;
			for (POICategory cat : tmpList) {
				if (!cat.isSelected()) {
					m_bSelected = false;
					break;
				}
			}
		} 
		
		return m_bSelected;
	}

	/**
	 * Sets the same value on this node and on every descendant, recursively.
	 */
	public void setSelected(boolean m_bSelected) {
		this.m_bSelected = m_bSelected;
		ArrayList<POICategory> tmpList = getCachedChildren();
		if (tmpList != null && !tmpList.isEmpty()) {
			for (POICategory cat : tmpList) {
				cat.setSelected(m_bSelected);
			}
		}
	}

	/**
	 * Flips the stored flag, not the derived one, then pushes it to all descendants; for example,
	 * after isSelected has stored true for a parent whose children are all selected, this sets
	 * false and deselects them all.
	 */
	public void manageSelected () {
		m_bSelected = !m_bSelected;
		ArrayList<POICategory> tmpList = getCachedChildren();
		if (tmpList != null && !tmpList.isEmpty()) {
			for (POICategory cat : tmpList) {
				cat.setSelected(m_bSelected);
			}
		}
	}

	/**
	 * The query runs only while the cache is null; children come ordered by position, ascending.
	 */
	public ArrayList<POICategory> getCachedChildren() {
		if (cachedChildren == null) {
			Criteria crit = new Criteria(POICategoryTable.getCurrent());
			crit.addWhereEquals(POICategoryTable.getCurrent().columnParentId, this.getOid());
			crit.setOrderBy(POICategoryTable.getCurrent().columnPosition, true);
			cachedChildren = POICategoryTable.getCurrent().findWithCriteria(crit);
		}
		return cachedChildren;
	}

	/**
	 * Looks up the parent by primary key and returns its name, or an empty string when there is no
	 * parent id or no such row.
	 */
	public String getParentName () {
		if (this.getParentId() != null) {
			Criteria crit = new Criteria(POICategoryTable.getCurrent());
			crit.addWhereEquals(POICategoryTable.getCurrent().columnParentId, this.getParentId());
			POICategory cat = (POICategory) POICategoryTable.getCurrent().findOneByPk(this.getParentId());
			if (cat != null) {
				return cat.getName();
			}
		}
		return "";
	}
}
