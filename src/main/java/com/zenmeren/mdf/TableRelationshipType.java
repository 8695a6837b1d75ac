/*
 * Names the two directions a table relationship can take.
 */
package com.zenmeren.mdf;

public enum TableRelationshipType {
	OneToMany, ManyToOne
}
