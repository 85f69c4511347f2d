package org.ixroza.incremental.nlg.spud;

import edu.rutgers.logic.Formula;
import edu.rutgers.nlp.rubric.KnowledgeInterface;
import edu.rutgers.nlp.rubric.State;
import edu.rutgers.nlp.rubric.reference.KIContextQueryable;
import edu.rutgers.nlp.visualization.ObjectViewer;
import edu.rutgers.planning.Queryable;

import java.util.HashSet;
import java.util.Set;

import org.ixroza.incremental.nlg.spudmanager.KnowledgeObject;

/**
 * This is a shallow wrapper that returns a queryable view
 * of the shared context when passed a KnowledgeInterface.
 */
public class ExtendedState implements State
{
	private ExtendedKnowledgeContext sharedContext;
	/**
	 * Null until a setter runs. getPrivateKnowledge iterates it, so it must be set first.
	 */
	private Set<KnowledgeObject> objects; 
	
	
	public int number;
	
	/**
	 * Leaves sharedContext null until setSharedContext is called.
	 */
	protected ExtendedState() {
	}
	
	public ExtendedState(ExtendedKnowledgeContext sharedContext) {
		this.sharedContext = sharedContext;
	}
	
	
	
	public Queryable asQueryable(KnowledgeInterface ki)
	{
		return new KIContextQueryable(ki,sharedContext);
	}

	
	@Override
	public ExtendedKnowledgeContext getSharedContext() {
		return sharedContext;
	}

	public void setSharedContext(ExtendedKnowledgeContext sharedContext) {
		this.sharedContext = sharedContext;
	}

	/**
	 * copy() builds its result through this factory, so a subclass overriding it makes copy()
	 * return the subclass type.
	 */
	public ExtendedState newInstance(ExtendedKnowledgeContext sharedContext) {
		return new ExtendedState(sharedContext);
	}
	
	/**
	 * By default, we return newInstance(context.copy()). However, you may override this
	 * if this is unsuitable for your particular use.
	 * @return A copy of this state.
	 */
	@Override
	public State copy() {
		// Only the shared context is copied. The copy's knowledge objects stay null until set
		// again.
		return newInstance(sharedContext.copy());
	}


	@Override
	public ObjectViewer getStateViewer() {
		return null;
	}


	@Override
	public Set<Formula> getPrivateKnowledge( ) {
		// Union of the knowledge of every current knowledge object; duplicate formulas collapse in
		// the set.
		Set<Formula> formulas=new HashSet<Formula>();
		for (KnowledgeObject co:objects) {
			formulas.addAll(co.getKnowledge());
		}
		return formulas;
	}


	public Set<KnowledgeObject> getKnowledgeObjects() {
		return objects;
	}

	public void setKnowledgeObjects(Set<KnowledgeObject> objects) {
		this.objects = objects;
	}
	
	/**
	 * Replaces any earlier set with a new one holding only this object.
	 */
	public void setKnowledgeObject(KnowledgeObject object) {
		objects=new HashSet<KnowledgeObject>();
		objects.add(object);
	}
	
	public void setKnowledgeObjects(KnowledgeObject object1,KnowledgeObject object2) {
		setKnowledgeObject(object1);
		objects.add(object2);
	}
}
