// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

/**
 * Something an agent senses, named in the signatures of UpdateControl only.
 */
public interface SensoryEvent {
}
