// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.logic;

/**
 * A logical expression that states a fact.
 */
public interface Formula extends LogicalExpression {
}
