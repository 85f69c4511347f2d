// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.grammar;

import edu.rutgers.logic.BindingSet;
import edu.rutgers.logic.Formula;
import edu.rutgers.logic.Variable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One entry of a grammar: the formulas that it asserts and presupposes, the cost to use it, how
 * verbose it is, and its words.
 */
public class LinguisticResource {
	private final String name;
	private final double costToUse;
	private final double verbosity;
	private final List<Formula> assertions;
	private final List<Formula> presuppositions;
	private final Map<String, Variable> variables;
	private final SyntacticTree syntax;

	public LinguisticResource(String name, double costToUse, double verbosity, List<Formula> assertions,
			List<Formula> presuppositions, Map<String, Variable> variables, List<String> words) {
		this.name = name;
		this.costToUse = costToUse;
		this.verbosity = verbosity;
		this.assertions = assertions;
		this.presuppositions = presuppositions;
		this.variables = variables;
		this.syntax = new SyntacticTree(words);
	}

	public double getCostToUse() {
		return costToUse;
	}

	public double getVerbosity() {
		return verbosity;
	}

	public List<Formula> getAssertions() {
		return assertions;
	}

	public List<Formula> getPresuppositions() {
		return presuppositions;
	}

	public SyntacticTree getSyntax() {
		return syntax;
	}

	/**
	 * @return the number of substitution sites left open: none in this plain stand-in
	 */
	public int getNumGaps() {
		return 0;
	}

	/**
	 * @return the words, each that names one of the entry's variables replaced by its binding
	 */
	public List<String> getWords(BindingSet bindings) {
		List<String> words = new ArrayList<>();
		for (String word : syntax.getWords()) {
			Variable variable = variables.get(word);
			words.add(variable == null ? word : bindings.getUltimateBinding(variable).toString());
		}
		return words;
	}

	@Override
	public String toString() {
		return name;
	}
}
