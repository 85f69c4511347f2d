/*
 * Runs iTTSClient against a real SpudManager with System.out captured, so the printed increments
 * can be compared line by line with the expected conflict chunks. The adaption manager is resumed
 * first because process waits while paused. Stdout and the paused state are restored in finally,
 * so a failure does not leave them changed for later tests.
 */
package org.ixroza.incremental.tts;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.spud.CalendarKnowledgeInterface;
import org.ixroza.incremental.nlg.spudmanager.SpudManager;
import org.ixroza.incremental.nlg.spudmanager.SpudManagerTest;
import org.ixroza.incremental.nlg.uttereanceobject.EventConflict;
import org.junit.Test;

public class iTTSClientTest {

	/**
	 * Each chunk sleeps 300 ms per word: 28 words across the seven chunks take about 8.4 s, well
	 * inside the timeout.
	 */
	@Test(timeout = 30000)
	public void speaksTheConflictChunkByChunk() throws Exception {
		SpudManager sm = new SpudManager(new CalendarKnowledgeInterface(), "resource/calendar.gs");
		sm.setUtteranceObject(new EventConflict(SpudManagerTest.event("besprechung mit peter", 0, 16, 1),
				SpudManagerTest.event("flug nach island", 0, 17, 2)));
		iTTSClient client = new iTTSClient();
		client.setSM(sm);
		ByteArrayOutputStream spoken = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// UTF-8 on both ends keeps "überschneidet" intact, and splitting on the line separator
		// undoes println.
		System.setOut(new PrintStream(spoken, true, StandardCharsets.UTF_8));
		AdaptionManager.getInstance().resume();
		try {
			client.process();
		} finally {
			System.setOut(out);
			AdaptionManager.getInstance().pause();
		}
		assertEquals(Arrays.asList("es gibt einen konflikt:", "heute", "von 16 uhr bis 17 uhr", "besprechung mit peter",
				"überschneidet sich mit dem termin", "von 17 uhr bis 19 uhr", "flug nach island"),
				Arrays.asList(spoken.toString(StandardCharsets.UTF_8).split(System.lineSeparator())));
	}
}
