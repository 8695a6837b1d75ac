/*
 * Holds one POI category row as values in the inherited valuesByColumn map, keyed by the columns
 * of the current POICategoryTable, and exposes them through typed getters and setters. Three
 * one-to-many relations (child categories, POIPOICategory join rows and FiltroPOICategoria rows)
 * are loaded lazily by querying rows whose foreign key equals this oid. Each loaded list is cached
 * in its relation slot and edited in place, with changes recorded only while
 * checkRelationshipFieldChanges is set. The parent category is resolved from the parentId column
 * and fetched again when the cached object's oid no longer matches. POIs are reached through the
 * POIPOICategory join rows and mirrored in a separate pois list. CREATOR rebuilds a POICategory
 * from a Parcel.
 */
package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.MDFTableKey;
import com.zenmeren.mdf.criteria.Criteria;

import java.io.File;
import java.util.ArrayList;

/** Clase padre con los campos y metodos de la tabla de categorias de POI, utilizada por la clase POICategory
  *
  */
public abstract class BasePOICategory extends BaseTableObject {
	/**
	 * Typed view of the inherited table, so the column and relation fields can be named directly;
	 * it is set once in the constructor.
	 */
	private BasePOICategoryTable thisTable;
	
	public BasePOICategory() {
		// Binds the row to whichever POICategoryTable is current at construction; the cast on the
		// next line requires that table to be a BasePOICategoryTable.
		super(POICategoryTable.getCurrent());
		thisTable = (BasePOICategoryTable)table;
	}
	
	public Long getOid() {
		// The oid is stored wrapped in an MDFTableKey, so an absent entry and a stored null both
		// give null.
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
		return (key==null) ? null : key.getValue();
	}
	
	public MDFTableKey getOidAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnOid);
	}
	
	public void setOid(Long value) {
		// A non-null id is wrapped in a key bound to this table; null is stored as a null entry
		// rather than removing the column.
		valuesByColumn.put(thisTable.columnOid, (value==null) ? null : new MDFTableKey(value, thisTable));
	}
	
	public void setOidWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnOid, value);
	}

	public String getName() {
		return (String)valuesByColumn.get(thisTable.columnName);
	}

	public void setName(String value) {
		valuesByColumn.put(thisTable.columnName, value);
	}

	public String getIconNormal() {
		return (String)valuesByColumn.get(thisTable.columnIconNormal);
	}

	public File getIconNormalLocalFile() {
		// A stored local path takes precedence over the icon URL, which is only mapped to a file
		// by MDFFileManager when no path is set; with neither value the result is null.
		File retorno = null;
		if(getIconNormalLocalPath() != null) {
			retorno = new File(getIconNormalLocalPath());
		} else if(getIconNormal() != null) {
			MDFFileManager fmanager = MDFFileManager.getInstance();
			retorno = fmanager.getFileForMDFUrl(getIconNormal());
		}
		return retorno;
	}

	public void setIconNormalLocalPath(String value) {
		valuesByColumn.put(thisTable.columnIconNormalLocalPath, value);
	}

	public String getIconNormalLocalPath() {
		return (String)valuesByColumn.get(thisTable.columnIconNormalLocalPath);
	}

	public void setIconNormal(String value) {
		valuesByColumn.put(thisTable.columnIconNormal, value);
	}

	public String getIconSelected() {
		return (String)valuesByColumn.get(thisTable.columnIconSelected);
	}

	public File getIconSelectedLocalFile() {
		// Same precedence as the normal icon: local path first, then the URL mapped by
		// MDFFileManager, else null.
		File retorno = null;
		if(getIconSelectedLocalPath() != null) {
			retorno = new File(getIconSelectedLocalPath());
		} else if(getIconSelected() != null) {
			MDFFileManager fmanager = MDFFileManager.getInstance();
			retorno = fmanager.getFileForMDFUrl(getIconSelected());
		}
		return retorno;
	}

	public void setIconSelectedLocalPath(String value) {
		valuesByColumn.put(thisTable.columnIconSelectedLocalPath, value);
	}

	public String getIconSelectedLocalPath() {
		return (String)valuesByColumn.get(thisTable.columnIconSelectedLocalPath);
	}

	public void setIconSelected(String value) {
		valuesByColumn.put(thisTable.columnIconSelected, value);
	}

	public String getIconMap() {
		return (String)valuesByColumn.get(thisTable.columnIconMap);
	}

	public File getIconMapLocalFile() {
		// Same precedence again, for the map icon.
		File retorno = null;
		if(getIconMapLocalPath() != null) {
			retorno = new File(getIconMapLocalPath());
		} else if(getIconMap() != null) {
			MDFFileManager fmanager = MDFFileManager.getInstance();
			retorno = fmanager.getFileForMDFUrl(getIconMap());
		}
		return retorno;
	}

	public void setIconMapLocalPath(String value) {
		valuesByColumn.put(thisTable.columnIconMapLocalPath, value);
	}

	public String getIconMapLocalPath() {
		return (String)valuesByColumn.get(thisTable.columnIconMapLocalPath);
	}

	public void setIconMap(String value) {
		valuesByColumn.put(thisTable.columnIconMap, value);
	}

	public Long getParentId() {
		// The column key wins; when it is absent the id falls back to the oid of the object cached
		// in the parent relation, so a parent that is set but has no stored key still reports its
		// id.
		MDFTableKey key = (MDFTableKey)valuesByColumn.get(thisTable.columnParentId);
		if(key == null) {
			POICategory poicategory = (POICategory)getValue(thisTable.poiCategoryParentRelationship);
			return (poicategory!=null) ? poicategory.getOid() : null;
		} else {
			return key.getValue();
		}
	}
	
	public MDFTableKey getParentIdAsMDFTableKey() {
		return (MDFTableKey)valuesByColumn.get(thisTable.columnParentId);
	}
	
	public void setParentId(Long value) {
		// The key is bound to POICategoryTable because the parent is itself a category.
		valuesByColumn.put(thisTable.columnParentId, (value==null) ? null : new MDFTableKey(value, POICategoryTable.getCurrent()));
		// Drops any cached parent object, so getPoiCategoryParent fetches the new id instead of
		// returning the old parent.
		setValue(thisTable.poiCategoryParentRelationship, null);
	}
	
	public void setParentIdWithMDFTableKey(MDFTableKey value) {
		valuesByColumn.put(thisTable.columnParentId, value);
		// Same cache reset as setParentId, for callers that already hold a key.
		setValue(thisTable.poiCategoryParentRelationship, null);
	}
	
	public Integer getPosition() {
		return (Integer)valuesByColumn.get(thisTable.columnPosition);
	}

	public void setPosition(Integer value) {
		valuesByColumn.put(thisTable.columnPosition, value);
	}

	public String getStatus() {
		return (String)valuesByColumn.get(thisTable.columnStatus);
	}

	public void setStatus(String value) {
		valuesByColumn.put(thisTable.columnStatus, value);
	}

	public Long getUseralta() {
		return (Long)valuesByColumn.get(thisTable.columnUseralta);
	}

	public void setUseralta(Long value) {
		valuesByColumn.put(thisTable.columnUseralta, value);
	}

	public Long getUsermod() {
		return (Long)valuesByColumn.get(thisTable.columnUsermod);
	}

	public void setUsermod(Long value) {
		valuesByColumn.put(thisTable.columnUsermod, value);
	}

	public Long getUserbaja() {
		return (Long)valuesByColumn.get(thisTable.columnUserbaja);
	}

	public void setUserbaja(Long value) {
		valuesByColumn.put(thisTable.columnUserbaja, value);
	}

	public Integer getFechaalta() {
		return (Integer)valuesByColumn.get(thisTable.columnFechaalta);
	}

	public void setFechaalta(Integer value) {
		valuesByColumn.put(thisTable.columnFechaalta, value);
	}

	public Integer getFechamod() {
		return (Integer)valuesByColumn.get(thisTable.columnFechamod);
	}

	public void setFechamod(Integer value) {
		valuesByColumn.put(thisTable.columnFechamod, value);
	}

	public Integer getFechabaja() {
		return (Integer)valuesByColumn.get(thisTable.columnFechabaja);
	}

	public void setFechabaja(Integer value) {
		valuesByColumn.put(thisTable.columnFechabaja, value);
	}

	public Integer getSinVersion() {
		return (Integer)valuesByColumn.get(thisTable.columnSinVersion);
	}

	public void setSinVersion(Integer value) {
		valuesByColumn.put(thisTable.columnSinVersion, value);
	}

	// Relaciones
	public void setPoiCategoryParent(POICategory value) {
		if(value == null) {
		    setParentId(null);
		} else {
		    setParentId(value.getOid());
		}
		if(checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("poiCategoryParent", value);
		}
		setValue(thisTable.poiCategoryParentRelationship, value);
	}
	
	public POICategory getPoiCategoryParent() {
		POICategory returnValue = null;
		// For example, with a cached parent of oid 5 and a column id of 7, the cache is cleared
		// and findOneByPk(7) is stored. Two null ids count as a match.
		POICategory instance = (POICategory)getValue(thisTable.poiCategoryParentRelationship);
		Long parentId = getParentId();
		if(instance != null) {
			if((instance.getOid() == null) ? parentId == null : instance.getOid().equals(parentId)) {
				return instance;
			}
			setValue(thisTable.poiCategoryParentRelationship, null);
		}
		// Without a parent id the result is null and nothing is queried.
		if(parentId != null) {
			returnValue = (POICategory)POICategoryTable.getCurrent().findOneByPk(parentId);
			setValue(thisTable.poiCategoryParentRelationship, returnValue);
		}
		return returnValue;
	}
	
	public POICategory getPoiCategoryParentWithoutFetch() {
		// Returns only what is cached, possibly stale or null; no query is made.
		return (POICategory)getValue(thisTable.poiCategoryParentRelationship);
	}
	
	// Categorias hijas
	public void setPoiCategoryChuldren(ArrayList<POICategory> value) {
    	// The whole list is recorded as the change before it replaces the stored relation.
    	if(checkRelationshipFieldChanges) {
			addChangedRelationshipField("poiCategoryChuldren", value);
		}
		setValue(thisTable.poiCategoryChuldrenRelationship, value);
	}
	
	/**
	 * The list, fetched when never loaded, is stored in the relation before the add, so later
	 * reads see the same list object. The whole list is recorded as the change value.
	 */
	public void addPOICategory(POICategory poicategory) {
		ArrayList<POICategory> poicategories = (ArrayList<POICategory>)getValueAsArray(thisTable.poiCategoryChuldrenRelationship);
		if(poicategories == null) {
			// For a category with no oid, getPoiCategoryChuldren returns a new list without
			// storing it, so this setValue is what keeps the added element.
			poicategories = getPoiCategoryChuldren();
			setValue(thisTable.poiCategoryChuldrenRelationship, poicategories);
		}
		poicategories.add(poicategory);
		if(checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("poiCategoryChuldren", poicategories);
		}
	}
	
	public void removePOICategory(POICategory poicategory) {
		// Nothing is fetched here: if the children were never loaded, the call does nothing and
		// records no change.
		ArrayList<POICategory> poicategories = (ArrayList<POICategory>)getValueAsArray(thisTable.poiCategoryChuldrenRelationship);
		if(poicategories!=null) {
			poicategories.remove(poicategory);
			if(checkRelationshipFieldChanges) {
				this.addChangedRelationshipField("poiCategoryChuldren", poicategories);
			}
		}
	}
	
	/**
	 * Cached result of the count query; it is never cleared in this class, so later adds and
	 * removes do not change it.
	 */
	private Integer countpoiCategoryChuldren;
	
	public ArrayList<POICategory> getPoiCategoryChuldren() {
		ArrayList<POICategory> returnValue = (ArrayList<POICategory>)getValueAsArray(thisTable.poiCategoryChuldrenRelationship);
		// A stored list, even an empty one, is returned as is; only a missing slot triggers a
		// load.
		if(returnValue == null) {
			if(getOid() == null) {
                // An unsaved category cannot have children in storage. The new empty list is not
                // stored, so each call returns a different list until one is set.
                returnValue = new ArrayList<POICategory>();
			} else {
				// Tracking is switched off while the fetched list is stored, so loading is not
				// recorded as a user change; the previous flag is restored afterwards.
				boolean oldCheck = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				returnValue = retrievePoiCategoryChuldren();
				setValue(thisTable.poiCategoryChuldrenRelationship, returnValue);
				checkRelationshipFieldChanges = oldCheck;
			}
		}
		return returnValue;
	}
	
	public int getPoiCategoryChuldrenCount() {
	  // Counts rows whose parentId equals this oid with a count query, without loading them, and
	  // keeps the first answer.
	  if(countpoiCategoryChuldren == null) {
	    POICategoryTable tableFrom = POICategoryTable.getCurrent();
		Criteria c = new Criteria(tableFrom);
		c.addWhereEquals(tableFrom.columnParentId, getOid());
		countpoiCategoryChuldren = tableFrom.countWithCriteria(c);
	  }
	  return countpoiCategoryChuldren;
	}
	
	public ArrayList<POICategory> getPoiCategoryChuldrenWithoutFetch() {
		// Same as poiCategoryChuldrenWithoutFetch: the cached list or null.
		return (ArrayList<POICategory>)getValueAsArray(thisTable.poiCategoryChuldrenRelationship);
	}
	
	public ArrayList<POICategory> retrievePoiCategoryChuldren() {
		// Queries every time and does not touch the cache; getPoiCategoryChuldren is what stores
		// the result.
		ArrayList<POICategory> returnValue = POICategoryTable.getCurrent().findWithColumn(POICategoryTable.getCurrent().columnParentId, getOid());
		return returnValue;
	}

	public ArrayList<POICategory> poiCategoryChuldrenWithoutFetch() {
		return (ArrayList<POICategory>)getValueAsArray(thisTable.poiCategoryChuldrenRelationship);
	}
	
	// Relacion con POIPOICategory
	public void setPoipoiCategories(ArrayList<POIPOICategory> value) {
    	// Join rows to POIs follow the same pattern as the children: record the change, then
    	// store.
    	if(checkRelationshipFieldChanges) {
			addChangedRelationshipField("poipoiCategories", value);
		}
		setValue(thisTable.poipoiCategoriesRelationship, value);
	}
	
	public void addPOIPOICategory(POIPOICategory poipoicategory) {
		// As with the children, a never-loaded list is fetched and stored before the add, and the
		// whole list is recorded as the change.
		ArrayList<POIPOICategory> poipoicategories = (ArrayList<POIPOICategory>)getValueAsArray(thisTable.poipoiCategoriesRelationship);
		if(poipoicategories == null) {
			poipoicategories = getPoipoiCategories();
			setValue(thisTable.poipoiCategoriesRelationship, poipoicategories);
		}
		poipoicategories.add(poipoicategory);
		if(checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("poipoiCategories", poipoicategories);
		}
	}
	
	public void removePOIPOICategory(POIPOICategory poipoicategory) {
		// Does nothing unless the join rows are already loaded.
		ArrayList<POIPOICategory> poipoicategories = (ArrayList<POIPOICategory>)getValueAsArray(thisTable.poipoiCategoriesRelationship);
		if(poipoicategories!=null) {
			poipoicategories.remove(poipoicategory);
			if(checkRelationshipFieldChanges) {
				this.addChangedRelationshipField("poipoiCategories", poipoicategories);
			}
		}
	}
	
	private Integer countpoipoiCategories;
	
	public ArrayList<POIPOICategory> getPoipoiCategories() {
		// Lazy load as for the children: an empty unstored list without an oid; otherwise a query
		// on columnPoiCategoryId with tracking suspended.
		ArrayList<POIPOICategory> returnValue = (ArrayList<POIPOICategory>)getValueAsArray(thisTable.poipoiCategoriesRelationship);
		if(returnValue == null) {
			if(getOid() == null) {
                returnValue = new ArrayList<POIPOICategory>();
			} else {
				boolean oldCheck = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				returnValue = retrievePoipoiCategories();
				setValue(thisTable.poipoiCategoriesRelationship, returnValue);
				checkRelationshipFieldChanges = oldCheck;
			}
		}
		return returnValue;
	}
	
	public int getPoipoiCategoriesCount() {
	  // Counted once by columnPoiCategoryId and cached.
	  if(countpoipoiCategories == null) {
	    POIPOICategoryTable tableFrom = POIPOICategoryTable.getCurrent();
		Criteria c = new Criteria(tableFrom);
		c.addWhereEquals(tableFrom.columnPoiCategoryId, getOid());
		countpoipoiCategories = tableFrom.countWithCriteria(c);
	  }
	  return countpoipoiCategories;
	}
	
	public ArrayList<POIPOICategory> getPoipoiCategoriesWithoutFetch() {
		return (ArrayList<POIPOICategory>)getValueAsArray(thisTable.poipoiCategoriesRelationship);
	}
	
	public ArrayList<POIPOICategory> retrievePoipoiCategories() {
		// Uncached query of the join rows whose columnPoiCategoryId equals this oid.
		ArrayList<POIPOICategory> returnValue = POIPOICategoryTable.getCurrent().findWithColumn(POIPOICategoryTable.getCurrent().columnPoiCategoryId, getOid());
		return returnValue;
	}

	public ArrayList<POIPOICategory> poipoiCategoriesWithoutFetch() {
		return (ArrayList<POIPOICategory>)getValueAsArray(thisTable.poipoiCategoriesRelationship);
	}
	
	// Relacion con FiltroPOICategoria
	public void setFilteredCategories(ArrayList<FiltroPOICategoria> value) {
    	// Filter rows follow the same record-then-store pattern.
    	if(checkRelationshipFieldChanges) {
			addChangedRelationshipField("filteredCategories", value);
		}
		setValue(thisTable.filteredCategoriesRelationship, value);
	}
	
	public void addFiltroPOICategoria(FiltroPOICategoria filtropoicategoria) {
		// The list is fetched and stored when missing, then appended, and the whole list is
		// recorded.
		ArrayList<FiltroPOICategoria> filteredCategories = (ArrayList<FiltroPOICategoria>)getValueAsArray(thisTable.filteredCategoriesRelationship);
		if(filteredCategories == null) {
			filteredCategories = getFilteredCategories();
			setValue(thisTable.filteredCategoriesRelationship, filteredCategories);
		}
		filteredCategories.add(filtropoicategoria);
		if(checkRelationshipFieldChanges) {
			this.addChangedRelationshipField("filteredCategories", filteredCategories);
		}
	}
	
	public void removeFiltroPOICategoria(FiltroPOICategoria filtropoicategoria) {
		// Does nothing unless the filter rows are already loaded.
		ArrayList<FiltroPOICategoria> filteredCategories = (ArrayList<FiltroPOICategoria>)getValueAsArray(thisTable.filteredCategoriesRelationship);
		if(filteredCategories!=null) {
			filteredCategories.remove(filtropoicategoria);
			if(checkRelationshipFieldChanges) {
				this.addChangedRelationshipField("filteredCategories", filteredCategories);
			}
		}
	}
	
	private Integer countfilteredCategories;
	
	public ArrayList<FiltroPOICategoria> getFilteredCategories() {
		// Lazy load by columnPoiCategoryId in FiltroPOICategoriaTable, with change tracking
		// suspended during the store.
		ArrayList<FiltroPOICategoria> returnValue = (ArrayList<FiltroPOICategoria>)getValueAsArray(thisTable.filteredCategoriesRelationship);
		if(returnValue == null) {
			if(getOid() == null) {
                returnValue = new ArrayList<FiltroPOICategoria>();
			} else {
				boolean oldCheck = checkRelationshipFieldChanges;
				checkRelationshipFieldChanges = false;
				returnValue = retrieveFilteredCategories();
				setValue(thisTable.filteredCategoriesRelationship, returnValue);
				checkRelationshipFieldChanges = oldCheck;
			}
		}
		return returnValue;
	}
	
	public int getFilteredCategoriesCount() {
	  // Count query made on the first call and cached for all later ones.
	  if(countfilteredCategories == null) {
	    FiltroPOICategoriaTable tableFrom = FiltroPOICategoriaTable.getCurrent();
		Criteria c = new Criteria(tableFrom);
		c.addWhereEquals(tableFrom.columnPoiCategoryId, getOid());
		countfilteredCategories = tableFrom.countWithCriteria(c);
	  }
	  return countfilteredCategories;
	}
	
	public ArrayList<FiltroPOICategoria> getFilteredCategoriesWithoutFetch() {
		return (ArrayList<FiltroPOICategoria>)getValueAsArray(thisTable.filteredCategoriesRelationship);
	}
	
	public ArrayList<FiltroPOICategoria> retrieveFilteredCategories() {
		ArrayList<FiltroPOICategoria> returnValue = FiltroPOICategoriaTable.getCurrent().findWithColumn(FiltroPOICategoriaTable.getCurrent().columnPoiCategoryId, getOid());
		return returnValue;
	}

	public ArrayList<FiltroPOICategoria> filteredCategoriesWithoutFetch() {
		return (ArrayList<FiltroPOICategoria>)getValueAsArray(thisTable.filteredCategoriesRelationship);
	}
	
	// Relación asociada para cargar pois utilizando las relaciones intermedias de POIPOICategory
	private ArrayList<POI> pois;
	
	/**
	 * The pois list lives outside valuesByColumn and mirrors the join rows. Both are cleared in
	 * place, with the join rows loaded first if needed, and then rebuilt through addPoi, which
	 * records the join list after each add. An empty input leaves both lists empty without
	 * recording a change.
	 */
	public void setPois(ArrayList<POI> elements) {
		if(pois == null) {
			pois = new ArrayList<POI>();
		} else {
			pois.clear();
		}
		ArrayList<POIPOICategory> relationships = getPoipoiCategories();
        relationships.clear();
		for(POI element : elements) {
			addPoi(element);
		}
	}
	
	/**
	 * Reuses a join row from the POI's own list whose category id equals this oid. For example, a
	 * POI linked to categories 3 and 8, added to category 8, reuses its row for 8. Otherwise a new
	 * row is linked to both sides, and that always happens while this category has no oid.
	 */
	public void addPoi(POI element) {
		if(pois == null) {
			pois = new ArrayList<POI>();
		}
		pois.add(element);
		boolean found = false;
		for(POIPOICategory existingElement : element.getPoipoiCategories()) {
			if(getOid() != null && getOid().equals(existingElement.getPoiCategoryId())) {
				addPOIPOICategory(existingElement);
				found = true;
				break;
			}
		}
		if(!found) {
			POIPOICategory newElement = new POIPOICategory();
			newElement.setPoiCategory((POICategory)this);
			newElement.setPoi(element);
			addPOIPOICategory(newElement);
		}
	}
	
	/**
	 * Only the first join row whose POI id matches is removed.
	 */
	public void removePoi(POI element) {
		// The POI is removed from the mirror list first, and only then is its join row looked for.
		if(pois != null) {
			pois.remove(element);
		}
		ArrayList<POIPOICategory> existingElements = getPoipoiCategories();
		POIPOICategory objectToDelete = null;
		for(POIPOICategory existingElement : existingElements) {
			// Matching is by POI id, so a POI without an oid matches no join row and is only
			// dropped from pois.
			if(existingElement.getPoiId() != null && existingElement.getPoiId().equals(element.getOid())) {
				objectToDelete = existingElement;
				break;
			}
		}
		if(objectToDelete != null) {
			removePOIPOICategory(objectToDelete);
		}
	}
	
	public ArrayList<POI> getPois() {
		if(pois == null) {
			// Loaded join rows take precedence: the POIs are collected from them, skipping rows
			// whose getPoi is null.
			ArrayList<POIPOICategory> relationships = (ArrayList<POIPOICategory>)getValueAsArray(thisTable.poipoiCategoriesRelationship);
			if(relationships == null) {
				// With no join rows loaded and no oid, pois stays null and null is returned.
				if(getOid() != null) {
					boolean oldCheck = checkRelationshipFieldChanges;
					checkRelationshipFieldChanges = false;
					pois = retrievePois();
					checkRelationshipFieldChanges = oldCheck;
				}
			} else {
				pois = new ArrayList<POI>();
				for(POIPOICategory element : relationships) {
					if(element.getPoi() != null) {
						pois.add(element.getPoi());
					}
				}
			}
		}
		return pois;
	}
	
	private Integer countpois;
	
	public int getPoisCount() {
	  if(countpois == null) {
		// Both tables come from the database that owns this row's table, which must be a
		// BaseAppTurismoDatabase for the cast to succeed.
		BasePOITable tableTo = ((BaseAppTurismoDatabase)table.getDatabase()).pOITable;
		BasePOIPOICategoryTable tableIntermediate = ((BaseAppTurismoDatabase)table.getDatabase()).pOIPOICategoryTable;
	    Criteria c = new Criteria(tableTo);
        // The inner join goes from POI through its join-row relation, so the filter on the join
        // table's category id counts the POIs linked to this category; the answer is cached.
        c.addInnerJoin(tableTo.getPoipoiCategoriesRelationship());
		c.addWhereEquals(tableIntermediate.columnPoiCategoryId, getOid());
		countpois = tableTo.countWithCriteria(c);
	   }
	  return countpois;
	}
	
	public ArrayList<POI> getPoisWithoutFetch() {
		// Returns the mirror list without deriving or querying it.
		return pois;
	}
	
	public ArrayList<POI> retrievePois() {
		// Without an oid the result is null rather than an empty list, and getPois passes that
		// null on.
		ArrayList<POI> returnValue = null;
		if(getOid() != null) {
			BasePOITable tableTo = ((BaseAppTurismoDatabase)table.getDatabase()).pOITable;
			BasePOIPOICategoryTable tableIntermediate = ((BaseAppTurismoDatabase)table.getDatabase()).pOIPOICategoryTable;
	        Criteria c = new Criteria(tableTo);
	        c.addInnerJoin(tableTo.getPoipoiCategoriesRelationship());
	        c.addWhereEquals(tableIntermediate.columnPoiCategoryId, getOid());
		    returnValue = tableTo.findWithCriteria(c);
		}
		return returnValue;
	}
    
	/**Elemento CREATOR utilizado por el sistema para la serialización
	 */
	public static final Parcelable.Creator<POICategory> CREATOR
			= new Parcelable.Creator<POICategory>() {
		// Builds a fresh POICategory and lets the inherited readFromParcel fill its values from
		// the parcel.
		public POICategory createFromParcel(Parcel in) {
			POICategory instance = new POICategory();
			instance.readFromParcel(in);
			return instance;
		}

		// Returns an array of the requested size with every slot null, as the Parcelable contract
		// expects.
		public POICategory[] newArray(int size) {
			return new POICategory[size];
		}
	};
}
