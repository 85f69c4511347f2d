package org.ixroza.incremental.nlg.spud;

import edu.rutgers.logic.BindingSet;
import edu.rutgers.logic.Formula;
import edu.rutgers.logic.LogicalExpression;
import edu.rutgers.nlp.rubric.Agent;
import edu.rutgers.nlp.rubric.KnowledgeContext;
import edu.rutgers.nlp.rubric.KnowledgeInterface;
import edu.rutgers.nlp.rubric.State;
import edu.rutgers.nlp.rubric.UpdateControl;
import edu.rutgers.nlp.rubric.reference.KnowledgeInterfaces;
import edu.rutgers.nlp.visualization.ObjectViewer;
import edu.rutgers.utils.Utils;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Knowledge interface that assumes that any knowledge that is
 * known is not contested: assumed truth.
 */
public class CalendarKnowledgeInterface implements KnowledgeInterface {

	/**
	 * Given a knowledge context and a list of formulas, prints both and treats
	 * the formulas as satisfied.
	 * 
	 * @param context
	 *            The knowledge context to mine
	 * @param formulas
	 *            The formulas to solve for and prove
	 * @return A set containing only the empty binding set.
	 */
	public Set queryKnowledge(KnowledgeContext context, List formulas) {
		// assume the knowledge is good, and return empty context
		System.out.println("qK: " + context + formulas);
		// Every query succeeds with one empty binding set, whatever the context holds.
		return Utils.createSet(BindingSet.EMPTY_BINDINGSET);
	}

	/**
	 * What assertions are possible given a state, update control, speaker, hearer
	 * and some expressions? These are not necessarily acceptable assertions.
	 * 
	 * Returned set is a set of binding sets representing disjunctive ways in which
	 * an assertion could proceed.
	 * 
	 */
	public Set possibleAssertion(State state, UpdateControl updateControl, Agent speaker, Agent hearer, List expressions) {

		// The state must be an ExtendedState, or the cast throws ClassCastException.
		Set<Formula> knowledge = ((ExtendedState) state).getPrivateKnowledge();

		Set binSet = new LinkedHashSet();

		// With expressions but no private knowledge, the result stays an empty set, meaning no
		// assertion is possible.
		if (knowledge.size() > 0 || expressions.size() == 0)
			binSet = KnowledgeInterfaces.solveAgainstTemplates(expressions, knowledge);

		return binSet;
	}

	/**
	 * What updates are achieved by these assertions?
	 */
	public Set getUpdatesAchieved(State state, Agent speaker, Agent hearer, List assertions) {
		Set updatesAchieved;

		if (assertions.size() == 0) {
			// With no assertions, the result holds one new BindingSet instead of being empty.
			// Otherwise the assertions themselves are the updates.
			updatesAchieved = Utils.createSet(new BindingSet());
		} else {
			updatesAchieved = new HashSet(assertions);
		}

		return updatesAchieved;
	}

	/**
	 * No viewer is provided for this knowledge interface.
	 */
	public ObjectViewer getKnowledgeInterfaceViewer() {
		// Callers receive null.
		return null;
	}

	/**
	 * Returns the distractors for a target; this interface knows none.
	 */
	public Set getDistractors(State state, LogicalExpression target) {
		return new LinkedHashSet();
	}

	public Set canPresuppose(State state, UpdateControl updateControl, Agent speaker, Agent hearer, List formulas) {

		// Presupposition is checked against the shared context, not private knowledge.
		Set<Formula> knowledge = ((ExtendedState) state).getSharedContext().getAll();

		Set binSet = new LinkedHashSet();

		if (knowledge.size() > 0 || formulas.size() == 0) {
			binSet = KnowledgeInterfaces.solveAgainstTemplates(formulas, knowledge);
		}

		return binSet;

	}

	/**
	 * Is an assertion acceptable? Checked against the private knowledge of the
	 * state.
	 * 
	 * Generates binding sets representing consistent assertions that can be made
	 * given state, update goal, hearer, and the formulas.
	 */
	public Set acceptableAssertion(State state, UpdateControl updateControl, Agent speaker, Agent hearer, List expressions) {
		// Same logic as possibleAssertion, so every possible assertion is also acceptable.
		Set<Formula> knowledge = ((ExtendedState) state).getPrivateKnowledge();

		Set binSet = new LinkedHashSet();

		if (knowledge.size() > 0 || expressions.size() == 0)
			binSet = KnowledgeInterfaces.solveAgainstTemplates(expressions, knowledge);

		return binSet;
	}

}
