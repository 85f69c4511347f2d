// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

import edu.rutgers.logic.Formula;
import edu.rutgers.nlp.visualization.ObjectViewer;
import edu.rutgers.planning.Queryable;

import java.util.Set;

/**
 * What the speaker knows privately and shares with the hearer at one point of the conversation.
 */
public interface State {
	KnowledgeContext getSharedContext();

	Set<Formula> getPrivateKnowledge();

	State copy();

	ObjectViewer getStateViewer();

	Queryable asQueryable(KnowledgeInterface ki);
}
