/*
 * Adds nothing to BasePOIPOICategory; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class POIPOICategory extends BasePOIPOICategory {}
