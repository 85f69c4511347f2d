// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.logic.reference;

import edu.rutgers.logic.LogicalExpression;

import java.util.Objects;

/**
 * A constant that wraps any object, equal to another constant wrapping an equal object.
 */
public class BasicConstant implements LogicalExpression {
	private final Object object;

	private BasicConstant(Object object) {
		this.object = object;
	}

	public static BasicConstant make(Object object) {
		return new BasicConstant(object);
	}

	public Object toObject() {
		return object;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BasicConstant && Objects.equals(object, ((BasicConstant) other).object);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(object);
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
