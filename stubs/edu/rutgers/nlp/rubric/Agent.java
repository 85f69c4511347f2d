// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

/**
 * A participant of a conversation. The microplanner asks nothing of its agents, so each method
 * has a default that does nothing.
 */
public interface Agent {
	default void addRUBRICAgentListener(RUBRICEventListener ral) {
	}

	default KnowledgeContexts getKnowledgeContexts() {
		return null;
	}

	default KnowledgeInterface getKnowledgeInterface() {
		return null;
	}

	default State getState() {
		return null;
	}

	default UpdateControl getUpdateControl() {
		return null;
	}
}
