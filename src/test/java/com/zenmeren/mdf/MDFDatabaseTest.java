/*
 * Exercises the SQLite model through its ORM, using a database file in a temporary folder that is
 * opened fresh before each test and closed after it. Rows are created with save and read back
 * through table singletons, criteria queries and the full-text table. The checks show that delete
 * marks a row with status D instead of removing it, that such rows drop out of normal queries, and
 * that related rows and search entries follow. Local ids are negative and are assigned from what
 * is already stored.
 */
package com.zenmeren.mdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.zenmeren.appturismo.model.AppTurismoDatabase;
import com.zenmeren.appturismo.model.POI;
import com.zenmeren.appturismo.model.POICategory;
import com.zenmeren.appturismo.model.POICategoryTable;
import com.zenmeren.appturismo.model.POIContactInfo;
import com.zenmeren.appturismo.model.POIContactInfoTable;
import com.zenmeren.appturismo.model.POIContactInfoType;
import com.zenmeren.appturismo.model.POIImage;
import com.zenmeren.appturismo.model.POIImageTable;
import com.zenmeren.appturismo.model.POIPOICategory;
import com.zenmeren.appturismo.model.POIPOICategoryTable;
import com.zenmeren.appturismo.model.POITable;
import com.zenmeren.appturismo.model.POIVirtualTable;
import com.zenmeren.mdf.criteria.Criteria;
import com.zenmeren.mdf.utils.SQLUtils;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's data model on SQLite through the MDF ORM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MDFDatabaseTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Kept so that a test can close the database and reopen the same file.
	 */
	private File file;
	private AppTurismoDatabase db;

	@Before
	public void open() throws Exception {
		file = new File(tmp.getRoot(), "AppTurismo.sqlite");
		db = new AppTurismoDatabase();
		db.openOrCreateWithPath(file);
	}

	@After
	public void close() {
		db.close();
	}

	/**
	 * Saves a POI with only a name and fails at once if the save fails, so later asserts never
	 * work on an unsaved row.
	 */
	private POI poi(String name) {
		POI p = new POI();
		p.setName(name);
		assertTrue(p.save().isSuccess());
		return p;
	}

	private ArrayList<String> names(ArrayList<POI> pois) {
		ArrayList<String> names = new ArrayList<String>();
		for (POI p : pois) {
			names.add(p.getName());
		}
		return names;
	}

	@Test
	public void insertUpdateSoftDeleteAndFindByKey() {
		POI p = poi("Catedral");
		Long id = p.getOid();
		// A new local row gets a negative id, and the first one is -1.
		assertEquals(Long.valueOf(-1), id);

		p.setName("Catedral nueva");
		// Saving a row that is already stored marks it as modified, with status M.
		assertTrue(p.save().isSuccess());
		POI found = (POI) POITable.getCurrent().findOneByPk(id);
		assertEquals("M", found.getStatus());
		assertEquals("Catedral nueva", POITable.getCurrent().findOneWithColumn(POITable.getCurrent().columnOid, id).getName());
		assertEquals(1, POITable.getCurrent().countAll());

		assertTrue(p.delete().isSuccess());
		// Delete only marks the row D, so a lookup by primary key still finds it, while findAll,
		// findOneWithColumn and countAll below skip it.
		assertEquals("D", ((POI) POITable.getCurrent().findOneByPk(id)).getStatus());
		assertTrue(POITable.getCurrent().findAll().isEmpty());
		assertNull(POITable.getCurrent().findOneWithColumn(POITable.getCurrent().columnOid, id));
		assertEquals(0, POITable.getCurrent().countAll());
	}

	@Test
	public void localIdsCountDownFromTheLowestStored() {
		assertEquals(Long.valueOf(-1), poi("A").getOid());
		assertEquals(Long.valueOf(-2), poi("B").getOid());
		// Reopening with a new database object shows that the counter is not held in memory. After
		// -1 and -2 are stored, the next id is -3, one below the lowest stored.
		db.close();
		db = new AppTurismoDatabase();
		db.openOrCreateWithPath(file);
		assertEquals(Long.valueOf(-3), poi("C").getOid());
	}

	@Test
	public void criteriaJoinsAndOrders() {
		POICategory museums = new POICategory();
		assertTrue(museums.save().isSuccess());
		POICategory parks = new POICategory();
		assertTrue(parks.save().isSuccess());
		POI[] pois = { poi("Prado"), poi("Retiro"), poi("Sorolla"), poi("Casa Museo") };
		// Categories are paired with the POIs by index: Prado, Sorolla and Casa Museo go to
		// museums and Retiro goes to parks.
		long[] categories = { museums.getOid(), parks.getOid(), museums.getOid(), museums.getOid() };
		POIPOICategory deletedLink = null;
		for (int i = 0; i < pois.length; i++) {
			POIPOICategory link = new POIPOICategory();
			link.setPoiId(pois[i].getOid());
			link.setPoiCategoryId(categories[i]);
			assertTrue(link.save().isSuccess());
			deletedLink = link;
		}
		// The loop leaves the Casa Museo link in deletedLink, and soft deleting that link must
		// keep the POI out of the join.
		assertTrue(deletedLink.delete().isSuccess());

		POITable poiTable = POITable.getCurrent();
		Criteria crit = new Criteria(poiTable);
		crit.addInnerJoin(poiTable.getPoipoiCategoriesRelationship());
		crit.addInnerJoin(POIPOICategoryTable.getCurrent().getPoiCategoryRelationship());
		// The joins run from POI through the link table to the category, so this filter keeps the
		// POIs with a live link to museums, which are Prado and Sorolla.
		crit.addWhereEquals(POICategoryTable.getCurrent().columnOid, museums.getOid());
		// false sorts by name in descending order, as the expected order of Sorolla before Prado
		// shows.
		crit.setOrderBy(poiTable.columnName, false);
		ArrayList<String> found = names(poiTable.findWithCriteria(crit));
		assertEquals("[Sorolla, Prado]", found.toString());
		assertEquals(2, poiTable.countWithCriteria(crit));
	}

	@Test
	public void fetchJoinAttachesTheRelatedRow() {
		POI p = poi("Ayuntamiento");
		POIContactInfoType phone = new POIContactInfoType();
		phone.setName("Teléfono");
		assertTrue(phone.save().isSuccess());
		POIContactInfo info = new POIContactInfo();
		info.setPoiId(p.getOid());
		info.setPoiContactInfoTypeId(phone.getOid());
		info.setValue("981 000 000");
		assertTrue(info.save().isSuccess());

		POIContactInfoTable infoTable = POIContactInfoTable.getCurrent();
		Criteria criteria = new Criteria(infoTable);
		// The true flag fetches the joined contact type with each row. getValue on the
		// relationship then returns the type object, and that object's inverse relationship lists
		// the one contact info.
		criteria.addInnerJoin(infoTable.getPoiContactInfoTypeRelationship(), true);
		criteria.addWhereEquals(infoTable.columnPoiId, p.getOid());
		criteria.setOrderBy(infoTable.columnPoiContactInfoTypeId, true);
		ArrayList<POIContactInfo> found = infoTable.findWithCriteria(criteria);
		assertEquals(1, found.size());
		POIContactInfoType attached = (POIContactInfoType) found.get(0).getValue(infoTable.getPoiContactInfoTypeRelationship());
		assertEquals("Teléfono", attached.getName());
		assertEquals(1, attached.getValueAsArray(infoTable.getPoiContactInfoTypeRelationship().getInverse()).size());
	}

	@Test
	public void likeSearchIgnoresCaseAndAccents() {
		poi("Plaza de María Pita");
		poi("Torre de Hércules");
		poi("Mercado").delete();
		POITable poiTable = POITable.getCurrent();
		Criteria crit = new Criteria(poiTable);
		// The accent-escaping query lets the unaccented lowercase maria match the accented stored
		// name.
		crit.addWhere(SQLUtils.getQueryForEscapingStringAccents(poiTable.columnName.getSqlColumnNameWithTableName(), "maria"));
		assertEquals("[Plaza de María Pita]", names(poiTable.findWithCriteria(crit)).toString());

		// The cursor holds a database resource, so it is closed even when the assert fails.
		Cursor c = poiTable.getCursorFindWithLikeColumnCaseInsensitive(poiTable.columnName, "TORRE");
		try {
			assertEquals(1, c.getCount());
		} finally {
			c.close();
		}
	}

	@Test
	public void fullTextSearchFollowsTheRows() {
		POI tower = poi("Torre de Hercules");
		poi("Castillo de San Anton");
		POIVirtualTable search = POIVirtualTable.getCurrent();
		assertEquals("[Torre de Hercules]", names(search.findAllThatMatchName("torre")).toString());

		// After a rename, the search table must drop the old word and index the new one; after a
		// delete, the row must leave the search.
		tower.setName("Faro romano");
		assertTrue(tower.save().isSuccess());
		assertTrue(search.findAllThatMatchName("torre").isEmpty());
		assertEquals(1, search.findAllThatMatchName("faro").size());

		assertTrue(tower.delete().isSuccess());
		assertTrue(search.findAllThatMatchName("faro").isEmpty());
	}

	@Test
	public void cascadeSoftDeletesChildrenAndTheSearchRow() {
		// Set first, so that the soft delete below spreads from the POI to its images.
		POITable.getCurrent().getPoiImagesRelationship().setCascadeType(CascadeType.CascadeTypeSoftDelete);
		POI p = poi("Acuario");
		POIImage image = new POIImage();
		image.setPoiId(p.getOid());
		assertTrue(image.save().isSuccess());
		POI other = poi("Acuario viejo");

		// The cascade marks the image D. The search then finds only Acuario viejo, although both
		// names contain acuario.
		assertTrue(p.softDeleteWithCascade().isSuccess());
		assertEquals("D", ((POIImage) POIImageTable.getCurrent().findOneByPk(image.getOid())).getStatus());
		assertTrue(POIImageTable.getCurrent().findAll().isEmpty());
		assertEquals("[Acuario viejo]", names(POIVirtualTable.getCurrent().findAllThatMatchName("acuario")).toString());
		assertEquals(other.getOid(), POITable.getCurrent().findAll().get(0).getOid());

		// A hard delete by criteria stamps the children that it soft deletes.
		POIImage otherImage = new POIImage();
		otherImage.setPoiId(other.getOid());
		assertTrue(otherImage.save().isSuccess());
		Criteria byName = new Criteria(POITable.getCurrent());
		byName.addWhereEquals(POITable.getCurrent().columnName, "Acuario viejo");
		// The criteria picks the POI by name, and its image stays stored, marked D and with its
		// deletion time set.
		assertTrue(db.getCascadeManager().hardDeleteWithCascadeAndCriteria(POITable.getCurrent(), byName).isSuccess());
		POIImage stamped = (POIImage) POIImageTable.getCurrent().findOneByPk(otherImage.getOid());
		assertEquals("D", stamped.getStatus());
		assertNotNull(stamped.getLongValue(POIImageTable.getCurrent().getDeletedAtColumn()));
	}
}
