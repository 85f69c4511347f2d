/*
 * Announces one or more upcoming calendar events. Construction rejects an empty list, stores the
 * list and derives gap formulas between neighbouring events, and getDesiredUpdates then orders
 * what to say about each event. A single event uses the mid marker, while a list uses the intro
 * marker. getKnowledge adds the gap formulas only when relative time is allowed.
 */
package org.ixroza.incremental.nlg.uttereanceobject;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.logic.reference.BasicPredicateSymbol;

import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionFlag;
import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.knowledgeobject.CalendarEvent;
import org.ixroza.incremental.nlg.spudmanager.SpecialKnowledge;
import org.ixroza.incremental.nlg.spudmanager.Update;
import org.ixroza.incremental.nlg.spudmanager.UtteranceObject;

public class UpcomingEvents implements UtteranceObject {
	List<CalendarEvent> events;
	List<Formula> datediff;

	static final Formula hasIntro = BasicAtomicFormula.make(BasicPredicateSymbol.make("eintro", 1), BasicConstant.make("upcoming"));
	static final Formula hasMid = BasicAtomicFormula.make(BasicPredicateSymbol.make("emid", 1), BasicConstant.make("upcoming"));
	/**
	 * Counts instances from -1 and advances only after init accepts a non-empty list.
	 */
	private static int id;
	
	static {
		id = -1;
	}

	public UpcomingEvents(List<CalendarEvent> events) {
		this.datediff = new LinkedList<Formula>();

		init(events);
	}

	public UpcomingEvents(CalendarEvent event) {
		datediff = new LinkedList<Formula>();
		events = new LinkedList<CalendarEvent>();
		events.add(event);
		init(events);
	}

	/**
	 * Shared by both constructors; events must be set before createRelativeTimes, which reads
	 * them, and the list is kept as passed.
	 */
	private void init(List<CalendarEvent> events) {
		if (events.size() == 0) {
			throw new IllegalArgumentException("Eventlist ist empty");
		}
		this.events = events;
		createRelativeTimes();
		id++;
	}

	@Override
	public List<Update> getDesiredUpdates() {
		List<Update> updates = new LinkedList<Update>();

		int i = 0;
		// With two events: intro 0, first event isAt 1, times 2, subject 3, then the second event
		// at 4 to 6. The last isAt update also carries the and pair, and each isAt update gets
		// this object added.
		if (events.size() > 1) {
			updates.add(new Update(i, this, hasIntro));
			for (int eventIndex = 0; eventIndex < events.size(); eventIndex++) {
				CalendarEvent e = events.get(eventIndex);
				i++;
				Update eupd = new Update(i, e, e.isAt);
				if (eventIndex == events.size() - 1)
					eupd.addPair(SpecialKnowledge.instance,
							SpecialKnowledge.and);
				eupd.addKnowledgeObject(this);
				updates.add(eupd);

				if (AdaptionManager.getInstance().canUse(AdaptionFlag.NO_END_TIME)) {
					i++;
					updates.add(new Update(i, e, e.isFrom));
				} else {
					i++;
					updates.add(new Update(i, e, e.isFrom, e.isUntil));
				}
				i++;
				updates.add(new Update(i, e, e.hasSubject));
			}
		} else {
			// For a single event, the isAt update at 0 carries this object, and the mid marker
			// sits between the times and the subject.
			CalendarEvent e = events.get(0);
			updates.add(new Update(i, this, e, e.isAt));
			if (AdaptionManager.getInstance().canUse(AdaptionFlag.NO_END_TIME)) {
				i++;
				updates.add(new Update(i, e, e.isFrom));
			} else {
				i++;
				updates.add(new Update(i, e, e.isFrom, e.isUntil));
			}
			i++;
			updates.add(new Update(i, this, hasMid));
			i++;
			updates.add(new Update(i, e, e.hasSubject));
		}
		return updates;
	}

	@Override
	public Set<Formula> getKnowledge() {
		Set<Formula> knowledge = new HashSet<Formula>();
		if (AdaptionManager.getInstance().canUse(AdaptionFlag.USE_RELATIVE_TIME)) {
			knowledge.addAll(datediff);
		}
		knowledge.add(hasIntro);
		knowledge.add(hasMid);

		return knowledge;
	}

	private void createRelativeTimes() {
		if (events.size() > 1) {
			// Only adjacent pairs on the same day of year are compared, using the first event's
			// end and the second event's start.
			for (int i = 1; i < events.size(); i++) {
				CalendarEvent first = events.get(i - 1);
				CalendarEvent second = events.get(i);
				Formula diff;
				if (first.getEndDate().get(Calendar.DAY_OF_YEAR) == second
						.getStartDate().get(Calendar.DAY_OF_YEAR)) {
					int diffh = second.getStartDate().get(Calendar.HOUR_OF_DAY)
							- first.getEndDate().get(Calendar.HOUR_OF_DAY);
					int diffm = second.getStartDate().get(Calendar.MINUTE)
							- first.getEndDate().get(Calendar.MINUTE);
					// Gaps under two minutes, and negative minute differences, count as zero.
					if (diffm < 2)
						diffm = 0;
					// Skips gaps of hours plus minutes and zero gaps: 10:00 to 12:30 gives 2 and
					// 30, so it is skipped; 10:00 to 10:01 gives 0 and 0, so it is skipped too.
					if ((diffm > 0 && diffh > 0) || (diffm + diffh) == 0)
						continue;
					// 10:30 to 10:45 gives deltamin with 15; 10:30 to 11:15 gives hours 1 and
					// minutes 0, so deltahour; 2 or 3 whole hours give deltahours; other hour
					// values add nothing.
					switch (diffh) {
					case 0:
						diff = BasicAtomicFormula.make(
								BasicPredicateSymbol.make("deltamin", 3),
								first.getConstant(), second.getConstant(),
								BasicConstant.make(diffm));
						break;
					case 1:
						diff = BasicAtomicFormula.make(
								BasicPredicateSymbol.make("deltahour", 2),
								first.getConstant(), second.getConstant());
						break;
					case 2:
					case 3:
						diff = BasicAtomicFormula.make(
								BasicPredicateSymbol.make("deltahours", 3),
								first.getConstant(), second.getConstant(),
								BasicConstant.make(diffh));
						break;
					default:
						continue;
					}
					datediff.add(diff);
				}
			}
		}
	}
	
	@Override
	public String toString() {
		return "upcomings" + id;
	}

	public String enrich(String utterance) {
		return utterance;
	}

}
