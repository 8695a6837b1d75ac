/*
 * Asks a remote service for the sizes of a list of downloadable files and reports them to a
 * listener. calculateSize stores the items, serialises their remote paths into request XML, POSTs
 * it, unzips a gzip reply and hands the body to FileDownloaderSizeResponseParser. The returned
 * URLs are matched back to the stored items to build a per-item size map and a total. Outcomes are
 * reported through the listener, which must be set before calling.
 */
package com.zenmeren.commons.downloader.size;

import android.net.http.AndroidHttpClient;

import com.zenmeren.commons.downloader.FileDownloadItem;
import com.zenmeren.commons.utils.HttpClientBuilderManager;
import com.zenmeren.commons.utils.IOUtils;
import com.zenmeren.commons.utils.LogUtils;
import com.zenmeren.commons.utils.NetworkUtils;
import com.zenmeren.commons.xml.SimpleXMLSerializer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public class FileDownloaderSizeService {

	private static final String NODE_REQUEST = "request";
	private static final String NODE_ITEM = "item";
	private static final String ATTR_ITEM_URL = "url";
	

	
	private String serviceUrl;
	
	private IFileDownloaderSizeServiceListener listener;
	
	private boolean debug;
	
    private ArrayList<FileDownloadItem> downloadItems = new ArrayList<FileDownloadItem>();

	
	// CONSTRUCTOR

	public FileDownloaderSizeService(String serviceUrl) {
		super();
		this.serviceUrl = serviceUrl;
	}
	
	public FileDownloaderSizeService(String serviceUrl, IFileDownloaderSizeServiceListener listener) {
		super();
		this.serviceUrl = serviceUrl;
		this.listener = listener;
	}
	
	// GETTERS Y SETTERS -------------------------------------------------------------------
	
	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public IFileDownloaderSizeServiceListener getListener() {
		return listener;
	}

	public void setListener(IFileDownloaderSizeServiceListener listener) {
		this.listener = listener;
	}

	
	// OPERACIONES
	
	public void calculateSize(ArrayList<FileDownloadItem> downloadItems) {
		
		// The list must be stored first, because createRequestXML and getFileDownloadItemForUrl
		// read this field rather than a parameter.
		this.downloadItems = downloadItems;
		
		HttpClient httpClient = HttpClientBuilderManager.buildHttpClient();
		HttpPost postRequest = new HttpPost(serviceUrl);
		HttpResponse response = null;
		
		try {

			StringWriter sw = new StringWriter();
			createRequestXML(sw);
			StringEntity entity = new StringEntity(sw.toString(), "UTF-8");
			postRequest.setEntity(entity);
			
			
			// Only adds a gzip Accept-Encoding header. The server may still reply uncompressed,
			// which the Content-Encoding check below handles.
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(postRequest);
			response = httpClient.execute(postRequest);
			
	        if (response.getStatusLine().getStatusCode() == 200) {
	        	
	        	Header contentEncoding = response.getFirstHeader("Content-Encoding");  
	        	
	            InputStream rawInput;
	            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {  
	                rawInput = AndroidHttpClient.getUngzippedContent(response.getEntity());    
	            } else {    
	                rawInput = response.getEntity().getContent();  
	            }  
	            
	            // A stream can be read only once, so the body is buffered, logged using the
	            // platform default charset, and replaced by a new stream over the same bytes for
	            // the parser.
	            if (debug) {
	            	byte[] rawArray = IOUtils.getByteArray(rawInput);
	            	String debugResponse = new String(rawArray);
	            	LogUtils.d(debugResponse);
	            	rawInput = new ByteArrayInputStream(rawArray);
	            }
	            	
	            FileDownloaderSizeResponseParser parser = new FileDownloaderSizeResponseParser();
	            FileDownloaderSizeResponseParserResult parseResult = parser.parseResponse(rawInput);
	            
	            HashMap<FileDownloadItem, Long> sizesMap = new HashMap<FileDownloadItem, Long>();
	            long totalSize = 0;
	            
	            if (parseResult.isSuccess()) {
	            	
		            Iterator<Map.Entry<String, Long>> it = parseResult.getSizesMap().entrySet().iterator();
		            while (it.hasNext()) {
		            	
		            	Map.Entry<String, Long> pairs = it.next();
		            	// Every returned size counts toward the total even when its URL matches no
		            	// item, so sizes 10 and 20 give 30. An unmatched URL is stored under a
		            	// null key. Two unmatched URLs therefore share that key, while both still
		            	// add to the total.
		            	totalSize += pairs.getValue().longValue();
		            	
		            	FileDownloadItem downloadItem = getFileDownloadItemForUrl(pairs.getKey());
		            	sizesMap.put(downloadItem, pairs.getValue());
		            	
		            }
		            
		            this.listener.successCalculatingSizes(this, totalSize, sizesMap);	            	
	            	
	            }
	            else {
	            	this.listener.errorCalculatingSizes(this, parseResult.getErrorMessage(), downloadItems);
	            }
	            
			}
	        else {
	        	// A non-200 status reports a null message along with the items that were
	        	// requested.
	        	this.listener.errorCalculatingSizes(this, null, downloadItems);
	        }
				
		}
		catch (Exception e) {
			
			e.printStackTrace();
			// Exceptions from building, sending or reading the request arrive here, including the
			// NullPointerException from a null item list.
			this.listener.errorCalculatingSizes(this, e.getMessage(), downloadItems);
			
		} finally {
			
			if (response != null) {
				// Runs whenever a response was received, so its entity is always passed to
				// NetworkUtils.consumeEntity.
				NetworkUtils.consumeEntity(response.getEntity());
			}
			
		}
				
	}

	/**
	 * A linear scan that returns the first item whose remote path equals the URL, or null when
	 * none does. If two items share a path, the later one is never matched.
	 */
	private FileDownloadItem getFileDownloadItemForUrl(String url) {
		for (FileDownloadItem downloadItem : downloadItems) {
			if (downloadItem.getRemotePath().equals(url)) {
				return downloadItem;
			}
		}
		return null;
	}
	

	
	/**
	 * Two items give a request element with two item children, each carrying a url attribute. An
	 * empty list gives an empty request element.
	 */
	private void createRequestXML(StringWriter sw) {
		
		SimpleXMLSerializer xmlSerializer = new SimpleXMLSerializer(sw);
		xmlSerializer.startDocument("UTF-8");
		
		xmlSerializer.startNode(NODE_REQUEST);
		for (FileDownloadItem downloadItem : downloadItems) {
			xmlSerializer.startNode(NODE_ITEM);
			xmlSerializer.addAttribute(ATTR_ITEM_URL, downloadItem.getRemotePath());
			xmlSerializer.closeNode();
		}
		xmlSerializer.closeNode();
		
		xmlSerializer.endDocument();		
	}


}
