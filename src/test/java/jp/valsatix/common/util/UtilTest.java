/*
 * Checks three helpers: PropertyGenerator filling the public static fields of a PropertiesClass
 * from a properties file, StringUtl.sprintf padding by display width, and Tools.copy making a deep
 * copy. Props' fields are static, so every load overwrites state shared by all tests in the JVM.
 */
package jp.valsatix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * 共通ライブラリ: PropertyGenerator, StringUtl, Tools
 */
public class UtilTest {

	/**
	 * Keys map to field names with dots turned into underscores, for example str.error.mailStyle
	 * to str_error_mailStyle.
	 */
	public static class Props implements PropertiesClass {
		public static String str_error_mailStyle;
		public static int count;
		public static boolean is_debug;
		public static boolean is_trace;
	}

	@Test
	public void propertyGeneratorMapsKeys() throws Exception {
		File file = File.createTempFile("props", ".properties");
		file.deleteOnExit();
		// Per the asserts, "12" becomes int 12, "Yes" gives true, and "yes " with a trailing space
		// gives false.
		Files.write(file.toPath(), Arrays.asList("str.error.mailStyle=html", "count=12", "is.debug=Yes", "is.trace=yes "));
		PropertyGenerator.load(Props.class, file, true);
		assertEquals("html", Props.str_error_mailStyle);
		assertEquals(12, Props.count);
		assertTrue(Props.is_debug);
		assertFalse(Props.is_trace);
		// This file has no count key; loading it with the flag false throws IllegalAccessException
		// whose message ends with the missing field name.
		Files.write(file.toPath(), Arrays.asList("str.error.mailStyle=html", "is.debug=on", "is.trace=on"));
		try {
			PropertyGenerator.load(Props.class, file, false);
			fail();
		} catch (IllegalAccessException e) {
			assertTrue(e.getMessage().endsWith("count"));
		}
	}

	/** 全角文字は2桁として幅を数える */
	@Test
	public void sprintfCountsFullWidthAsTwo() {
		// "あ" counts as width 2, so %-4s adds two spaces after it, and "ab" gets two spaces before
		// it under %4s.
		assertEquals("あ  |  ab", StringUtl.sprintf("%-4s|%4s", "あ", "ab"));
	}

	@Test
	public void copyIsDeep() {
		ArrayList<StringBuilder> src = new ArrayList<StringBuilder>(Arrays.asList(new StringBuilder("a")));
		ArrayList<StringBuilder> dst = Tools.copy(src, 16);
		// Changing the copied builder leaves the source's builder as "a", which shows the elements
		// are copied too.
		dst.get(0).append("b");
		assertEquals("a", src.get(0).toString());
		assertEquals("ab", dst.get(0).toString());
		try {
			// A plain Object must be rejected with IllegalArgumentException.
			Tools.copy(new Object(), 16);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
