/*
 * Describes an event that was rescheduled. It orders the formulas to say about the old event, then
 * a middle marker, then the updated event's time. It also collects the knowledge of both events
 * plus the two marker formulas. Adaption flags checked on each call can drop the old event's place
 * and times, or drop any end times.
 */
package org.ixroza.incremental.nlg.uttereanceobject;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.logic.reference.BasicPredicateSymbol;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionFlag;
import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.knowledgeobject.CalendarEvent;
import org.ixroza.incremental.nlg.spudmanager.Update;
import org.ixroza.incremental.nlg.spudmanager.UtteranceObject;

public class MovedEvent implements UtteranceObject {
	
	static Formula hasIntro;
	static Formula hasMid;
	/**
	 * Static counter shared by every instance, starting at -1 so the first object reports moved0.
	 */
	static int id;
	CalendarEvent oldEvent;
	CalendarEvent updatedEvent;

	
	public MovedEvent(CalendarEvent oldEvent, CalendarEvent updatedEvent) {
		this.oldEvent = oldEvent;
		this.updatedEvent = updatedEvent; 	
		id++;
	}
	
	static {
		hasIntro = BasicAtomicFormula.make(
				BasicPredicateSymbol.make("mintro", 1), 
				BasicConstant.make("moved"));	
		hasMid = BasicAtomicFormula.make(
				BasicPredicateSymbol.make("mmid", 1), 
				BasicConstant.make("moved"));	
		id = -1;
	}

	@Override
	public List<Update> getDesiredUpdates() {
		int i = 0;
		List<Update> updates = new LinkedList<Update>();
		updates.add(new Update(i, this, hasIntro));
		// With REFER_ONLY_BY_NAME the old event is named only by its subject, giving intro 0,
		// subject 1, mid 2, new isAt 3, new times 4; otherwise two more updates come first and the
		// indexes run to 6.
		if(!AdaptionManager.getInstance().canUse(AdaptionFlag.REFER_ONLY_BY_NAME)){ //not restricted to referring by name
			i++;
			updates.add(new Update(i, oldEvent, oldEvent.isAt));
			if(AdaptionManager.getInstance().canUse(AdaptionFlag.NO_END_TIME)){
				i++;
				updates.add(new Update(i, oldEvent, oldEvent.isFrom));
			}
			else {
				i++;
				updates.add(new Update(i, oldEvent, oldEvent.isFrom, oldEvent.isUntil));
			}
		}
		i++;
		updates.add(new Update(i, oldEvent, oldEvent.hasSubject));		
		i++;
		updates.add(new Update(i, this, hasMid));
		i++;
		updates.add(new Update(i, updatedEvent, updatedEvent.isAt));
		// With NO_END_TIME only the start is said; otherwise start and end go into one update.
		if(AdaptionManager.getInstance().canUse(AdaptionFlag.NO_END_TIME)){
			i++;
			updates.add(new Update(i, updatedEvent, updatedEvent.isFrom));
		}
		else {
			i++;
			updates.add(new Update(i, updatedEvent, updatedEvent.isFrom, updatedEvent.isUntil));
		}
		return updates;

	}

	@Override
	public Set<Formula> getKnowledge() {	
		// Formulas that both events share collapse into one entry in this set.
		Set<Formula> knowledge = new HashSet<Formula>();
		knowledge.addAll(updatedEvent.getKnowledge());
		knowledge.addAll(oldEvent.getKnowledge());
		knowledge.add(hasIntro);
		knowledge.add(hasMid);
		return knowledge;
	}
	
	@Override
	public String toString(){
		return "moved" + id; 
	}

	public String enrich(String utterance) {
		return utterance; 
	}

}
