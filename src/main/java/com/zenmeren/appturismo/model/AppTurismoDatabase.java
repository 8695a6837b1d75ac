package com.zenmeren.appturismo.model;

/**
 * Model class for those who want custom code and/or more add/remove column/fields. Subclass of the table base class.
 *
 * Database tables:
 * <ul>
 *     <li>{@link AppInfoTable}</li>
 *     <li>{@link POITable}</li>
 *     <li>{@link POIVirtualTable}</li>
 *     <li>{@link POICategoryTable}</li>
 *     <li>{@link POIPOICategoryTable}</li>
 *     <li>{@link POIContactInfoTable}</li>
 *     <li>{@link POIContactInfoTypeTable}</li>
 *     <li>{@link POIImageTable}</li>
 *     <li>{@link POIVideoTable}</li>
 *     <li>{@link POIAudioTable}</li>
 *     <li>{@link EventTable}</li>
 *     <li>{@link EventTimeTableTable}</li>
 *     <li>{@link EventImageTable}</li>
 *     <li>{@link EventVideoTable}</li>
 *     <li>{@link RouteTable}</li>
 *     <li>{@link RoutePOITable}</li>
 *     <li>{@link CameraOverlayImageTable}</li>
 *     <li>{@link PublicTransportTypeTable}</li>
 *     <li>{@link PublicTransportLineTable}</li>
 *     <li>{@link PublicTransportLineImageTable}</li>
 *     <li>{@link ContactEntityTable}</li>
 *     <li>{@link ContactEntityContactInfoTable}</li>
 *     <li>{@link ContactEntityContactInfoTypeTable}</li>
 *     <li>{@link UserTable}</li>
 *     <li>{@link FavouritePOITable}</li>
 *     <li>{@link FavouriteRouteTable}</li>
 *     <li>{@link FiltroPOICategoriaTable}</li>
 * </ul>
 */
public class AppTurismoDatabase extends BaseAppTurismoDatabase {

}
