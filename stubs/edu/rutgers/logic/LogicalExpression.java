// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.logic;

/**
 * A term or formula of the logic: a constant, a variable or an atomic formula.
 */
public interface LogicalExpression {
}
