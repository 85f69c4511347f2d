// Stand-in for the SPUD microplanner library, which no registry serves.
package edu.rutgers.nlp.rubric.reference;

import edu.rutgers.nlp.rubric.KnowledgeContext;
import edu.rutgers.nlp.rubric.KnowledgeInterface;
import edu.rutgers.planning.Queryable;

/**
 * A knowledge context seen through a knowledge interface. Nothing queries it in this stand-in.
 */
public class KIContextQueryable implements Queryable {
	private final KnowledgeInterface knowledgeInterface;
	private final KnowledgeContext context;

	public KIContextQueryable(KnowledgeInterface knowledgeInterface, KnowledgeContext context) {
		this.knowledgeInterface = knowledgeInterface;
		this.context = context;
	}
}
