// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

/**
 * Listener to an agent's events, named in the signatures of Agent only.
 */
public interface RUBRICEventListener {
}
