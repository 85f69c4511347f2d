/*
 * Drives IpaacaComponent over the ipaaca bus as a client would. Requests go out as inlgcontrol or
 * balsvalues IUs on an output buffer, and an input-buffer handler appends each added inlgreply IU
 * to a list. One component is started for the whole class from the calendar grammar, while each
 * test instance gets fresh buffers. The tests check the links and increment ids of an incremental
 * job, which advances as its last reply is committed, and how balsvalues distributions set the
 * AdaptionManager singleton, which is reset after each test.
 */
package org.ixroza.incremental.nlg.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ipaaca.AbstractIU;
import ipaaca.IUEventType;
import ipaaca.InputBuffer;
import ipaaca.LocalIU;
import ipaaca.OutputBuffer;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class IpaacaComponentTest {
	private static final String FAR_DATE;

	static {
		// Thirty days ahead, written as "(year, month, day)"; Calendar.MONTH counts from 0, so
		// January is written as 0.
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, 30);
		FAR_DATE = "(" + date.get(Calendar.YEAR) + ", " + date.get(Calendar.MONTH) + ", " + date.get(Calendar.DAY_OF_MONTH) + ")";
	}

	private final List<AbstractIU> replies = new ArrayList<>();
	private final OutputBuffer requests = new OutputBuffer("consumer");

	@BeforeClass
	public static void startComponent() throws Exception {
		// The bus's console reads this empty input and ends.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		new IpaacaComponent("resource/calendar.gs");
	}

	public IpaacaComponentTest() {
		InputBuffer consumer = new InputBuffer("consumer", Set.of("inlgreply"));
		consumer.registerHandler((iu, type, local) -> replies.add(iu), EnumSet.of(IUEventType.ADDED), Set.of("inlgreply"));
	}

	@After
	public void resetAdaption() {
		AdaptionManager.getInstance().setLevelOfUnderstanding(5);
		AdaptionManager.getInstance().setVerbosityFactor(1);
	}

	/**
	 * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException at
	 * pairs[i + 1].
	 */
	private LocalIU send(String category, String... pairs) {
		LocalIU iu = new LocalIU(category);
		for (int i = 0; i < pairs.length; i += 2) {
			iu.getPayload().put(pairs[i], pairs[i + 1]);
		}
		requests.add(iu);
		return iu;
	}

	/**
	 * Fills the fields of both the old and the new appointment, so one request serves both move
	 * and announce jobs: one hour at 16:00 moved to one hour at 18:30 on the same far date.
	 */
	private LocalIU request(String cmd, String type) {
		return send("inlgcontrol", "cmd", cmd, "type", type, "date", FAR_DATE, "start_time", "(16, 0)",
				"subject", "besprechung mit peter", "duration", "1", "appointment_id", "42", "new_date", FAR_DATE,
				"new_start_time", "(18, 30)", "new_subject", "besprechung mit peter", "new_duration", "1");
	}

	@Test
	public void incrementalJobRunsToTheEndAsRepliesAreCommitted() {
		// The first reply is grounded in the request. Each ongoing reply carries its 1-based
		// position as increment_id, and committing it yields the next reply, linked back to it as
		// sll-pred. The loop ends at the first reply whose status is not ongoing; here that is the
		// eighth, at index 7.
		LocalIU request = request("request-incremental-job", "move");
		assertTrue(replies.get(0).toString().endsWith("links {grounded-in=[" + request.getUid() + "]}"));
		while ("ongoing".equals(replies.get(replies.size() - 1).getPayload().get("status"))) {
			AbstractIU last = replies.get(replies.size() - 1);
			assertEquals(String.valueOf(replies.size()), last.getPayload().get("increment_id"));
			last.commit();
			assertTrue(replies.get(replies.size() - 1).toString().endsWith("links {sll-pred=[" + last.getUid() + "]}"));
		}
		List<String> texts = new ArrayList<>();
		for (AbstractIU reply : replies) {
			assertEquals("42", reply.getPayload().get("utterance_id"));
			texts.add(reply.getPayload().get("text"));
		}
		assertEquals("finished", replies.get(7).getPayload().get("status"));
		assertEquals(List.of("ihr termin", "von 16 uhr bis 17 uhr", "besprechung mit peter", "wurde verschoben:", "am selben tag",
				"von 18 uhr 30 bis 19 uhr 30"), List.of(texts.get(0), texts.get(2), texts.get(3), texts.get(4), texts.get(5), texts.get(6)));
	}

	@Test
	public void balsValuesSetTheAdaptionAndTheNextJobFollowsThem() {
		// These distributions give level 9 and verbosity 3. The job that follows then uses the
		// long date form "am ..., dem ... ..." and leaves out the end time, so "bis" never
		// appears.
		send("balsvalues", "perception", "[0.7, 0.2, 0.1]", "understanding", "[0.1, 0.2, 0.7]");
		assertEquals(9, AdaptionManager.getInstance().getLevelOfUnderstanding(), 0);
		assertEquals(3, AdaptionManager.getInstance().getVerbosityFactor(), 0);
		request("request-nonincremental-job", "announce");
		String text = replies.get(0).getPayload().get("text");
		assertTrue(text, text.matches(".*am \\p{L}+, dem \\p{L}+ \\p{L}+ .*"));
		assertFalse(text, text.contains("bis"));
		assertEquals("finished", replies.get(0).getPayload().get("status"));
	}

	@Test
	public void balsValuesBranches() {
		// Each balsvalues message sets both values afresh; these two distributions yield (3, 0)
		// and then (1, 1).
		send("balsvalues", "perception", "[0.4, 0.3, 0.3]", "understanding", "[0.4, 0.4, 0.2]");
		assertEquals(3, AdaptionManager.getInstance().getLevelOfUnderstanding(), 0);
		assertEquals(0, AdaptionManager.getInstance().getVerbosityFactor(), 0);
		send("balsvalues", "perception", "[0.2, 0.7, 0.1]", "understanding", "[0.7, 0.2, 0.1]");
		assertEquals(1, AdaptionManager.getInstance().getLevelOfUnderstanding(), 0);
		assertEquals(1, AdaptionManager.getInstance().getVerbosityFactor(), 0);
	}
}
