/*
 * Holds a criteria and its table and defers the query: each read method overridden here calls load
 * before delegating to ArrayList, so the table fills this list once, at the first read, and every
 * later read sees the same rows.
 */
package com.zenmeren.mdf.collections;

import com.zenmeren.mdf.BaseTable;
import com.zenmeren.mdf.BaseTableObject;
import com.zenmeren.mdf.criteria.Criteria;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Spliterator;
import java.util.function.Consumer;

/**
 * A list of the objects a criteria finds, read from the database on first access.
 */
public class MDFCriteriaLazyArrayList<T extends BaseTableObject> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	private final Criteria criteria;
	private final BaseTable table;
	/**
	 * Set on the first load and never cleared, so later database changes do not reach this list.
	 */
	private boolean loaded;

	public MDFCriteriaLazyArrayList(Criteria criteria, BaseTable table) {
		this.criteria = criteria;
		this.table = table;
	}

	private void load() {
		if (!loaded) {
			// Marked first: the fill itself reads this list while adding to it.
			loaded = true;
			// If the fill throws, loaded is already true, so no later read retries and the list
			// keeps whatever was added before the failure.
			table.fillArrayObjectsWithCriteria(criteria, this);
		}
	}

	@Override
	public int size() {
		load();
		return super.size();
	}

	@Override
	public boolean isEmpty() {
		load();
		return super.isEmpty();
	}

	/**
	 * An index out of range still triggers the load first; ArrayList then throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public T get(int index) {
		load();
		return super.get(index);
	}

	@Override
	public Iterator<T> iterator() {
		load();
		return super.iterator();
	}

	@Override
	public ListIterator<T> listIterator() {
		load();
		return super.listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		load();
		return super.listIterator(index);
	}

	@Override
	public boolean contains(Object o) {
		load();
		return super.contains(o);
	}

	@Override
	public int indexOf(Object o) {
		load();
		return super.indexOf(o);
	}

	@Override
	public int lastIndexOf(Object o) {
		load();
		return super.lastIndexOf(o);
	}

	@Override
	public void forEach(Consumer<? super T> action) {
		load();
		super.forEach(action);
	}

	@Override
	public Spliterator<T> spliterator() {
		load();
		return super.spliterator();
	}

	@Override
	public Object[] toArray() {
		load();
		return super.toArray();
	}

	@Override
	public <E> E[] toArray(E[] a) {
		load();
		return super.toArray(a);
	}

	/**
	 * The sublist is a view over the rows already loaded.
	 */
	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		load();
		return super.subList(fromIndex, toIndex);
	}
}
