// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.asciispec.namespaces.reference;

import edu.rutgers.nlp.asciispec.namespaces.LogicalNameSpace;

/**
 * The plain name space that a grammar is read into.
 */
public class BasicLogicalNameSpace implements LogicalNameSpace {
}
