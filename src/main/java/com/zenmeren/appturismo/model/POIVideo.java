/*
 * Adds nothing to BasePOIVideo; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class POIVideo extends BasePOIVideo {}
