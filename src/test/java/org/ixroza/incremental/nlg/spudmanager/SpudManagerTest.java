/*
 * Exercises SpudManager on the calendar grammar with conflict, moved-event and upcoming-event
 * utterances. It covers whole-utterance output, increment-by-increment output and preplanned
 * increments, and checks how the AdaptionManager settings (level of understanding, verbosity
 * factor, grounding) change the words chosen. Each test gets a fresh manager, and the shared
 * adaption singleton is restored afterwards.
 */
package org.ixroza.incremental.nlg.spudmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import edu.rutgers.nlp.asciispec.grammar.jj.ParseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.knowledgeobject.CalendarEvent;
import org.ixroza.incremental.nlg.spud.CalendarKnowledgeInterface;
import org.ixroza.incremental.nlg.uttereanceobject.EventConflict;
import org.ixroza.incremental.nlg.uttereanceobject.MovedEvent;
import org.ixroza.incremental.nlg.uttereanceobject.UpcomingEvents;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SpudManagerTest {
	private final AdaptionManager am = AdaptionManager.getInstance();
	private SpudManager sm;

	@Before
	public void setUp() throws Exception {
		sm = new SpudManager(new CalendarKnowledgeInterface(), "resource/calendar.gs");
	}

	@After
	public void resetAdaption() {
		am.setLevelOfUnderstanding(5);
		am.setVerbosityFactor(1);
		// Reading grounding() clears a noGrounding left pending by a test, as ControlWindowTest
		// shows the next read being true again.
		am.grounding();
	}

	/**
	 * An event that starts on the full hour, the given number of days from today.
	 */
	public static CalendarEvent event(String name, int days, int hour, int duration) {
		// GregorianCalendar is lenient by default, so today's day plus 30 rolls over into the next
		// month instead of failing.
		Calendar today = Calendar.getInstance();
		return new CalendarEvent(name, new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH) + days, hour, 0), duration);
	}

	/**
	 * Drains the manager; tests that speak a second utterance on the same manager call clear
	 * first.
	 */
	private List<String> increments(UtteranceObject uo) {
		sm.setUtteranceObject(uo);
		List<String> chunks = new ArrayList<>();
		while (sm.updatesLeft()) {
			chunks.add(sm.generateNextIncrement());
		}
		return chunks;
	}

	@Test
	public void conflictNonIncrementallyNamesBothEventsAndTimes() {
		sm.setUtteranceObject(new EventConflict(event("besprechung mit peter", 0, 16, 1), event("flug nach island", 0, 17, 2)));
		assertEquals("  |  " + String.join("  |  ", "es gibt einen konflikt:", "heute", "von 16 uhr bis 17 uhr", "besprechung mit peter",
				"überschneidet sich mit dem termin", "von 17 uhr bis 19 uhr", "flug nach island"),
				sm.generateCompleteUtteranceNonIncrementally());
	}

	@Test
	public void noGroundingRepeatsTheLastChunk() {
		// After noGrounding, the next increment repeats the first chunk, and the one after it goes
		// on with "heute", so the repeat skips nothing.
		sm.setUtteranceObject(new EventConflict(event("arzt", 0, 9, 1), event("friseur", 0, 9, 1)));
		String first = sm.generateNextIncrement();
		am.noGrounding();
		assertEquals(first, sm.generateNextIncrement());
		assertEquals("heute", sm.generateNextIncrement());
	}

	@Test
	public void preplannedIncrementsAreHandedOutInOrder() throws Exception {
		// The third argument, 2, limits how far ahead the manager plans: peeking at index 2 gives
		// null although four chunks follow in all.
		sm = new SpudManager(new CalendarKnowledgeInterface(), "resource/calendar.gs", 2);
		sm.setUtteranceObject(new UpcomingEvents(event("zahnarzt", 0, 10, 1)));
		sm.preplanIncrements();
		assertEquals("heute", sm.peekPreplannedIncrement(0));
		assertEquals("von 10 uhr bis 11 uhr", sm.peekPreplannedIncrement(1));
		assertNull(sm.peekPreplannedIncrement(2));
		List<String> taken = new ArrayList<>();
		// Each take hands out the oldest planned chunk; the loop ends at the first null.
		for (String chunk = sm.takePreplannedAndPreplanNextIncrements(); chunk != null; chunk = sm.takePreplannedAndPreplanNextIncrements()) {
			taken.add(chunk);
		}
		assertEquals(Arrays.asList("heute", "von 10 uhr bis 11 uhr", "haben sie", "zahnarzt"), taken);
	}

	@Test
	public void goodUnderstandingSaysTheNextEventRelatively() {
		// At level 6, the second event is placed relative to the first: arzt ends at 11 and essen
		// starts at 12, hence "eine stunde danach".
		am.setLevelOfUnderstanding(6);
		List<String> chunks = increments(new UpcomingEvents(Arrays.asList(event("arzt", 30, 10, 1), event("essen", 30, 12, 1))));
		assertEquals("ihre nächsten termine:", chunks.get(0));
		assertEquals("und eine stunde danach", chunks.get(4));
		assertEquals("essen", chunks.get(6));
	}

	@Test
	public void todayIsSaidAsADateWhenUnderstandingIsPoor() {
		assertEquals("heute", increments(new UpcomingEvents(event("arzt", 0, 10, 1))).get(0));
		sm.clear();
		am.setLevelOfUnderstanding(1);
		String date = increments(new UpcomingEvents(event("arzt", 0, 11, 1))).get(0);
		// PREFER_REDUNDANCY picks the date that names the day twice.
		assertTrue(date, date.matches("am \\p{L}+, also am \\p{L}+ \\p{L}+"));
	}

	@Test
	public void eventMovedOnTheSameDayUsesTheSameDayForm() {
		List<String> chunks = increments(new MovedEvent(event("arzt", 30, 16, 1), event("arzt", 30, 18, 1)));
		assertEquals("wurde verschoben:", chunks.get(4));
		assertEquals("am selben tag", chunks.get(5));
		assertEquals("von 18 uhr bis 19 uhr", chunks.get(6));
	}

	@Test
	public void noEndTimeDropsTheUntilPart() {
		// Level 8 enables NO_END_TIME, so both time chunks keep only the start hour.
		am.setLevelOfUnderstanding(8);
		List<String> chunks = increments(new EventConflict(event("arzt", 0, 16, 1), event("friseur", 0, 17, 1)));
		assertEquals("von 16 uhr", chunks.get(2));
		assertEquals("von 17 uhr", chunks.get(5));
	}

	@Test
	public void verbosityFactorPicksTheTerseOrTheVerboseDate() {
		// Both events fall on the same day, 30 days ahead. substring(3) drops "am " from the terse
		// form, so the verbose form must repeat that same day text after "dem".
		String terse = increments(new UpcomingEvents(event("arzt", 30, 10, 1))).get(0);
		sm.clear();
		am.setVerbosityFactor(3);
		String verbose = increments(new UpcomingEvents(event("arzt", 30, 12, 1))).get(0);
		assertTrue(terse, terse.matches("am \\p{L}+ \\p{L}+"));
		assertTrue(verbose, verbose.matches("am \\p{L}+, dem " + terse.substring(3)));
	}

	@Test
	public void grammarErrorsNameTheFileOrLine() throws Exception {
		try {
			SpudManager.initGrammar("resource/missing.gs");
			fail();
		} catch (FileNotFoundException expected) {
		}
		File grammar = File.createTempFile("calendar", ".gs");
		grammar.deleteOnExit();
		Files.writeString(grammar.toPath(), "# comment\nand | 1 | 1 | and(x) | | und\nbroken | 1 | 1 | isat(E D | | am\n");
		try {
			SpudManager.initGrammar(grammar.getPath());
			fail();
		} catch (ParseException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().startsWith("line 3"));
		}
		assertFalse(SpudManager.initGrammar("resource/calendar.gs").getEntries().isEmpty());
	}
}
