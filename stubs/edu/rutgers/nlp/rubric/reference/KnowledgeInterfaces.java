// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric.reference;

import edu.rutgers.logic.BindingSet;
import edu.rutgers.logic.Formula;
import edu.rutgers.logic.LogicalExpression;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class KnowledgeInterfaces {
	/**
	 * Solves the templates, formulas whose arguments may be variables, against the knowledge.
	 * 
	 * @return every binding set under which each template equals a formula of the knowledge: one
	 *         empty binding set for no templates, an empty set where there is no solution
	 */
	public static Set<BindingSet> solveAgainstTemplates(List templates, Set<Formula> knowledge) {
		Set<BindingSet> solutions = new LinkedHashSet<>();
		solve(templates, 0, knowledge, BindingSet.EMPTY_BINDINGSET, solutions);
		return solutions;
	}

	private static void solve(List templates, int index, Set<Formula> knowledge, BindingSet bindings, Set<BindingSet> solutions) {
		if (index == templates.size()) {
			solutions.add(bindings);
			return;
		}
		for (Formula fact : knowledge) {
			BindingSet extended = bindings.unify((LogicalExpression) templates.get(index), fact);
			if (extended != null) {
				solve(templates, index + 1, knowledge, extended, solutions);
			}
		}
	}
}
