/*
 * Adds nothing to BaseUser; every field and method comes from that base class.
 */
package com.zenmeren.appturismo.model;

public class User extends BaseUser {}
