// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.spud;

import edu.rutgers.logic.BindingSet;
import edu.rutgers.logic.Formula;
import edu.rutgers.logic.Variable;
import edu.rutgers.nlp.grammar.CommunicativeIntent;
import edu.rutgers.nlp.grammar.FeatureStructure;
import edu.rutgers.nlp.grammar.Grammar;
import edu.rutgers.nlp.grammar.LinguisticResource;
import edu.rutgers.nlp.rubric.Agent;
import edu.rutgers.nlp.rubric.KnowledgeInterface;
import edu.rutgers.nlp.rubric.State;
import edu.rutgers.nlp.rubric.UpdateControl;

import java.util.Collection;
import java.util.Set;

/**
 * A greedy microplanner: it builds a communicative intent one grammar entry at a time, each step
 * taking the candidate that its comparator ranks best.
 */
public class SPUD {
	private static int debugLevel = 0;
	private final Grammar grammar;
	private final KnowledgeInterface knowledgeInterface;
	private final SPUDGreedyComparator comparator;
	/**
	 * Kept for callers: this plain stand-in plans one entry at a time, looking no further ahead.
	 */
	private int lookaheadSteps;

	public SPUD(Grammar grammar, KnowledgeInterface knowledgeInterface, SPUDGreedyComparator comparator) {
		this.grammar = grammar;
		this.knowledgeInterface = knowledgeInterface;
		this.comparator = comparator;
	}

	/**
	 * Above 0, each choice is printed with the criterion that decided the last comparison.
	 */
	public static void setDebugLevel(int level) {
		debugLevel = level;
	}

	public void setLookaheadSteps(int steps) {
		lookaheadSteps = steps;
	}

	/**
	 * @return true when the intent achieves every desired update
	 */
	public static boolean isAcceptable(CommunicativeIntent ci, Collection desiredUpdates) {
		return ci.getAchievedUpdates().containsAll(desiredUpdates);
	}

	/**
	 * Builds a communicative intent for the desired updates. At each step every entry whose
	 * assertions are acceptable and whose presuppositions hold in the shared context becomes a
	 * candidate, if it achieves a desired update not yet achieved; the comparator picks the best,
	 * earlier entries winning ties. It stops when every desired update is achieved or no candidate
	 * is left. The root, anaphors and intended interpretation are not needed by this plain planner.
	 */
	public CommunicativeIntent generate(FeatureStructure root, Set<Variable> anaphors, BindingSet intended,
			Set<Formula> desiredUpdates, Agent speaker, Agent hearer, State state, UpdateControl updateControl) {
		comparator.desiredUpdates = desiredUpdates;
		CommunicativeIntent intent = new CommunicativeIntent();
		while (!isAcceptable(intent, desiredUpdates)) {
			comparator.provisional_syntax = intent.getSyntax();
			comparator.last_distinguishing_factor = "only candidate";
			CommunicativeIntent best = null;
			for (LinguisticResource entry : grammar.getEntries()) {
				for (Object assertion : knowledgeInterface.acceptableAssertion(state, updateControl, speaker, hearer, entry.getAssertions())) {
					BindingSet bindings = (BindingSet) assertion;
					Set supported = knowledgeInterface.canPresuppose(state, updateControl, speaker, hearer,
							bindings.instantiate(entry.getPresuppositions()));
					if (supported.isEmpty()) {
						continue;
					}
					Set updates = knowledgeInterface.getUpdatesAchieved(state, speaker, hearer, bindings.instantiate(entry.getAssertions()));
					if (achievesNew(intent, updates, desiredUpdates)) {
						CommunicativeIntent candidate = intent.extend(entry, bindings, updates, supported);
						if (best == null || comparator.compare(candidate, best) > 0) {
							best = candidate;
						}
					}
				}
			}
			if (best == null) {
				break;
			}
			if (debugLevel > 0) {
				System.out.println("SPUD chose " + best.getLinguisticResource() + " \"" + best.getLexicalMaterial()
						+ "\"; last comparison: " + comparator.last_distinguishing_factor);
			}
			intent = best;
		}
		return intent;
	}

	private static boolean achievesNew(CommunicativeIntent intent, Set updates, Set<Formula> desiredUpdates) {
		for (Formula update : desiredUpdates) {
			if (updates.contains(update) && !intent.getAchievedUpdates().contains(update)) {
				return true;
			}
		}
		return false;
	}
}
