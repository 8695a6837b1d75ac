package com.zenmeren.mdf.criteria;

/**
 * How the operands of a Criterion are joined. A criterion without an operator joins them with AND.
 */
public enum CriterionOperator {
	AND, OR
}
