/*
 * A component handed a SpudManager, with a process step that can be interrupted.
 */
package org.ixroza.incremental.nlg.utils;

import org.ixroza.incremental.nlg.spudmanager.SpudManager;

public interface SynthesizerClient {

	public void setSM(SpudManager sm);

	public void process() throws InterruptedException;

}
