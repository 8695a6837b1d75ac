/*
 * Adds nothing to BasePublicTransportType; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class PublicTransportType extends BasePublicTransportType {}
