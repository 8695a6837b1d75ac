/*
 * Adds nothing to BasePublicTransportLine; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class PublicTransportLine extends BasePublicTransportLine {}
