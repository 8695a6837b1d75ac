/*
 * Adds nothing to BasePublicTransportLineImage; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class PublicTransportLineImage extends BasePublicTransportLineImage {}
