package org.ixroza.incremental.nlg.spud;

import edu.rutgers.logic.Formula;
import edu.rutgers.nlp.rubric.KnowledgeContext;

import java.util.HashSet;
import java.util.Set;

/**
 * An instance of this class must be mutable, and implement <code>copy()</code> accordingly.
 */
public class ExtendedKnowledgeContext implements KnowledgeContext
{
	/**
	 * Returns a copy of this knowledge context with its own formula sets.
	 * @return A copy of this knowledge context.
	 */
	@Override
	public ExtendedKnowledgeContext copy()
	{
		// Fresh sets let the copy change without touching this context, but the Formula objects
		// themselves are shared.
		ExtendedKnowledgeContext newContext = new ExtendedKnowledgeContext();
		newContext.formulas = new HashSet<Formula>();
		newContext.uncertainFormulas = new HashSet<Formula>();

		newContext.formulas.addAll(formulas);
		newContext.uncertainFormulas.addAll(uncertainFormulas);
		return newContext;
	}
	
	private Set<Formula> formulas = new HashSet<Formula>();
	private Set<Formula> uncertainFormulas = new HashSet<Formula>();
	
	
	/**
	 * Returns a new set of grounded plus uncertain formulas, so changing it leaves this context as
	 * it was.
	 */
	public Set<Formula> getAll() {
		Set<Formula> ret = new HashSet<Formula>(formulas);
		ret.addAll(uncertainFormulas);
		return ret;
	}
	
	public void clearUncertain() {
		uncertainFormulas.clear();
	}
	
	public void clearAll() {
		formulas.clear();
		uncertainFormulas.clear();
	}
	
	public void addUncertain(Set<Formula> formulas) {
		this.uncertainFormulas.addAll(formulas);
	}
	
	/**
	 * After this, clearUncertain no longer removes these formulas; only clearAll does.
	 */
	public void groundUncertain() {
		this.formulas.addAll(uncertainFormulas);
		uncertainFormulas.clear();
	}
}
