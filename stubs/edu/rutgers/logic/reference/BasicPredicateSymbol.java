// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.logic.reference;

/**
 * A predicate symbol, equal to another of the same name and arity.
 */
public class BasicPredicateSymbol {
	private final String name;
	private final int arity;

	private BasicPredicateSymbol(String name, int arity) {
		this.name = name;
		this.arity = arity;
	}

	public static BasicPredicateSymbol make(String name, int arity) {
		return new BasicPredicateSymbol(name, arity);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BasicPredicateSymbol && name.equals(((BasicPredicateSymbol) other).name)
				&& arity == ((BasicPredicateSymbol) other).arity;
	}

	@Override
	public int hashCode() {
		return name.hashCode() * 31 + arity;
	}

	@Override
	public String toString() {
		return name;
	}
}
