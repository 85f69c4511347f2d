/*
 * Provides the update control that SpudManager creates anew for each SPUD call; it adds nothing,
 * since both getUpdates overloads return null, no viewer is offered and the non-fatal error
 * handler is discarded.
 */
package org.ixroza.incremental.nlg.spud;

import edu.rutgers.math.DiscreteProbabilityDistribution;
import edu.rutgers.nlp.rubric.Agent;
import edu.rutgers.nlp.rubric.Intention;
import edu.rutgers.nlp.rubric.KnowledgeInterface;
import edu.rutgers.nlp.rubric.NonFatalErrorHandler;
import edu.rutgers.nlp.rubric.SensoryEvent;
import edu.rutgers.nlp.rubric.State;
import edu.rutgers.nlp.rubric.UpdateControl;
import edu.rutgers.nlp.rubric.UpdateSequence;
import edu.rutgers.nlp.visualization.ObjectViewer;

public class KUpdateControl implements UpdateControl {

	@Override
	public ObjectViewer getInteractionUpdateControlViewer() {
		return null;
	}

	@Override
	public UpdateSequence getUpdates(Agent sensingAgent, SensoryEvent event,
			DiscreteProbabilityDistribution classification,
			DiscreteProbabilityDistribution interps,
			KnowledgeInterface ki,
			State state) {
		return null;
	}

	/**
	 * The intention-driven overload also returns null, so no updates follow from an intention,
	 * whatever the state.
	 */
	@Override
	public UpdateSequence getUpdates(Intention intention, KnowledgeInterface ki, State state) {
		return null;
	}

	@Override
	public void setNonFatalErrorHandler(NonFatalErrorHandler h) {			
	}

}
