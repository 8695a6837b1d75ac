/*
 * Adds nothing to BaseRoutePOI; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class RoutePOI extends BaseRoutePOI {}
