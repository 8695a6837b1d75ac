/*
 * Lists the remote files a route needs and filters them down to those whose local file is still
 * missing. The list covers the map tiles file, the route KML, and each POI's icon, audio, video,
 * images and category icons. Each FileDownloadItem pairs a URL with the local file that
 * MDFFileManager maps it to. It also carries a second file mapped from the URL with
 * DOWNLOAD_TEMP_SUFFIX appended. The route's POI names are also formatted here as one display
 * string. Lookups go through the AppInfoTable and POICategoryTable singletons and the generated
 * relationship getters.
 */
package com.zenmeren.appturismo.model;

import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.utils.StringUtils;
import com.zenmeren.mdf.MDFFileManager;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;

public class Route extends BaseRoute {
	/**
	 * Appended to a URL before mapping it, so each download gets a second local path next to its
	 * final one.
	 */
	private static final String DOWNLOAD_TEMP_SUFFIX = "_downloadtmp";
	
	/**
	 * Joins linked POI names in route-POI order with " · ", so POIs A, B, C give "A · B · C".
	 * Entries without a POI are dropped before joining, so no separator trails the last name. Null
	 * names pass through getStringNullSafe.
	 */
	public String getRoutePOIsAsStringList () {
		ArrayList<RoutePOI> routePois = new ArrayList<RoutePOI>(getRoutePOIs());
		ArrayList<POI> pois = new ArrayList<POI>();
		for (RoutePOI rp : routePois) {
			if (rp != null && rp.getPoi() != null) {
				pois.add(rp.getPoi());
			}
		}
		StringBuilder sb = new StringBuilder();
		if (pois != null && pois.size() > 0) {
			for (int i = 0; i < pois.size(); i++) {
				POI p = pois.get(i);
				if (p != null) {
					if (i < pois.size() - 1) {
						sb.append(StringUtils.getStringNullSafe(p.getName())).append(" · ");
					} else {
						sb.append(StringUtils.getStringNullSafe(p.getName()));
					}
				}				
			}
		}

		return sb.toString();
	}
	
	/**
	 * An item is pending while getLocalFile() does not exist; the full list is rebuilt and every
	 * file is checked again on each call.
	 */
	public ArrayList<FileDownloadItem> getPendingDownloadItems () {
		ArrayList<FileDownloadItem> pendingDownloadItems = new ArrayList<FileDownloadItem>(); 
		for (FileDownloadItem fileDownloadItem : this.getDownloadItems()) {
			if (!fileDownloadItem.getLocalFile().exists()) {
				pendingDownloadItems.add(fileDownloadItem);
			}
		}
		return pendingDownloadItems;
	}
	
	/**
	 * Same filter as getPendingDownloadItems, applied to the single map icon per POI from
	 * getDrawablesDownloadItems.
	 */
	public ArrayList<FileDownloadItem> getPendingDrawablesDownloadItems () {
		ArrayList<FileDownloadItem> pendingDownloadItems = new ArrayList<FileDownloadItem>(); 
		for (FileDownloadItem fileDownloadItem : this.getDrawablesDownloadItems()) {
			if (!fileDownloadItem.getLocalFile().exists()) {
				pendingDownloadItems.add(fileDownloadItem);
			}
		}
		return pendingDownloadItems;
	}
	
	/**
	 * Order is tiles file, KML, then for each POI its icon, audios, videos, images and category
	 * icons. Nothing removes duplicates, so a category icon shared by two POIs appears twice.
	 */
	private ArrayList<FileDownloadItem> getDownloadItems () {
		ArrayList<FileDownloadItem> downloadItems = new ArrayList<FileDownloadItem>();
		// Takes the first AppInfo row matched by an empty criteria; appInfo is used directly, so
		// at least one AppInfo row must exist.
		AppInfo appInfo = AppInfoTable.getCurrent().findOneWithCriteria(new Criteria(AppInfoTable.getCurrent()));
		// Every asset below is added only when its URL is non-empty according to
		// StringUtils.isEmpty.
		if (!StringUtils.isEmpty(appInfo.getAndroidTilesFile())) {
			downloadItems.add(
					new FileDownloadItem(
							appInfo.getAndroidTilesFile(), 
							MDFFileManager.getInstance().getFileForMDFUrl(appInfo.getAndroidTilesFile()), 
							MDFFileManager.getInstance().getFileForMDFUrl(appInfo.getAndroidTilesFile().concat(DOWNLOAD_TEMP_SUFFIX))));
		}
		if (!StringUtils.isEmpty(this.getKml())) {
			downloadItems.add(
					new FileDownloadItem(
							this.getKml(), 
							MDFFileManager.getInstance().getFileForMDFUrl(this.getKml()), 
							MDFFileManager.getInstance().getFileForMDFUrl(this.getKml().concat(DOWNLOAD_TEMP_SUFFIX))));
		}
		ArrayList<POI> pois = this.getPois();
		for (POI poi : pois) {
			if (!StringUtils.isEmpty(poi.getIcon())) {
				downloadItems.add(
						new FileDownloadItem(
								poi.getIcon(), 
								MDFFileManager.getInstance().getFileForMDFUrl(poi.getIcon()), 
								MDFFileManager.getInstance().getFileForMDFUrl(poi.getIcon().concat(DOWNLOAD_TEMP_SUFFIX))));
			}
			ArrayList<POIAudio> audios = poi.getPoiAudios();
			for (POIAudio audio : audios) {
				if (!StringUtils.isEmpty(audio.getUrl())) {
					downloadItems.add(
							new FileDownloadItem(
									audio.getUrl(), 
									MDFFileManager.getInstance().getFileForMDFUrl(audio.getUrl()), 
									MDFFileManager.getInstance().getFileForMDFUrl(audio.getUrl().concat(DOWNLOAD_TEMP_SUFFIX))));
				}
			}
			ArrayList<POIVideo> videos = poi.getPoiVideos();
			for (POIVideo video : videos) {
				if (!StringUtils.isEmpty(video.getFile())) {
					downloadItems.add(
							new FileDownloadItem(
									video.getFile(), 
									MDFFileManager.getInstance().getFileForMDFUrl(video.getFile()), 
									MDFFileManager.getInstance().getFileForMDFUrl(video.getFile().concat(DOWNLOAD_TEMP_SUFFIX))));
				}
			}
			ArrayList<POIImage> imagenes = poi.getPoiImages();
			for (POIImage imagen : imagenes) {
				if (!StringUtils.isEmpty(imagen.getImage())) {
					downloadItems.add(
							new FileDownloadItem(
									imagen.getImage(), 
									MDFFileManager.getInstance().getFileForMDFUrl(imagen.getImage()), 
									MDFFileManager.getInstance().getFileForMDFUrl(imagen.getImage().concat(DOWNLOAD_TEMP_SUFFIX))));
				}
			}
			// Category icons are reached through the link rows; links with no category are
			// skipped, and each category can add up to three icons: map, normal and selected.
			ArrayList<POIPOICategory> poipoicategories = poi.getPoipoiCategories();
			for (POIPOICategory ppc : poipoicategories) {
				POICategory pc = ppc.getPoiCategory();
				if (pc != null) {
					if (!StringUtils.isEmpty(pc.getIconMap())) {
						downloadItems.add(
								new FileDownloadItem(
										pc.getIconMap(), 
										MDFFileManager.getInstance().getFileForMDFUrl(pc.getIconMap()), 
										MDFFileManager.getInstance().getFileForMDFUrl(pc.getIconMap().concat(DOWNLOAD_TEMP_SUFFIX))));
					}
					if (!StringUtils.isEmpty(pc.getIconNormal())) {
						downloadItems.add(
								new FileDownloadItem(
										pc.getIconNormal(), 
										MDFFileManager.getInstance().getFileForMDFUrl(pc.getIconNormal()), 
										MDFFileManager.getInstance().getFileForMDFUrl(pc.getIconNormal().concat(DOWNLOAD_TEMP_SUFFIX))));
					}
					if (!StringUtils.isEmpty(pc.getIconSelected())) {
						downloadItems.add(
								new FileDownloadItem(
										pc.getIconSelected(), 
										MDFFileManager.getInstance().getFileForMDFUrl(pc.getIconSelected()), 
										MDFFileManager.getInstance().getFileForMDFUrl(pc.getIconSelected().concat(DOWNLOAD_TEMP_SUFFIX))));
					}
				}
			}
		}
		return downloadItems;
	}
	
	/**
	 * Takes only the map icon of each POI's newest category, the same category getMapCategory
	 * picks when no category is selected.
	 */
	private ArrayList<FileDownloadItem> getDrawablesDownloadItems () {
		ArrayList<FileDownloadItem> downloadItems = new ArrayList<FileDownloadItem>();
		ArrayList<POI> pois = this.getPois();
		for (POI poi : pois) {
			ArrayList<POICategory> categories = new ArrayList<POICategory>(poi.getCategoriesMostRecentFirst());
			if (categories.size() > 0) {
				if (!StringUtils.isEmpty(categories.get(0).getIconMap())) {
					downloadItems.add(
							new FileDownloadItem(
									categories.get(0).getIconMap(), 
									MDFFileManager.getInstance().getFileForMDFUrl(categories.get(0).getIconMap()), 
									MDFFileManager.getInstance().getFileForMDFUrl(categories.get(0).getIconMap().concat(DOWNLOAD_TEMP_SUFFIX))));
				}
			}
		}
		return downloadItems;
	}
}
