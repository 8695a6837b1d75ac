package com.zenmeren.mdf;

/**
 * What deleting a primary-key row does to the rows of a relationship that point at it.
 */
public enum CascadeType {
	CascadeTypeNoAction, CascadeTypeSoftDelete, CascadeTypeHardDelete
}
