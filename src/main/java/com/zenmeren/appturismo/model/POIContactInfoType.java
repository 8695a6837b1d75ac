/*
 * Adds nothing to BasePOIContactInfoType; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class POIContactInfoType extends BasePOIContactInfoType {}
