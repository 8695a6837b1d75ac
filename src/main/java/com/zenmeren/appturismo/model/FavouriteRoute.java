/*
 * Adds nothing to BaseFavouriteRoute; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class FavouriteRoute extends BaseFavouriteRoute {}
