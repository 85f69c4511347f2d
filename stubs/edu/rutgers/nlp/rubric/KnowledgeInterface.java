// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

import edu.rutgers.logic.LogicalExpression;
import edu.rutgers.nlp.visualization.ObjectViewer;

import java.util.List;
import java.util.Set;

/**
 * Answers the microplanner's questions about knowledge. The sets returned hold BindingSets, each
 * one way in which the formulas asked about hold; an empty set means they cannot hold.
 */
public interface KnowledgeInterface {
	Set queryKnowledge(KnowledgeContext context, List formulas);

	Set possibleAssertion(State state, UpdateControl updateControl, Agent speaker, Agent hearer, List expressions);

	/**
	 * @return the updates that asserting these formulas achieves
	 */
	Set getUpdatesAchieved(State state, Agent speaker, Agent hearer, List assertions);

	ObjectViewer getKnowledgeInterfaceViewer();

	Set getDistractors(State state, LogicalExpression target);

	/**
	 * Under which bindings can the formulas be presupposed, that is, found in the shared context?
	 */
	Set canPresuppose(State state, UpdateControl updateControl, Agent speaker, Agent hearer, List formulas);

	/**
	 * Under which bindings can the formulas be asserted?
	 */
	Set acceptableAssertion(State state, UpdateControl updateControl, Agent speaker, Agent hearer, List expressions);
}
