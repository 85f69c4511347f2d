// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric;

/**
 * A body of knowledge, such as the context that speaker and hearer share.
 */
public interface KnowledgeContext {
	KnowledgeContext copy();
}
