package org.ixroza.incremental.tts;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.spudmanager.SpudManager;
import org.ixroza.incremental.nlg.utils.SynthesizerClient;

/**
 * Speaks the utterance object of a SpudManager increment by increment, waiting while the
 * AdaptionManager is paused. No speech synthesizer is on hand, so speaking is a plain stand-in:
 * each increment is printed on a line of its own, and the client holds for the time that its words
 * would take.
 */
public class iTTSClient implements SynthesizerClient {

	/**
	 * How long one spoken word is taken to last.
	 */
	private static final long MILLIS_PER_WORD = 300;
	private SpudManager sm;

	@Override
	public void setSM(SpudManager sm) {
		this.sm = sm;
	}

	@Override
	public void process() throws InterruptedException {
		while (sm.updatesLeft()) {
			AdaptionManager.getInstance().waitPaused();
			String increment = sm.generateNextIncrement();
			speak(increment);
		}
	}

	private void speak(String increment) throws InterruptedException {
		System.out.println(increment);
		Thread.sleep(MILLIS_PER_WORD * increment.split(" ").length);
	}
}
