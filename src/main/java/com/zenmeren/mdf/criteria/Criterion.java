package com.zenmeren.mdf.criteria;

import com.zenmeren.commons.utils.SqlUtils;
import com.zenmeren.mdf.BaseVirtualTable;
import com.zenmeren.mdf.DatabaseColumn;
import com.zenmeren.mdf.DatabaseColumnType;
import com.zenmeren.mdf.DatabaseVirtualColumn;
import com.zenmeren.mdf.utils.SQLUtils;

import java.util.ArrayList;

/**
 * Builds one SQL condition plus its bound arguments. The arguments list is flat and shared by all
 * operands, so its order must match the order in which the "?" placeholders appear once the
 * operands are written out.
 */
public class Criterion {
	/**
	 * Serves both as the stored value for a false boolean column and as an always-false condition
	 * for an empty IN list.
	 */
	private static final String FALSE_VALUE = "0";
	/**
	 * Serves both as the stored value for a true boolean column and as an always-true condition
	 * for an empty NOT IN list.
	 */
	private static final String TRUE_VALUE = "1";
	private CriterionOperator operator;
	private ArrayList<Object> operands = new ArrayList<Object>();
	private ArrayList<Object> arguments = new ArrayList<Object>();
	/**
	 * Set by addOperand(Criterion) when this criterion is nested in another one.
	 */
	private Criterion parentCriterion;

	/**
	 * Obtiene el operador del criterio.
	 * 
	 * @return el operador del criterio
	 */
	public CriterionOperator getOperator() {
		return operator;
	}

	/**
	 * Establece el operador del criterio.
	 * 
	 * @param operator
	 *            el operador del criterio
	 */
	public void setOperator(CriterionOperator operator) {
		this.operator = operator;
	}

	/**
	 * Obtiene la colección de operandos
	 * 
	 * @return colección de operandos
	 */
	public ArrayList<Object> getOperands() {
		return operands;
	}

	/**
	 * Establece la coleccion de operandos.
	 * 
	 * @param operands
	 *            la colección de operandos
	 */
	public void setOperands(ArrayList<Object> operands) {
		this.operands = operands;
	}

	/**
	 * Obtiene la coleccion de argumentos
	 * 
	 * @return la coleccion de argumentos
	 */
	public ArrayList<Object> getArguments() {
		return arguments;
	}

	/**
	 * Establece la coleccion de argumentos
	 * 
	 * @param arguments
	 *            la colección de argumentos
	 */
	public void setArguments(ArrayList<Object> arguments) {
		this.arguments = arguments;
	}

	/**
	 * Añade un nuevo operando al criterio.
	 * 
	 * @param operand
	 *            el operando
	 * @param args
	 *            los argumentos asociados al operando
	 */
	public void addOperand(String operand, ArrayList<Object> args) {
		this.operands.add(operand);
		// A null args list adds the operand text with no arguments, so the operand must contain no
		// "?".
		if (args != null) {
			this.arguments.addAll(args);
		}
	}

	/**
	 * Añade un nuevo operando al criterio.
	 * 
	 * @param operand
	 *            el operando
	 * @param arg
	 *            el argumento asociado al operando
	 */
	public void addOperand(String operand, Object arg) {
		// The argument is added even when it is null, so it still lines up with the operand's
		// single "?".
		this.operands.add(operand);
		this.arguments.add(arg);
	}

	/**
	 * Añade un nuevo operando al criterio.
	 * 
	 * @param operand
	 *            el operando
	 */
	public void addOperand(String operand) {
		this.operands.add(operand);
	}

	/**
	 * Comprueba si el criterio no tiene operandos.
	 * 
	 * @return true si el criterio no tiene ningún operando, false, en caso
	 *         contrario.
	 */
	public boolean isEmpty() {
		// Also checks for null, because setOperands can replace the list with null.
		return (this.operands == null || this.operands.size() == 0);
	}

	/**
	 * Añade un nuevo operando de tipo =.
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandEquals(DatabaseColumn column, Object value) {
		// A null value becomes IS NULL, because "= NULL" would not match any row.
		if (value == null) {
			this.addOperandIsNull(column);
		} else {
			// Comprobamos si es un boolean
			if (column.getDbType().equals(DatabaseColumnType.Boolean)
					&& value instanceof Boolean) {
				// Si el valor es true, ponemos 1 en el where, si no, comprobamos si 0 o nulo
				if (((Boolean) value).booleanValue()) {
					this.addOperand(String.format("%s = %s",
							_createColumnName(column), TRUE_VALUE));
				} else {
					// A null column counts as false, so "equals false" also matches rows where the
					// column was never set.
					this.addOperand(String.format("(%s IS NULL OR %s = %s)",
							_createColumnName(column), _createColumnName(column), FALSE_VALUE));
				}
			} else {
				this.addOperand(String.format("%s = ?",
						_createColumnName(column)), _prepareColumnValue(column,
						value));		
			}			
		}
	}

	/**
	 * Añade un nuevo operando de tipo LIKE.
	 * 
	 * @param column
	 *            la columna
	 * @param likeValue
	 *            el valor a buscar, incluyendo comodines (% y _)
	 */
	public void addOperandLike(DatabaseColumn column, String likeValue) {
		this.addOperand(String.format("%s LIKE ?",
				_createColumnName(column)), _prepareColumnValue(column,
				likeValue));
	}

	/**
	 * Añade un nuevo operando de tipo LIKE, eliminando también acentos.
	 * 
	 * @param column
	 *            la columna
	 * @param likeValue
	 *            el valor a buscar, incluyendo comodines (% y _)
	 */
	public void addOperandLikeIgnoringAccents(DatabaseColumn column,
			String likeValue) {
		// The same accent transform wraps both the column and the placeholder so the two sides are
		// compared alike. The value itself is bound after only _prepareColumnValue.
		this.addOperand(String.format("%s LIKE %s", SQLUtils
				.escapeStringAccents(this._createColumnName(column)), SQLUtils
				.escapeStringAccents("?")), _prepareColumnValue(column,
				likeValue));
	}
	
	/**
	 * Añade un nuevo operando de tipo MATCH (FTI) sobre la columna calculada especificada
	 * 
	 * @param column
	 *            la columna
	 * @param matchValue
	 *            el valor a buscar
	 */
	public void addOperandMatch(DatabaseVirtualColumn column,
			String matchValue) {
		this.addOperand(String.format("%s MATCH ?",
				_createColumnName(column)), _prepareColumnValue(column,
				matchValue));
	}
	
	
	/**
	 * Añade un nuevo operando de tipo MATCH (FTI) sobre la tabla virtual especificada
	 * 
	 * @param virtualTable
	 *            la tabla virtual
	 * @param matchValue
	 *            el valor a buscar
	 */
	public void addOperandMatch(BaseVirtualTable virtualTable,
			String matchValue) {
		
		// The virtual table's name is the left side of MATCH. The value is bound as given, without
		// _prepareColumnValue.
		this.addOperand(String.format("%s MATCH ?",
				virtualTable.getSqlTableName()), matchValue);
	}


	/**
	 * Añade un nuevo operando de tipo LIKE, sin tener en cuenta mayusculas y
	 * minusculas.
	 * 
	 * @param column
	 *            la columna
	 * @param likeValue
	 *            el valor a buscar, incluyendo comodines (% y _)
	 */
	public void addOperandLikeIgnoreCase(DatabaseColumn column,
			String likeValue) {
		// likeValue must not be null. It is uppercased with the default locale to match UPPER() on
		// the column side.
		this.addOperand(String.format("UPPER(%s) LIKE ?",
				_createColumnName(column)), _prepareColumnValue(column,
				likeValue.toUpperCase()));
	}

	/**
	 * Añade un nuevo operando de tipo LIKE, sin tener en cuenta mayusculas y
	 * minusculas y eliminando tambien acentos.
	 * 
	 * @param column
	 *            la columna
	 * @param likeValue
	 *            el valor a buscar, incluyendo comodines (% y _)
	 */
	public void addOperandLikeIgnoreCaseIgnoringAccents(DatabaseColumn column,
			String likeValue) {
		// Unlike addOperandLikeIgnoreCase, the value is not uppercased here. The uppering
		// transform is applied in SQL to both the column and the placeholder.
		this.addOperand(String.format("%s LIKE %s", SQLUtils
				.escapeStringAccentsUppering(this._createColumnName(column)),
				SQLUtils.escapeStringAccentsUppering("?")), this
				._prepareColumnValue(column, likeValue));
	}

	/**
	 * Añade un nuevo operado de tipo NOT LIKE.
	 * 
	 * @param column
	 *            la columna
	 * @param likeValue
	 *            el valor a buscar, incluyendo comodines
	 */
	public void addOperandNotLike(DatabaseColumn column, String likeValue) {
		this.addOperand(String.format("%s  NOT LIKE ?",
				_createColumnName(column)), _prepareColumnValue(column,
				likeValue));
	}

	/**
	 * Añade un nuevo operando de tipo NOT LIKE, sin tener en cuenta mayusculas
	 * y minusculas.
	 * 
	 * @param column
	 *            la columna
	 * @param likeValue
	 *            el valor a buscar, incluyendo comodines (% y _)
	 */
	public void addOperandNotLikeIgnoreCase(DatabaseColumn column,
			String likeValue) {
		this.addOperand(String.format("UPPER(%s) NOT LIKE ?",
				_createColumnName(column)), _prepareColumnValue(column,
				likeValue.toUpperCase()));
	}

	/**
	 * Añade un nuevo operando de tipo NOT LIKE, sin tener en cuenta mayusculas
	 * y minusculas y sin tener en cuenta tampoco los acentos.
	 * 
	 * @param column
	 *            la columna
	 * @param likeValue
	 *            el valor a buscar, incluyendo comodines (% y _)
	 */
	public void addOperandNotLikeIgnoreCaseIgnoringAccents(
			DatabaseColumn column, String likeValue) {
		this.addOperand(String.format("%s NOT LIKE %s", SQLUtils
				.escapeStringAccentsUppering(this._createColumnName(column)),
				SQLUtils.escapeStringAccentsUppering("?")), this
				._prepareColumnValue(column, likeValue));
	}

	/**
	 * Añade un nuevo operador de tipo !=.
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandNotEquals(DatabaseColumn column, Object value) {
		// A null value becomes IS NOT NULL, for the same reason equals uses IS NULL.
		if (value == null) {
			this.addOperandIsNotNull(column);
		} else {
			// Comprobamos si el tipo de columna es boolean
			if (column.getDbType().equals(DatabaseColumnType.Boolean)
					&& value instanceof Boolean) {
				// En el método de equals está controlado el null, así que
				// cambiamos el true a false desde aquí
				addOperandEquals(column, !((Boolean) value).booleanValue());
			} else { // Si no es booleano, cogemos el valor directamente
				this.addOperand(String.format("%s != ?", _createColumnName(column)), _prepareColumnValue(column, value));	
			}						
		}
	}

	/**
	 * Añade un nuevo operador del tipo >.
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandGreatThan(DatabaseColumn column, Object value) {
		this.addOperand(String.format("%s > ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	/**
	 * Añade un nuevo operador del tipo >=.
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandGreatEqualsThan(DatabaseColumn column, Object value) {
		this.addOperand(String.format("%s >= ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	/**
	 * Añade un nuevo operador del tipo <
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandLessThan(DatabaseColumn column, Object value) {
		this.addOperand(String.format("%s < ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	/**
	 * Añade un nuevo operador del tipo <=
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandLessEqualsThan(DatabaseColumn column, Object value) {
		this.addOperand(String.format("%s <= ?", _createColumnName(column)),
				_prepareColumnValue(column, value));
	}

	/**
	 * Añade un nuevo operador del tipo IN, con un ArrayList de String
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandInListString(DatabaseColumn column,
			ArrayList<String> value) {
		// An empty list gives the constant 0, so no row matches, instead of an empty "IN ()".
		if (value.size() == 0) {
			this.addOperand(FALSE_VALUE);
		} else {
			// The values are written into the SQL text by SqlUtils and are not bound, so no
			// argument is added.
			this.addOperand(String.format("%s IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListStringToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo IN, con un array de Strings
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandInArrayString(DatabaseColumn column, String[] value) {
		if (value.length == 0) {
			this.addOperand(FALSE_VALUE);
		} else {
			this.addOperand(String.format("%s IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayStringToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo NOT IN, con un array de Strings
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandNotInArrayString(DatabaseColumn column,
			String[] value) {
		// An empty exclusion list gives the constant 1, so every row matches.
		if (value.length == 0) {
			this.addOperand(TRUE_VALUE);
		} else {
			this.addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayStringToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo NOT IN, con un ArrayList de Strings
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandNotInListString(DatabaseColumn column,
			ArrayList<String> value) {
		if (value.size() == 0) {
			this.addOperand(TRUE_VALUE);
		} else {
			this.addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListStringToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo IN, con un ArrayList de Longs
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandInListLong(DatabaseColumn column, ArrayList<Long> value) {
		if (value.size() == 0) {
			this.addOperand(FALSE_VALUE);
		} else {
			this.addOperand(String.format("%s IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListLongToEscapedString(value)));
		}

	}

	/**
	 * Añade un nuevo operador del tipo IN, con un array de Long
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandInArrayLong(DatabaseColumn column, Long[] value) {
		if (value.length == 0) {
			this.addOperand(FALSE_VALUE);
		} else {
			this.addOperand(String.format("%s IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayLongToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo NOT IN, con un array de Long
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandNotInArrayLong(DatabaseColumn column, Long[] value) {
		if (value.length == 0) {
			this.addOperand(TRUE_VALUE);
		} else {
			this.addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayLongToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo NOT IN, con un ArrayList de Long
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandNotInListLong(DatabaseColumn column, ArrayList<Long> value) {
		if (value.size() == 0) {
			this.addOperand(TRUE_VALUE);
		} else {
			this.addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListLongToEscapedString(value)));
		}

	}

	/**
	 * Añade un nuevo operador del tipo IN, con un ArrayList de Integer
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandInListInteger(DatabaseColumn column,
			ArrayList<Integer> value) {
		if (value.size() == 0) {
			this.addOperand(FALSE_VALUE);
		} else {
			this.addOperand(String.format("%s IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListIntegerToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo IN, con un array de Integer
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandInArrayInteger(DatabaseColumn column, Integer[] value) {
		if (value.length == 0) {
			this.addOperand(FALSE_VALUE);
		} else {
			this.addOperand(String.format("%s IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayIntegerToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo NOT IN, con un array de Integer
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandNotInArrayInteger(DatabaseColumn column,
			Integer[] value) {
		if (value.length == 0) {
			this.addOperand(TRUE_VALUE);
		} else {
			this.addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertArrayIntegerToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo NOT IN, con un ArrayList de Integer
	 * 
	 * @param column
	 *            la columna de la tabla
	 * @param value
	 *            el valor de la columna
	 */
	public void addOperandNotInListInteger(DatabaseColumn column,
			ArrayList<Integer> value) {
		if (value.size() == 0) {
			this.addOperand(TRUE_VALUE);
		} else {
			this.addOperand(String.format("%s NOT IN (%s) ",
					_createColumnName(column),
					SqlUtils.convertListIntegerToEscapedString(value)));
		}
	}

	/**
	 * Añade un nuevo operador del tipo IS NULL.
	 * 
	 * @param column
	 *            la columna
	 */
	public void addOperandIsNull(DatabaseColumn column) {
		this.addOperand(String.format("%s IS NULL ", _createColumnName(column)));
	}

	/**
	 * Añade un nuevo operador del tipo IS NOT NULL.
	 * 
	 * @param column
	 *            la columna
	 */
	public void addOperandIsNotNull(DatabaseColumn column) {
		this.addOperand(String.format("%s IS NOT NULL ",
				_createColumnName(column)));
	}

	/**
	 * Añade un nuevo criterio como operando.
	 * 
	 * @param criterion
	 *            el criterio
	 */
	public void addOperand(Criterion criterion) {
		// The child's arguments are copied at this moment. Arguments added to the child later do
		// not reach this criterion.
		this.operands.add(criterion);
		criterion.setParentCriterion(this);
		this.arguments.addAll(criterion.getArguments());
	}

	/**
	 * Añade un nuevo criterio como operando.
	 * 
	 * @param criterion
	 *            el criterio
	 * @param args
	 *            los argumentos
	 */
	public void addOperand(Criterion criterion, ArrayList<Object> args) {
		// The given args are used instead of the child's own arguments and must not be null. They
		// are copied in the same way as a child's arguments.
		this.operands.add(criterion);
		criterion.setParentCriterion(this);
		this.arguments.addAll(args);
	}
	
	/**
	 * Añade un nuevo operando BETWEEN
	 * 
	 * @param column
	 *            la columna
	 * @param fromValue
	 *            el valor inferior del BETWEEN
	 * @param toValue
	 *            el valor superior del BETWEEN
	 */
	public void addOperandBetween(DatabaseColumn column, Object fromValue,
			Object toValue) {
		// The arguments go in placeholder order: first the lower bound, then the upper bound. Both
		// are bound as given, without _prepareColumnValue.
		ArrayList<Object> arguments = new ArrayList<Object>();
		arguments.add(fromValue);
		arguments.add(toValue);
		this.addOperand(String.format("%s BETWEEN ? AND ?",
				_createColumnName(column)), arguments);
	}
	
	/**
	 * Añade un nuevo operando BETWEEN
	 * 
	 * @param value
	 *            el valor en cuestión, que estará entre el BETWEEN
	 * @param columnFrom
	 *            la columna que actuará de principio del BETWEEN
	 * @param columnTo
	 *            la columna que actuará de final del BETWEEN
	 */
	public void addOperandBetween(Object value, DatabaseColumn columnFrom,
			DatabaseColumn columnTo) {
		ArrayList<Object> arguments = new ArrayList<Object>();
		arguments.add(value);
		// Only the value is bound. Both bounds are column references written into the SQL.
		this.addOperand(String.format("? BETWEEN %s AND %s",
				_createColumnName(columnFrom), _createColumnName(columnTo)),
				arguments);
	}
	
	/**
	 * Uses the table-qualified column name, so the condition stays unambiguous when several tables
	 * are queried.
	 */
	private String _createColumnName(DatabaseColumn column) {
		return column.getSqlColumnNameWithTableName();
	}

	/**
	 * Conversion of a value to its SQL form is left to the column's own table.
	 */
	private Object _prepareColumnValue(DatabaseColumn column, Object value) {
		return column.getTable().prepareValueForSql(column, value);
	}

	/**
	 * Obtiene el criterio padre.
	 * 
	 * @return el criterio padre
	 */
	public Criterion getParentCriterion() {
		return parentCriterion;
	}

	/**
	 * Establece el criterio padre.
	 * 
	 * @param parentCriterion
	 *            el criterio padre
	 */
	public void setParentCriterion(Criterion parentCriterion) {
		this.parentCriterion = parentCriterion;
	}
	
}
