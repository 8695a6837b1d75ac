package com.zenmeren.appturismo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.MDFTableKey;

/**
 * Holds one POIContactInfo row as column values keyed by the table's columns; foreign keys are
 * kept both as keys and as cached related objects.
 */
public abstract class BasePOIContactInfo extends BaseTableObject
{

	/**
	 * Builds the concrete POIContactInfo subclass, because this abstract class cannot be created,
	 * and fills it from the parcel.
	 */
	public static final Parcelable.Creator<POIContactInfo> CREATOR = new Parcelable.Creator<POIContactInfo>()
	{
		public POIContactInfo createFromParcel(Parcel in)
		{
			POIContactInfo poiContactInfo = new POIContactInfo();
			poiContactInfo.readFromParcel(in);
			return poiContactInfo;
		}
		
		public POIContactInfo[] newArray(int size)
		{
			return new POIContactInfo[size];
		}
	};
		                        		
// Miembros privados	
		
	/**
	 *  Miembro de conveniencia con la tabla del objeto.
	 *  Definido para no tener que realizar un cast de la tabla genérica.
	 */
	private BasePOIContactInfoTable thisTable;
	
		
// Constructores

	/**
	 *  Constructor. Asocia el objeto a la tabla actual de POIContactInfo.
	 */
	public BasePOIContactInfo()
	{
		// The table is fixed when the object is built; thisTable is assigned only after super()
		// has set the inherited table field.
		super( POIContactInfoTable.getCurrent() );
		// The cast requires the current POIContactInfoTable to be a BasePOIContactInfoTable.
		thisTable = (BasePOIContactInfoTable)table;		
	}
	
	
// Accesores
	
	/** 
	 * Getter para el atributo oid 	 
	 * Clave primaria del registro.
	 * 
	 * @return	Valor del atributo oid 	 
	 */
	 public Long getOid()
	 {
		MDFTableKey rs = (MDFTableKey)valuesByColumn.get( thisTable.columnOid );
		// Returns null when the column has no key, not when the key holds a null value.
		return (rs==null?null:rs.getValue());
	 }
	
	 
	/** 
	 * Getter como MDFTableKey para el atributo oid 	 
	 * Clave primaria del registro.
	 * 
	 * @return	Valor del atributo oid 	 
	 */
	 public MDFTableKey getOidAsMDFTableKey()
	 {
		MDFTableKey rs = (MDFTableKey)valuesByColumn.get( thisTable.columnOid );
		return rs;
	 }
	
	 
	/** 
	 * Setter para el atributo oid 	 
 	 * Clave primaria del registro.
  	 * 
	 * @param	aOid	Nuevo Valor del atributo oid 	 
	 */
	public void setOid( Long aOid )
	{
		if ( aOid == null ) { valuesByColumn.put( thisTable.columnOid, null); }
		else { valuesByColumn.put( thisTable.columnOid, new MDFTableKey(aOid, thisTable)); }
	}

	
	
	/** 
	 * Setter con MDFTableKey para el atributo oid 	 
	 * Clave primaria del registro.
  	 * 
	 * @param	aOid	Nuevo Valor del atributo oid 	 
	 */
	public void setOidWithMDFTableKey( MDFTableKey aOid )
	{
		valuesByColumn.put( thisTable.columnOid, aOid );
	}

	
	/** 
	 * Getter para el atributo value 	 
	 * 
	 * @return	Valor del atributo value 	 
	 */
	 public String getValue()
	 {
		return (String)valuesByColumn.get( thisTable.columnValue );
	 }
	
	 
	/** 
	 * Setter para el atributo value 	 
  	 * @param	aValue	Nuevo  Valor del atributo value 	 
	 */
	public void setValue( String aValue )
	{
		valuesByColumn.put( thisTable.columnValue, aValue );
	}
    
	/** 
	 * Getter para el atributo poiId 	 
	 * POI al que se asocia la información de contacto.
	 * 
	 * @return	Valor del atributo poiId 	 
	 */
	 public Long getPoiId()
	 {
		POI poi;
		MDFTableKey rs = (MDFTableKey)valuesByColumn.get( thisTable.columnPoiId );
		// With no key stored, the id comes from an already loaded POI, so a record built with
		// setPoi alone still reports an id.
		if ( rs == null )
		{
			poi = (POI)getValue( thisTable.poiRelationship );
			return (poi==null?null:poi.getOid());
		}
		else
		{
			return rs.getValue();
		}
	 }
	
	 
	/** 
	 * Getter como MDFTableKey para el atributo poiId 	 
	 * POI al que se asocia la información de contacto.
	 * 
	 * @return	Valor del atributo poiId 	 
	 */
	 public MDFTableKey getPoiIdAsMDFTableKey()
	 {
		MDFTableKey rs = (MDFTableKey)valuesByColumn.get( thisTable.columnPoiId );
		return rs;
	 }
	
	 
	/** 
	 * Setter para el atributo poiId 	 
 	 * POI al que se asocia la información de contacto.
  	 * 
	 * @param	aPoiId	Nuevo Valor del atributo poiId 	 
	 */
	public void setPoiId( Long aPoiId )
	{
		if ( aPoiId == null ) { valuesByColumn.put( thisTable.columnPoiId, null); }
		else { valuesByColumn.put( thisTable.columnPoiId, new MDFTableKey(aPoiId, POITable.getCurrent())); }
		// Clearing the cached POI keeps getPoi from returning an object that belongs to the old
		// id.
		setValue( thisTable.poiRelationship, null );
	}

	
	
	/** 
	 * Setter con MDFTableKey para el atributo poiId 	 
	 * POI al que se asocia la información de contacto.
  	 * 
	 * @param	aPoiId	Nuevo Valor del atributo poiId 	 
	 */
	public void setPoiIdWithMDFTableKey( MDFTableKey aPoiId )
	{
		valuesByColumn.put( thisTable.columnPoiId, aPoiId );
		// The key is stored as given, without checking which table it points to; the cached POI is
		// cleared as in setPoiId.
		setValue( thisTable.poiRelationship, null );
	}

	
	/** 
	 * Getter para el atributo poiContactInfoTypeId 	 
	 * Tipo de información de contacto.
	 * 
	 * @return	Valor del atributo poiContactInfoTypeId 	 
	 */
	 public Long getPoiContactInfoTypeId()
	 {
		POIContactInfoType poiContactInfoType;
		MDFTableKey rs = (MDFTableKey)valuesByColumn.get( thisTable.columnPoiContactInfoTypeId );
		// Falls back to the loaded type object when only the relationship was set; returns null
		// when neither is present.
		if ( rs == null )
		{
			poiContactInfoType = (POIContactInfoType)getValue( thisTable.poiContactInfoTypeRelationship );
			return (poiContactInfoType==null?null:poiContactInfoType.getOid());
		}
		else
		{
			return rs.getValue();
		}
	 }
	
	 
	/** 
	 * Getter como MDFTableKey para el atributo poiContactInfoTypeId 	 
	 * Tipo de información de contacto.
	 * 
	 * @return	Valor del atributo poiContactInfoTypeId 	 
	 */
	 public MDFTableKey getPoiContactInfoTypeIdAsMDFTableKey()
	 {
		MDFTableKey rs = (MDFTableKey)valuesByColumn.get( thisTable.columnPoiContactInfoTypeId );
		return rs;
	 }
	
	 
	/** 
	 * Setter para el atributo poiContactInfoTypeId 	 
 	 * Tipo de información de contacto.
  	 * 
	 * @param	aPoiContactInfoTypeId	Nuevo Valor del atributo poiContactInfoTypeId 	 
	 */
	public void setPoiContactInfoTypeId( Long aPoiContactInfoTypeId )
	{
		if ( aPoiContactInfoTypeId == null ) { valuesByColumn.put( thisTable.columnPoiContactInfoTypeId, null); }
		else { valuesByColumn.put( thisTable.columnPoiContactInfoTypeId, new MDFTableKey(aPoiContactInfoTypeId, POIContactInfoTypeTable.getCurrent())); }
		// Clears the cached type so the next getPoiContactInfoType reloads it for the new id.
		setValue( thisTable.poiContactInfoTypeRelationship, null );
	}

	
	
	/** 
	 * Setter con MDFTableKey para el atributo poiContactInfoTypeId 	 
	 * Tipo de información de contacto.
  	 * 
	 * @param	aPoiContactInfoTypeId	Nuevo Valor del atributo poiContactInfoTypeId 	 
	 */
	public void setPoiContactInfoTypeIdWithMDFTableKey( MDFTableKey aPoiContactInfoTypeId )
	{
		valuesByColumn.put( thisTable.columnPoiContactInfoTypeId, aPoiContactInfoTypeId );
		setValue( thisTable.poiContactInfoTypeRelationship, null );
	}

	
	/** 
	 * Getter para el atributo status 	 
	 * Estado del registro.
	 * 
	 * @return	Valor del atributo status 	 
	 */
	 public String getStatus()
	 {
		return (String)valuesByColumn.get( thisTable.columnStatus );
	 }
	
	 
	/** 
	 * Setter para el atributo status 	 
 	 * Estado del registro.
  	 * @param	aStatus	Nuevo  Valor del atributo status 	 
	 */
	public void setStatus( String aStatus )
	{
		valuesByColumn.put( thisTable.columnStatus, aStatus );
	}
    
	/** 
	 * Getter para el atributo useralta 	 
	 * userId del usuario que ha dado de alta el registro.
	 * 
	 * @return	Valor del atributo useralta 	 
	 */
	 public Long getUseralta()
	 {
		return (Long)valuesByColumn.get( thisTable.columnUseralta );
	 }
	
	 
	/** 
	 * Setter para el atributo useralta 	 
 	 * userId del usuario que ha dado de alta el registro.
  	 * 
	 * @param	aUseralta	Nuevo Valor del atributo useralta 	 
	 */
	public void setUseralta( Long aUseralta )
	{
		valuesByColumn.put( thisTable.columnUseralta, aUseralta );
	}

	
	/** 
	 * Getter para el atributo usermod 	 
	 * userId del usuario que ha modificado el registro por última vez.
	 * 
	 * @return	Valor del atributo usermod 	 
	 */
	 public Long getUsermod()
	 {
		return (Long)valuesByColumn.get( thisTable.columnUsermod );
	 }
	
	 
	/** 
	 * Setter para el atributo usermod 	 
 	 * userId del usuario que ha modificado el registro por última vez.
  	 * 
	 * @param	aUsermod	Nuevo Valor del atributo usermod 	 
	 */
	public void setUsermod( Long aUsermod )
	{
		valuesByColumn.put( thisTable.columnUsermod, aUsermod );
	}

	
	/** 
	 * Getter para el atributo userbaja 	 
	 * userId del usuario que ha dado de baja el registro
	 * 
	 * @return	Valor del atributo userbaja 	 
	 */
	 public Long getUserbaja()
	 {
		return (Long)valuesByColumn.get( thisTable.columnUserbaja );
	 }
	
	 
	/** 
	 * Setter para el atributo userbaja 	 
 	 * userId del usuario que ha dado de baja el registro
  	 * 
	 * @param	aUserbaja	Nuevo Valor del atributo userbaja 	 
	 */
	public void setUserbaja( Long aUserbaja )
	{
		valuesByColumn.put( thisTable.columnUserbaja, aUserbaja );
	}

	
	/** 
	 * Getter para el atributo fechaalta 	 
	 * Fecha de alta del registro
	 * 
	 * @return	Valor del atributo fechaalta 	 
	 */
	 public Integer getFechaalta()
	 {
		return (Integer)valuesByColumn.get( thisTable.columnFechaalta );
	 }
	
	 
	/** 
	 * Setter para el atributo fechaalta 	 
 	 * Fecha de alta del registro
  	 * 
	 * @param	aFechaalta	Nuevo Valor del atributo fechaalta 	 
	 */
	public void setFechaalta( Integer aFechaalta )
	{
		valuesByColumn.put( thisTable.columnFechaalta, aFechaalta );
	}

	
	/** 
	 * Getter para el atributo fechamod 	 
	 * Fecha de última modificación del registro
	 * 
	 * @return	Valor del atributo fechamod 	 
	 */
	 public Integer getFechamod()
	 {
		return (Integer)valuesByColumn.get( thisTable.columnFechamod );
	 }
	
	 
	/** 
	 * Setter para el atributo fechamod 	 
 	 * Fecha de última modificación del registro
  	 * 
	 * @param	aFechamod	Nuevo Valor del atributo fechamod 	 
	 */
	public void setFechamod( Integer aFechamod )
	{
		valuesByColumn.put( thisTable.columnFechamod, aFechamod );
	}

	
	/** 
	 * Getter para el atributo fechabaja 	 
	 * Fecha de baja del registro
	 * 
	 * @return	Valor del atributo fechabaja 	 
	 */
	 public Integer getFechabaja()
	 {
		return (Integer)valuesByColumn.get( thisTable.columnFechabaja );
	 }
	
	 
	/** 
	 * Setter para el atributo fechabaja 	 
 	 * Fecha de baja del registro
  	 * 
	 * @param	aFechabaja	Nuevo Valor del atributo fechabaja 	 
	 */
	public void setFechabaja( Integer aFechabaja )
	{
		valuesByColumn.put( thisTable.columnFechabaja, aFechabaja );
	}

	
	/** 
	 * Getter para el atributo sinVersion 	 
	 * Versión del registro.
	 * 
	 * @return	Valor del atributo sinVersion 	 
	 */
	 public Integer getSinVersion()
	 {
		return (Integer)valuesByColumn.get( thisTable.columnSinVersion );
	 }
	
	 
	/** 
	 * Setter para el atributo sinVersion 	 
 	 * Versión del registro.
  	 * 
	 * @param	aSinVersion	Nuevo Valor del atributo sinVersion 	 
	 */
	public void setSinVersion( Integer aSinVersion )
	{
		valuesByColumn.put( thisTable.columnSinVersion, aSinVersion );
	}

	
	
// Accesores a claves foráneas

	/**
	 * Setter del objeto POI al que se refiere el 
	 * atributo poiId del registro POIContactInfo
	 * y relacionado mediante la relación ManyToOne "poi"
	 * 
	 * @param	aPOI	Objeto POI a setear
	 */
	public void setPoi( POI aPOI )
	{
		// The id is set first because setPoiId clears the cached relationship; setting the object
		// before the id would leave the relationship empty again.
		if ( aPOI == null ) { setPoiId( null ); }
		else { setPoiId( aPOI.getOid()); }
		// The change is logged only while change tracking is on, and before the relationship value
		// is replaced.
		if ( checkRelationshipFieldChanges ) { addChangedRelationshipField( "poi", aPOI );}
		// After this the cached POI and the poiId column agree, so getPoi returns this object
		// without a table lookup.
		setValue( thisTable.poiRelationship, aPOI );
	}

	
	/**
	 * Devuelve el objeto POI al que se refiere el 
	 * atributo poiId del registro POIContactInfo
	 * y relacionado mediante la relación ManyToOne "poi"
	 * 
	 * @return	Objeto POI "padre" del registro POIContactInfo
	 */
	public POI getPoi()
	{	
		Long anId;
		POI anObject;

		// The cached object is reused only while its oid equals the current poiId; a changed id
		// discards it and forces a fresh lookup.
		anObject = (POI)getValue( thisTable.poiRelationship );
		anId = getPoiId();
		if ( anObject != null )
		{
			if ( anObject.getOid() == null ? anId == null : anObject.getOid().equals( anId ))
			{
				return anObject;
			}
			else
			{
				// Descartamos el objeto por no tener el mismo id
				setValue( thisTable.poiRelationship, null );
			}
		}
		// Se busca de nuevo en la tabla y se guarda en la relación
		if ( anId != null )
		{
			// The lookup result is cached even when no row matches, so a missing POI is stored as
			// null and searched again on the next call.
			anObject = (POI)POITable.getCurrent().findOneByPk( anId );
			setValue( thisTable.poiRelationship, anObject);
			return anObject;
		}
		else
		{
			return null;
		}
	}

	
	/**
	 * Devuelve el objeto POI que está almacenado
	 * como atributo o relación o null en otro caso.
	 * No se hace fetch de la relación o atributo no obtenido
	 * 
	 * @return	Objeto POI que está cargado o null en otro caso
	 */
	public POI getPoiWithoutFetch()
	{
		POI anObject;

		// Unlike getPoi, this does no id check, so it may return an object whose oid no longer
		// matches poiId, or null when nothing was cached.
		anObject = (POI)getValue( thisTable.poiRelationship );
		return anObject;
	}

 	
	/**
	 * Setter del objeto POIContactInfoType al que se refiere el 
	 * atributo poiContactInfoTypeId del registro POIContactInfo
	 * y relacionado mediante la relación ManyToOne "poiContactInfoType"
	 *
	 * 	Valor sobre el que se establece la relación
	 */
	public void setPoiContactInfoType( POIContactInfoType aPOIContactInfoType )
	{
		// Same order as setPoi: the id setter clears the relationship, so the object is stored
		// only afterwards.
		if ( aPOIContactInfoType == null ) { setPoiContactInfoTypeId( null ); }
		else { setPoiContactInfoTypeId( aPOIContactInfoType.getOid()); }
		if ( checkRelationshipFieldChanges ) { addChangedRelationshipField( "poiContactInfoType", aPOIContactInfoType );}
		setValue( thisTable.poiContactInfoTypeRelationship, aPOIContactInfoType );
	}

	
	/**
	 * Devuelve el objeto POIContactInfoType al que se refiere el 
	 * atributo poiContactInfoTypeId del registro POIContactInfo
	 * y relacionado mediante la relación ManyToOne "poiContactInfoType"
	 * 
	 *  Objeto  "padre" para la relación
	 */
	public POIContactInfoType getPoiContactInfoType()
	{	
		Long anId;
		POIContactInfoType anObject;

		// Same staleness rule as getPoi: a cached type whose oid differs from poiContactInfoTypeId
		// is dropped and looked up again by key.
		anObject = (POIContactInfoType)getValue( thisTable.poiContactInfoTypeRelationship );
		anId = getPoiContactInfoTypeId();
		if ( anObject != null )
		{
			if ( anObject.getOid() == null ? anId == null : anObject.getOid().equals( anId ))
			{
				return anObject;
			}
			else
			{
				// Descartamos el objeto por no tener el mismo id
				setValue( thisTable.poiContactInfoTypeRelationship, null );
			}
		}
		// Se busca de nuevo en la tabla y se guarda en la relación
		if ( anId != null )
		{
			anObject = (POIContactInfoType)POIContactInfoTypeTable.getCurrent().findOneByPk( anId );
			setValue( thisTable.poiContactInfoTypeRelationship, anObject);
			return anObject;
		}
		else
		{
			return null;
		}
	}

	
	/**
	 * Devuelve el objeto POIContactInfoType que está almacenado
	 * como atributo o relación o null en otro caso.
	 * No se hace fetch de la relación o atributo no obtenido
	 * 
	 * Objeto  "padre" para la relación, almacenado o null en otro caso.
	 */
	public POIContactInfoType getPoiContactInfoTypeWithoutFetch()
	{
		POIContactInfoType anObject;

		// No id check here either, so the result may be out of step with poiContactInfoTypeId.
		anObject = (POIContactInfoType)getValue( thisTable.poiContactInfoTypeRelationship );
		return anObject;
	}

}
