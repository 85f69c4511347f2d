/*
 * Pairs a set of knowledge objects with the formulas one SPUD call should achieve for an
 * increment; SpudManager loads kos into the state and passes desiredUpdates as goals. Every
 * constructor creates both sets, so duplicates collapse, and the id defaults to -1.
 */
package org.ixroza.incremental.nlg.spudmanager;

import edu.rutgers.logic.Formula;

import java.util.HashSet;
import java.util.Set;

public class Update {
	public Set<KnowledgeObject> kos;
	public Set<Formula> desiredUpdates;
	
	private int id=-1;
	
	public void clear() {
		kos.clear();
		desiredUpdates.clear();
	}
	
	public void addPair(KnowledgeObject co, Formula one) {
		kos.add(co);
		desiredUpdates.add(one);
	}
	
	public void addFormula(Formula one) {
		desiredUpdates.add(one);
	}
	
	public void addKnowledgeObject(KnowledgeObject ko) {
		kos.add(ko);
	}
	
	
	/**
	 * Copies into fresh sets through add, so clearing the clone leaves this update intact, and the
	 * clone keeps this id.
	 */
	@Override
	public Update clone() {
		Update ret = new Update(this.getId());
		ret.add(this);
		return ret;
	}
	
	/**
	 * Merges by set union and overwrites this id with the other's, e.g. id 2 merged with id 5
	 * becomes id 5.
	 */
	public void add(Update other) {
		this.desiredUpdates.addAll(other.desiredUpdates);
		this.kos.addAll(other.kos);
		this.id = other.getId();
	}
	
	public Update() {
		kos=new HashSet<KnowledgeObject>();
		desiredUpdates=new HashSet<Formula>();
	}
	
	public Update(int id) {
		kos=new HashSet<KnowledgeObject>();
		desiredUpdates=new HashSet<Formula>();
		this.id=id;
	}
	
	public Update(int id, KnowledgeObject co, Formula one) {
		kos=new HashSet<KnowledgeObject>();
		desiredUpdates=new HashSet<Formula>();
		this.id=id;
		addPair(co,one);
	}
	
	/**
	 * Takes one knowledge object with two goal formulas; if one equals two, the set keeps a single
	 * formula.
	 */
	public Update(int id, KnowledgeObject co, Formula one, Formula two) {
		kos=new HashSet<KnowledgeObject>();
		desiredUpdates=new HashSet<Formula>();
		this.id=id;
		addPair(co,one);
		desiredUpdates.add(two);
	}
	

	public Update(int id, KnowledgeObject co1, KnowledgeObject co2, Formula one) {
		kos=new HashSet<KnowledgeObject>();
		desiredUpdates=new HashSet<Formula>();
		this.id=id;
		addPair(co1,one);
		kos.add(co2);
	}
	
	public Update(int id, KnowledgeObject co1, KnowledgeObject co2, Formula one, Formula two) {
		kos=new HashSet<KnowledgeObject>();
		desiredUpdates=new HashSet<Formula>();
		this.id=id;
		addPair(co1,one);
		addPair(co2,two);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		return "[" + kos.toString() + "," + desiredUpdates.toString() + "]";
	}
}
