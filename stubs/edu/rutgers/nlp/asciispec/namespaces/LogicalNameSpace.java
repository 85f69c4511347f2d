// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.asciispec.namespaces;

/**
 * The names a grammar is read into. This plain grammar reader makes its symbols directly, so it asks nothing of it.
 */
public interface LogicalNameSpace {
}
