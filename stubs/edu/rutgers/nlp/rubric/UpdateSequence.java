// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

/**
 * A sequence of updates, named in the signatures of UpdateControl only.
 */
public interface UpdateSequence {
}
