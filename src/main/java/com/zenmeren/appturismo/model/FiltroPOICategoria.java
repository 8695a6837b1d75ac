/*
 * Adds nothing to BaseFiltroPOICategoria; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class FiltroPOICategoria extends BaseFiltroPOICategoria {}
