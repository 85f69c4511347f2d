// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.spud;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.nlp.grammar.SyntacticTree;
import edu.rutgers.nlp.rubric.KnowledgeInterface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the comparators that rank SPUD's candidate communicative intents: a positive compare
 * prefers the first. SPUD sets the desired updates and the provisional syntax before it compares.
 */
public abstract class SPUDGreedyComparator implements Comparator<Object> {
	protected KnowledgeInterface knowledgeInterface;
	protected Set<Formula> desiredUpdates = new LinkedHashSet<>();
	protected SyntacticTree provisional_syntax;
	/**
	 * Names the criterion that decided the last comparison.
	 */
	protected String last_distinguishing_factor = "n/a";

	/**
	 * @return one Integer an expression, lower meaning more salient: 0 for an expression that occurs
	 *         in a desired update, 1 otherwise
	 */
	protected List<Integer> getSalienceList(List expressions) {
		List<Integer> salience = new ArrayList<>();
		for (Object expression : expressions) {
			int value = 1;
			for (Formula update : desiredUpdates) {
				if (update.equals(expression) || ((BasicAtomicFormula) update).getArguments().contains(expression)) {
					value = 0;
				}
			}
			salience.add(value);
		}
		return salience;
	}
}
