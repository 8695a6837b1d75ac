/*
 * Adds nothing to BaseFavouritePOI; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class FavouritePOI extends BaseFavouritePOI {}
