// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

import edu.rutgers.math.DiscreteProbabilityDistribution;
import edu.rutgers.nlp.visualization.ObjectViewer;

/**
 * Decides how events and intentions update a state.
 */
public interface UpdateControl {
	ObjectViewer getInteractionUpdateControlViewer();

	UpdateSequence getUpdates(Agent sensingAgent, SensoryEvent event, DiscreteProbabilityDistribution classification,
			DiscreteProbabilityDistribution interps, KnowledgeInterface ki, State state);

	UpdateSequence getUpdates(Intention intention, KnowledgeInterface ki, State state);

	void setNonFatalErrorHandler(NonFatalErrorHandler h);
}
