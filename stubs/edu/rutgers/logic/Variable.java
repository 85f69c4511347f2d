// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.logic;

/**
 * A variable of a formula template. Two variables are equal only when they are the same object.
 */
public class Variable implements LogicalExpression {
	private final String name;

	public Variable(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
