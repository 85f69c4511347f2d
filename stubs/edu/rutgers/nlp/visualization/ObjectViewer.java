// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.visualization;

/**
 * A viewer of an object, named in signatures only: nothing here shows one.
 */
public interface ObjectViewer {
}
