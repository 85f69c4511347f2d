// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

/**
 * Receiver of non-fatal errors, named in the signatures of UpdateControl only.
 */
public interface NonFatalErrorHandler {
}
