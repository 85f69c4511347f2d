// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.grammar;

/**
 * A feature of a syntactic node.
 */
public enum Feature {
	CAT
}
