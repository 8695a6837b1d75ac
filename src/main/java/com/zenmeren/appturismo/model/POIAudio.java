/*
 * Adds nothing to BasePOIAudio; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class POIAudio extends BasePOIAudio {}
