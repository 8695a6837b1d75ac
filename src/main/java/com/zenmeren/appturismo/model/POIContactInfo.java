/*
 * Adds nothing to BasePOIContactInfo; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class POIContactInfo extends BasePOIContactInfo {}
