/*
 * Holds one public transport type record and reads and writes each field through the inherited
 * valuesByColumn map, keyed by the DatabaseColumn objects of its table descriptor. The constructor
 * passes PublicTransportTypeTable.getCurrent() to the superclass, and thisTable is a typed view of
 * that table, so the column fields resolve. The one-to-many list of PublicTransportLine records is
 * loaded on first access from getPublicTransportLines or addPublicTransportLine, and is kept in
 * the same map under the relationship object. When checkRelationshipFieldChanges is on, edits to
 * that list are recorded with addChangedRelationshipField. CREATOR rebuilds PublicTransportType
 * instances from a Parcel.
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

/**
 *
 * Clase base PublicTransportType
 *
 */
public abstract class BasePublicTransportType extends BaseTableObject {

    /**
     * Field initializers run after the superclass constructor returns, so this cast reads the
     * table that the constructor stored, not a null field.
     */
    private BasePublicTransportTypeTable thisTable = (BasePublicTransportTypeTable) table;
    /**
     * Cached result of getPublicTransportLinesCount: null until the first call, then returned
     * without another query.
     */
    private Integer countpublicTransportLines;



    public BasePublicTransportType () {
                super(PublicTransportTypeTable.getCurrent());

            }


                  /**
                   * The id is stored wrapped in an MDFTableKey, so this unwraps it and gives null
                   * when no key is set.
                   */
                  public Long getOid() {
                      MDFTableKey tableKey = (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
                      return tableKey == null ? null : tableKey.getValue();
                  }


                  public MDFTableKey getOidAsMDFTableKey() {
                        return (MDFTableKey) valuesByColumn.get(thisTable.columnOid);
                    }

                  /**
                   * Wraps the raw id in an MDFTableKey bound to this table, so getOid and
                   * getOidAsMDFTableKey both see it; a null id stores null rather than an empty
                   * key.
                   */
                  public void setOid(Long value) {
                       valuesByColumn.put(thisTable.columnOid, value == null ? null : new MDFTableKey(value, thisTable));
                  }

                  public void setOidWithMDFTableKey(MDFTableKey value) {
                        valuesByColumn.put(thisTable.columnOid, value);
                    }


                  public String getName() {
                      return (String) valuesByColumn.get(thisTable.columnName);
                  }

                  public void setName(String value) {
                       valuesByColumn.put(thisTable.columnName, value);
                  }



                  public String getIcon() {
                      return (String) valuesByColumn.get(thisTable.columnIcon);
                  }

                  /**
                   * Prefers the on-device path when one is set; otherwise it asks MDFFileManager
                   * to map the icon URL to a file; with neither set it returns null. For example,
                   * iconLocalPath "/data/x.png" gives new File("/data/x.png") even if icon is also
                   * set.
                   */
                  public File getIconLocalFile() {
                      return getIconLocalPath() != null ? new File(getIconLocalPath()) : (getIcon()!=null ? MDFFileManager.getInstance().getFileForMDFUrl(getIcon()) : null);
                  }
                  public void setIconLocalPath(String value) {
                      valuesByColumn.put(thisTable.columnIconLocalPath, value);
                  }

                  public String getIconLocalPath() {
                      return (String) valuesByColumn.get(thisTable.columnIconLocalPath);
                  }

                  public void setIcon(String value) {
                               valuesByColumn.put(thisTable.columnIcon, value);
                          }
                public String getStatus() {
                      return (String) valuesByColumn.get(thisTable.columnStatus);
                  }

                  public void setStatus(String value) {
                       valuesByColumn.put(thisTable.columnStatus, value);
                  }

                public Long getUseralta() {
                      return (Long) valuesByColumn.get(thisTable.columnUseralta);
                  }

                  public void setUseralta(Long value) {
                       valuesByColumn.put(thisTable.columnUseralta, value);
                  }

                public Long getUsermod() {
                      return (Long) valuesByColumn.get(thisTable.columnUsermod);
                  }

                  public void setUsermod(Long value) {
                       valuesByColumn.put(thisTable.columnUsermod, value);
                  }

                public Long getUserbaja() {
                      return (Long) valuesByColumn.get(thisTable.columnUserbaja);
                  }

                  public void setUserbaja(Long value) {
                       valuesByColumn.put(thisTable.columnUserbaja, value);
                  }

                public Integer getFechaalta() {
                      return (Integer) valuesByColumn.get(thisTable.columnFechaalta);
                  }

                  public void setFechaalta(Integer value) {
                       valuesByColumn.put(thisTable.columnFechaalta, value);
                  }

                public Integer getFechamod() {
                      return (Integer) valuesByColumn.get(thisTable.columnFechamod);
                  }

                  public void setFechamod(Integer value) {
                       valuesByColumn.put(thisTable.columnFechamod, value);
                  }

                public Integer getFechabaja() {
                      return (Integer) valuesByColumn.get(thisTable.columnFechabaja);
                  }

                  public void setFechabaja(Integer value) {
                       valuesByColumn.put(thisTable.columnFechabaja, value);
                  }

                public Integer getSinVersion() {
                      return (Integer) valuesByColumn.get(thisTable.columnSinVersion);
                  }

                  public void setSinVersion(Integer value) {
                       valuesByColumn.put(thisTable.columnSinVersion, value);
                  }


                  /**
                   * The change is recorded before the list is stored, and it is recorded under the
                   * relationship name "publicTransportLines", which matches the name given in the
                   * table's relationship setup.
                   */
                  public void setPublicTransportLines(ArrayList<PublicTransportLine> values) {
                        if (checkRelationshipFieldChanges)
                            addChangedRelationshipField("publicTransportLines", values);

                       setValue(thisTable.publicTransportLinesRelationship, values);
                  }

                 public void addPublicTransportLine(PublicTransportLine element) {
                        // Reads the stored list. On a saved object whose lines were never loaded,
                        // they are fetched first so added elements join the existing ones.
                        ArrayList<PublicTransportLine> values = getValueAsArray(thisTable.publicTransportLinesRelationship);
                        if (values == null) {
                            values = getPublicTransportLines();
                            // The list is stored before the add, so the element lands in the
                            // list the object keeps.
                            setValue(thisTable.publicTransportLinesRelationship, values);
                        }

                        // Adding to the stored list changes the object's value directly, with no
                        // further setValue needed.
                        values.add(element);


                        // The recorded change refers to the same list object, which now holds the
                        // new element.
                        if (checkRelationshipFieldChanges)
                            addChangedRelationshipField("publicTransportLines", values);
                     }

                     /**
                      * Only acts on a list that is already stored; if the lines were never set or
                      * loaded, nothing is removed and no change is recorded.
                      */
                     public void removePublicTransportLine(PublicTransportLine element) {
                           ArrayList<PublicTransportLine> values = getValueAsArray(thisTable.publicTransportLinesRelationship);
                           if (values != null) {
                               values.remove(element);

                               if (checkRelationshipFieldChanges)
                                   addChangedRelationshipField("publicTransportLines", values);
                           }
                         }


                  /**
                   * Returns the stored list if there is one; on a saved object it loads the lines
                   * from the database once and stores them, so later calls reuse that list.
                   */
                  public ArrayList<PublicTransportLine> getPublicTransportLines() {
                      ArrayList<PublicTransportLine> values = getValueAsArray(thisTable.publicTransportLinesRelationship);
                      if (values == null) {
                          if (getOid() != null) {
                              // no añadir el fetched a los cambios realizados en la otra entidad
                              boolean oldValue = checkRelationshipFieldChanges;
                              checkRelationshipFieldChanges = false;

                              values = retrievePublicTransportLines();
                              setValue(thisTable.publicTransportLinesRelationship, values);

                              // restaurar antes del return
                              checkRelationshipFieldChanges = oldValue;
                          } else {
                              // On an unsaved object (no oid), a new empty list is returned
                              // without being stored, so each call gives a different list;
                              // addPublicTransportLine stores it itself.
                              values = new ArrayList<PublicTransportLine>();
                          }
                      }


                      return values;
                  }

                  /**
                   * Counts PublicTransportLine rows whose type id equals this oid with a database
                   * query, without loading or reading the stored list.
                   */
                  public int getPublicTransportLinesCount() {
                      if (countpublicTransportLines == null) {
                          PublicTransportLineTable relTable = PublicTransportLineTable.getCurrent();
                          Criteria criteria = new Criteria(relTable);
                          criteria.addWhereEquals(relTable.columnPublicTransportTypeId, getOid());
                          countpublicTransportLines = relTable.countWithCriteria(criteria);
                      }

                      return countpublicTransportLines;
                  }


                   /**
                    * Gives the stored list or null, never triggering a database load.
                    */
                   public ArrayList<PublicTransportLine> getPublicTransportLinesWithoutFetch() {
                        ArrayList<PublicTransportLine> values = getValueAsArray(thisTable.publicTransportLinesRelationship);
                        return values;
                    }

                   /**
                    * Always queries the line table for rows whose type id column equals this oid,
                    * ignoring any list already stored on the object.
                    */
                   public ArrayList<PublicTransportLine> retrievePublicTransportLines() {
                         return PublicTransportLineTable.getCurrent().findWithColumn(PublicTransportLineTable.getCurrent().columnPublicTransportTypeId, getOid());
                   }


               /**
                * Same result as getPublicTransportLinesWithoutFetch: the stored list, or null when
                * nothing was set or loaded.
                */
               public ArrayList<PublicTransportLine> publicTransportLinesWithoutFetch() {
                   ArrayList<PublicTransportLine> values = getValueAsArray(thisTable.publicTransportLinesRelationship);
                   return values;
               }



    /**
     * Builds each instance with the no-argument constructor, so it is bound to the current table
     * before readFromParcel fills its values.
     */
    public static final Parcelable.Creator<PublicTransportType> CREATOR = new Parcelable.Creator<PublicTransportType>() {
        @Override
        public PublicTransportType createFromParcel(Parcel in) {
            PublicTransportType obj = new PublicTransportType();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public PublicTransportType[] newArray(int size) {
            return new PublicTransportType[size];
        }
    };
}
