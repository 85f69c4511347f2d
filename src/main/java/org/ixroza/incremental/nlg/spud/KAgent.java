/*
 * Supplies the two agent arguments that SpudManager passes to SPUD on every generation call, and
 * every method prints a warning to standard error before it returns.
 */
package org.ixroza.incremental.nlg.spud;

import edu.rutgers.nlp.rubric.Agent;
import edu.rutgers.nlp.rubric.KnowledgeContexts;
import edu.rutgers.nlp.rubric.KnowledgeInterface;
import edu.rutgers.nlp.rubric.RUBRICEventListener;
import edu.rutgers.nlp.rubric.State;
import edu.rutgers.nlp.rubric.UpdateControl;

public class KAgent implements Agent
{
	@Override
	public void addRUBRICAgentListener(RUBRICEventListener ral) {
		System.err.println("Warning: executing dummy code in RUBRICAgentStub.");
	}

	/**
	 * This is the only method that returns a non-null value, a newly constructed KnowledgeContexts
	 * on each call.
	 */
	@Override
	public KnowledgeContexts getKnowledgeContexts() {
		System.err.println("Warning: executing dummy code in RUBRICAgentStub.");
		return new KnowledgeContexts();
	}

	/**
	 * Returns null, so SpudManager works from the knowledge interface given to its own constructor
	 * instead.
	 */
	@Override
	public KnowledgeInterface getKnowledgeInterface() {
		System.err.println("Warning: executing dummy code in RUBRICAgentStub.");
		return null;
	}

	@Override
	public State getState() {
		System.err.println("Warning: executing dummy code in RUBRICAgentStub.");
		return null;
	}

	@Override
	public UpdateControl getUpdateControl() {
		System.err.println("Warning: executing dummy code in RUBRICAgentStub.");
		return null;
	}
}
