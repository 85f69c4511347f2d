// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

/**
 * The knowledge contexts of an agent; this plain stand-in holds none.
 */
public class KnowledgeContexts {
}
