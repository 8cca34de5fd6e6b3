/*
 * Tests for string utilities: random words and sequential ids, trimming, $(NAME) variable
 * substitution with its miss rules, a codec between Properties and strings, and reflective lookup
 * of constant names. Colours gives ConstantLookup an int constant plus a RED_DESCRIPTION string
 * for description lookups.
 */
package com.cms.common.util;

import static org.junit.Assert.*;

import com.cms.common.constants.ConstantLookup;
import com.cms.common.data.DataState;
import com.cms.common.record.OutputRecord;

import java.util.Properties;

import org.junit.Test;

public class StringsTest {

	public static class Colours {
		public static final int RED = 1;
		public static final String RED_DESCRIPTION = "warm";
	}

	@Test
	public void generatorsMakeWordsAndIds() {
		// With false only lowercase letters appear; with true mixed case is allowed.
		assertTrue(RandomWord.next(20, false).matches("[a-z]{20}"));
		assertTrue(RandomWord.next(200, true).matches("[a-zA-Z]{200}"));
		IdGenerator ids = new IdGenerator();
		assertEquals(0, ids.next());
		while (ids.next() < 0x1E);
		assertEquals("000000000000001f", ids.nextAsHexString());
	}

	@Test
	public void stringHelperTrimsNicely() {
		assertEquals("abcdefg", StringHelper.trimNicely("abcdefg", 7));
		// For width 7, an 8-character input keeps 5 characters plus two dots, and an 11-character
		// one keeps 4 plus three dots.
		assertEquals("abcde..", StringHelper.trimNicely("abcdefgh", 7));
		assertEquals("abcd...", StringHelper.trimNicely("abcdefghijk", 7));
		// rtrim drops trailing spaces and tabs but keeps leading ones.
		assertEquals(" a", StringHelper.rtrim(" a \t"));
	}

	@Test
	public void variableLookupReplacesVariables() {
		Properties p = new Properties();
		// The property key is the whole token including $( and ); text such as $5, (x) or an
		// unclosed $(open is left untouched.
		p.setProperty("$(USER)", "bob");
		VariableLookup lookup = new VariableLookup(p);
		assertEquals("hi bob, $5 (x) $(open", lookup.getReplacementString("hi $(USER), $5 (x) $(open"));
	}

	@Test
	public void variableLookupMissRules() {
		VariableLookup lookup = new VariableLookup(new Properties());
		try {
			// By default a missing variable throws, with the unmatched token at the end of the
			// message.
			lookup.getReplacementString("a$(X)b");
			fail();
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().endsWith("$(X)"));
		}
		lookup.setMissRule(VariableLookup.EMPTYSTRING_ON_MISS);
		assertEquals("ab", lookup.getReplacementString("a$(X)b"));
		lookup.setMissRule(VariableLookup.DEFAULT_ON_MISS);
		lookup.setDefaultVariableReplacement("?");
		assertEquals("a?b", lookup.getReplacementString("a$(X)b"));
		lookup.setMissRule(VariableLookup.NOREPLACE_ON_MISS);
		assertEquals("a$(X)b", lookup.getReplacementString("a$(X)b"));
	}

	@Test
	public void propertiesRoundTripThroughAString() {
		Properties p = new Properties();
		p.setProperty("a=b", "{1,2}@");
		p.setProperty("k", "");
		// Keys and values containing =, braces, commas and @ survive the round trip, as do an
		// empty value and an empty Properties.
		assertEquals(p, StringAndPropertiesConverter.convertStringToProperties(StringAndPropertiesConverter.convertPropertiesToString(p)));
		assertEquals(new Properties(), StringAndPropertiesConverter.convertStringToProperties(
				StringAndPropertiesConverter.convertPropertiesToString(new Properties())));
	}

	@Test
	public void malformedPropertyStringsAreRejected() {
		// Rejected inputs: no enclosing braces, a pair without =, two = signs, a value starting
		// with @, and a brace opened inside a value.
		for (String s : new String[] { "k=v", "{k}", "{k=v=w}", "{k=@v}", "{k={}" }) {
			try {
				StringAndPropertiesConverter.convertStringToProperties(s);
				fail(s);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void constantLookupNamesConstants() {
		assertEquals("EMPTYSTRING_ON_MISS", ConstantLookup.getConstantName(VariableLookup.EMPTYSTRING_ON_MISS, VariableLookup.class, ""));
		assertEquals("STATE_INITIALIZED", ConstantLookup.getConstantName(DataState.STATE_INITIALIZED, DataState.class, "STATE_"));
		// A prefix that no field name starts with yields null.
		assertNull(ConstantLookup.getConstantName(DataState.STATE_INITIALIZED, DataState.class, "X"));
		assertEquals("BEGIN", ConstantLookup.getConstantName(OutputRecord.BEGIN, OutputRecord.class, ""));
		// The cast gives the value the static type Object for overload choice; matching on "warm"
		// finds the String field.
		assertEquals("RED_DESCRIPTION", ConstantLookup.getConstantName((Object) "warm", Colours.class, ""));
		assertEquals("warm", ConstantLookup.getDescription("RED", Colours.class));
	}
}
