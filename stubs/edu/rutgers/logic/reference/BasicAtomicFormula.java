// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.logic.reference;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.LogicalExpression;

import java.util.Arrays;
import java.util.List;

/**
 * A predicate symbol applied to arguments, equal to another with an equal symbol and equal
 * arguments.
 */
public class BasicAtomicFormula implements Formula {
	private final BasicPredicateSymbol symbol;
	private final List<LogicalExpression> arguments;

	private BasicAtomicFormula(BasicPredicateSymbol symbol, List<LogicalExpression> arguments) {
		this.symbol = symbol;
		this.arguments = arguments;
	}

	public static Formula make(BasicPredicateSymbol symbol, LogicalExpression... arguments) {
		return new BasicAtomicFormula(symbol, Arrays.asList(arguments));
	}

	public BasicPredicateSymbol getPredicateSymbol() {
		return symbol;
	}

	public List<LogicalExpression> getArguments() {
		return arguments;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BasicAtomicFormula && symbol.equals(((BasicAtomicFormula) other).symbol)
				&& arguments.equals(((BasicAtomicFormula) other).arguments);
	}

	@Override
	public int hashCode() {
		return symbol.hashCode() * 31 + arguments.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(symbol.toString()).append("(");
		for (int i = 0; i < arguments.size(); i++) {
			text.append(i == 0 ? "" : ", ").append(arguments.get(i));
		}
		return text.append(")").toString();
	}
}
