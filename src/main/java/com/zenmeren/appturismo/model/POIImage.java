/*
 * Adds nothing to BasePOIImage; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class POIImage extends BasePOIImage {}
