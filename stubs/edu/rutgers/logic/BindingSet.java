// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.logic;

import edu.rutgers.logic.reference.BasicAtomicFormula;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps variables to the expressions they are bound to. A binding set is not changed once it is
 * handed out: bind and unify return a new one.
 */
public class BindingSet {
	public static final BindingSet EMPTY_BINDINGSET = new BindingSet();

	private final Map<Variable, LogicalExpression> bindings = new LinkedHashMap<>();

	public BindingSet() {
	}

	public Set<Variable> getBoundVariables() {
		return new LinkedHashSet<>(bindings.keySet());
	}

	/**
	 * Follows a chain of bound variables to its end. An unbound expression is its own binding.
	 */
	public LogicalExpression getUltimateBinding(LogicalExpression expression) {
		while (bindings.containsKey(expression)) {
			expression = bindings.get(expression);
		}
		return expression;
	}

	public List<LogicalExpression> getAllBindings() {
		return new ArrayList<>(bindings.values());
	}

	public BindingSet bind(Variable variable, LogicalExpression value) {
		BindingSet result = new BindingSet();
		result.bindings.putAll(bindings);
		result.bindings.put(variable, value);
		return result;
	}

	/**
	 * @return the bindings extended so that both expressions are equal, or null where they cannot be
	 */
	public BindingSet unify(LogicalExpression first, LogicalExpression second) {
		first = getUltimateBinding(first);
		second = getUltimateBinding(second);
		if (first.equals(second)) {
			return this;
		} else if (first instanceof Variable) {
			return bind((Variable) first, second);
		} else if (second instanceof Variable) {
			return bind((Variable) second, first);
		} else if (first instanceof BasicAtomicFormula && second instanceof BasicAtomicFormula) {
			BasicAtomicFormula f1 = (BasicAtomicFormula) first;
			BasicAtomicFormula f2 = (BasicAtomicFormula) second;
			if (!f1.getPredicateSymbol().equals(f2.getPredicateSymbol())) {
				return null;
			}
			BindingSet result = this;
			for (int i = 0; i < f1.getArguments().size() && result != null; i++) {
				result = result.unify(f1.getArguments().get(i), f2.getArguments().get(i));
			}
			return result;
		}
		return null;
	}

	/**
	 * Replaces every bound variable in the expression by its ultimate binding.
	 */
	public LogicalExpression instantiate(LogicalExpression expression) {
		expression = getUltimateBinding(expression);
		if (expression instanceof BasicAtomicFormula) {
			BasicAtomicFormula formula = (BasicAtomicFormula) expression;
			List<LogicalExpression> arguments = new ArrayList<>();
			for (LogicalExpression argument : formula.getArguments()) {
				arguments.add(instantiate(argument));
			}
			return BasicAtomicFormula.make(formula.getPredicateSymbol(), arguments.toArray(new LogicalExpression[0]));
		}
		return expression;
	}

	public List<Formula> instantiate(List<Formula> formulas) {
		List<Formula> result = new ArrayList<>();
		for (Formula formula : formulas) {
			result.add((Formula) instantiate(formula));
		}
		return result;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BindingSet && bindings.equals(((BindingSet) other).bindings);
	}

	@Override
	public int hashCode() {
		return bindings.hashCode();
	}
}
