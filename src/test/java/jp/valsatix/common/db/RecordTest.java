/*
 * Exercises RecordCreator, RecordSelector, RecordUpdater and Sequence against TR_ORDER and TR_SEQ
 * after starting the app once for the class. Tests touch only order numbers 99990001 to 99990002
 * and the sequence TEST_SEQ. clean() deletes both after every test, so each test starts with no
 * such rows and the sequence tests start with no TEST_SEQ entry.
 */
package jp.valsatix.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.valsatix.app.faxsender.AppTestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 共通ライブラリ: レコードの生成・検索・更新とシーケンス
 */
public class RecordTest {

	private static final String[] COLS = { "COL_01", "COL_02" };
	/**
	 * A raw WHERE fragment, used both by the string-condition search overload and by the cleanup
	 * delete.
	 */
	private static final String MINE = "ORDER_NO BETWEEN 99990001 AND 99990002";

	@BeforeClass
	public static void start() throws Exception {
		AppTestSupport.startApp();
	}

	@After
	public void clean() throws Exception {
		DataBaseManager.createStatement().execute("DELETE FROM TR_ORDER WHERE " + MINE);
		DataBaseManager.createStatement().execute("DELETE FROM TR_SEQ WHERE NAME = 'TEST_SEQ'");
	}

	@Test
	public void createSearchRewrite() throws Exception {
		// Column names and values are paired by position.
		new RecordCreator().create(new String[] { "ORDER_NO", "COL_01", "COL_02" }, new Object[] { 99990001, "a", "b" }, "TR_ORDER");
		RecordSelector sel = new RecordSelector(false);
		// The single-column overload returns the value itself, not a map.
		assertEquals("a", sel.search("COL_01", "TR_ORDER", MINE));
		HashMap map = sel.search(COLS, "TR_ORDER", MINE);
		assertEquals("a", map.get("COL_01"));
		assertEquals("b", map.get("COL_02"));
		// Expects one updated row; the null value clears COL_02, which the assertNull below
		// checks.
		assertEquals(1, new RecordUpdater().rewrite(COLS, new Object[] { "c", null }, "TR_ORDER", new String[] { "ORDER_NO" }, new Object[] { 99990001 }));
		// The array overload pairs key columns with key values by position, like the string
		// condition above.
		map = sel.search(COLS, "TR_ORDER", new String[] { "ORDER_NO" }, new Object[] { 99990001 });
		assertEquals("c", map.get("COL_01"));
		assertNull(map.get("COL_02"));
		assertEquals("c", sel.search("COL_01", "TR_ORDER", new String[] { "ORDER_NO" }, new Object[] { 99990001 }));
	}

	/** 0件はnull、2件以上は vaguely=false で例外、true で先頭行 */
	@Test
	public void searchRowCount() throws Exception {
		RecordSelector sel = new RecordSelector(false);
		// With no matching row both search overloads return null rather than an empty map.
		assertNull(sel.search(COLS, "TR_ORDER", MINE));
		assertNull(sel.search(COLS, "TR_ORDER", new String[] { "ORDER_NO" }, new Object[] { 99990001 }));
		// Both rows get COL_01 = "x", so the COL_01 search below also matches two rows.
		for (int no = 99990001; no <= 99990002; no++) {
			new RecordCreator().create(new String[] { "ORDER_NO", "COL_01" }, new Object[] { no, "x" }, "TR_ORDER");
		}
		try {
			sel.search(COLS, "TR_ORDER", MINE);
			fail();
		} catch (MultiResultException e) {
		}
		try {
			sel.search(COLS, "TR_ORDER", new String[] { "COL_01" }, new Object[] { "x" });
			fail();
		} catch (MultiResultException e) {
		}
		// Now the same two-row search returns the first row; both rows hold "x", so the assertion
		// does not depend on row order.
		sel.setVaguely(true);
		assertEquals("x", sel.search(COLS, "TR_ORDER", new String[] { "COL_01" }, new Object[] { "x" }).get("COL_01"));
	}

	/** 最大値に達すると最小値に戻る */
	@Test
	public void sequenceWraps() throws Exception {
		BigDecimal max = new BigDecimal(3);
		// With max 3 the expected values run 1, 2, then back to 1, so 3 is never returned here,
		// and currval after the wrap reads 1.
		assertEquals(1, Sequence.currval("TEST_SEQ", max).intValue());
		assertEquals(2, Sequence.nextval("TEST_SEQ", max).intValue());
		assertEquals(1, Sequence.nextval("TEST_SEQ", max).intValue());
		assertEquals(1, Sequence.currval("TEST_SEQ", max).intValue());
	}

	/** 同時に採番しても同じ値を返さない */
	@Test
	public void sequenceConcurrentUnique() throws Exception {
		// Reads TEST_SEQ once with a max of 1000 before the pool starts.
		Sequence.currval("TEST_SEQ", new BigDecimal(1000));
		Set<BigDecimal> got = ConcurrentHashMap.newKeySet();
		// 200 tasks on 4 threads; f.get() rethrows any exception a task raised.
		for (Future<?> f : Executors.newFixedThreadPool(4).invokeAll(
				Collections.nCopies(200, () -> got.add(Sequence.nextval("TEST_SEQ", new BigDecimal(1000)))))) {
			f.get();
		}
		// 200 distinct values means no two calls got the same number; starting near 1, 200 draws
		// stay well under 1000, so no wrap can cause a repeat.
		assertEquals(200, got.size());
	}
}
