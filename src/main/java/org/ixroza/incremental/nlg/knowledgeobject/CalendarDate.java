/*
 * Turns a Calendar moment into logic constants and atomic formulas that describe its weekday, day
 * number, month and time, for German sentence generation. Instances are created only through
 * createDate, which caches one instance per millisecond timestamp, so equal instants share a
 * single constant. getKnowledge picks which formulas to expose, depending on how close the date is
 * to the current day and on AdaptionManager flags. enrich later fills the matching placeholders in
 * a generated utterance with this date's values.
 */
package org.ixroza.incremental.nlg.knowledgeobject;

import edu.rutgers.logic.Formula;
import edu.rutgers.logic.reference.BasicAtomicFormula;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.logic.reference.BasicPredicateSymbol;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionFlag;
import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.spudmanager.KnowledgeObject;
import org.ixroza.incremental.nlg.utils.Cache;

public class CalendarDate implements KnowledgeObject {

	/**
	 * getWeekdays is indexed by Calendar.SUNDAY..SATURDAY (1..7), so it can be read directly with
	 * DAY_OF_WEEK; getMonths is indexed 0..11 like Calendar.MONTH.
	 */
	private static final String[] DAYS = new DateFormatSymbols(Locale.GERMANY).getWeekdays();
	private static final String[] MONTHS = new DateFormatSymbols(Locale.GERMANY).getMonths();
	
	protected BasicConstant constant;
	private BasicConstant dayName;
	private BasicConstant dayNr;
	private BasicConstant monthNr;
	private BasicConstant monthName;
	protected BasicConstant hour;
	protected BasicConstant min;

	
	private Formula hasTime;
	private Formula isNext;
	private Formula isToday;
	private Formula isTmr;
	private Formula hasMonth;
	private Formula hasDay;
	private Formula hasDayNr;
	private Calendar date;
	/**
	 * German accusative ordinal words for days of the month 1..31, keyed by Calendar.DAY_OF_MONTH.
	 */
	private static Map<Integer,String> calendarDaysAccusative;

	
	static {
		calendarDaysAccusative = new HashMap<>();
		calendarDaysAccusative.put(1, "ersten");
		calendarDaysAccusative.put(2, "zweiten");
		calendarDaysAccusative.put(3, "dritten");
		calendarDaysAccusative.put(4, "vierten");
		calendarDaysAccusative.put(5, "fünften");
		calendarDaysAccusative.put(6, "sechsten");
		calendarDaysAccusative.put(7, "siebten");
		calendarDaysAccusative.put(8, "achten");
		calendarDaysAccusative.put(9, "neunten");
		calendarDaysAccusative.put(10, "zehnten");
		calendarDaysAccusative.put(11, "elften");
		calendarDaysAccusative.put(12, "zwölften");
		calendarDaysAccusative.put(13, "dreizehnten");
		calendarDaysAccusative.put(14, "vierzehnten");
		calendarDaysAccusative.put(15, "fünfzehnten");
		calendarDaysAccusative.put(16, "sechzehnten");
		calendarDaysAccusative.put(17, "siebzehnten");
		calendarDaysAccusative.put(18, "achtzehnten");
		calendarDaysAccusative.put(19, "neunzehnten");
		calendarDaysAccusative.put(20, "zwanzigsten");
		calendarDaysAccusative.put(21, "einundzwanzigsten");
		calendarDaysAccusative.put(22, "zweiundzwanzigsten");
		calendarDaysAccusative.put(23, "dreiundzwanzigsten");
		calendarDaysAccusative.put(24, "vierundzwanzigsten");
		calendarDaysAccusative.put(25, "fünfundzwanzigsten");
		calendarDaysAccusative.put(26, "sechsundzwanzigsten");
		calendarDaysAccusative.put(27, "siebenundzwanzigsten");
		calendarDaysAccusative.put(28, "achtundzwanzigsten");
		calendarDaysAccusative.put(29, "neunundzwanzigsten");
		calendarDaysAccusative.put(30, "dreißigsten");
		calendarDaysAccusative.put(31, "einunddreißigsten");
	}
	
	public Calendar getDate() {
		return date;
	}
	
	/**
	 * Reuses an existing instance when Cache.constants already holds a constant for the same
	 * getTimeInMillis string. It relies on that stored constant wrapping a CalendarDate, which
	 * toObject then returns.
	 */
	public static CalendarDate createDate(Calendar date) {
		String dateString = "" + date.getTimeInMillis();
		BasicConstant newDateConstant = Cache.constants.get(dateString);
		CalendarDate newDate = null;
		if (newDateConstant == null) {
			newDate = new CalendarDate(date);
			Cache.constants.put(dateString, newDate.getConstant());
		} else {
			newDate = (CalendarDate) newDateConstant.toObject();
		}
		return newDate;
	}
	
	private CalendarDate(Calendar date) {
		this.date = date;
		this.constant = BasicConstant.make(this);
		// For the 5th of a month this looks up "fünften", and that word becomes the dayNr
		// constant.
		String accusativeDayString = calendarDaysAccusative.get(date.get(Calendar.DAY_OF_MONTH));
		this.dayNr = Cache.getConstant(accusativeDayString);
		// Calendar.MONTH is zero-based, so March (2) becomes the constant "3".
		this.monthNr = Cache.getConstant("" + (date.get(Calendar.MONTH) + 1));
		this.dayName = BasicConstant.make(DAYS[date.get(Calendar.DAY_OF_WEEK)]);
		this.monthName = BasicConstant.make(MONTHS[date.get(Calendar.MONTH)]);
		this.min = BasicConstant.make(date.get(Calendar.MINUTE));
		this.hour = BasicConstant.make(date.get(Calendar.HOUR_OF_DAY));
		// A full hour uses the two-argument hastime with no minutes: 14:00 gives hastime(d, 14),
		// while 14:30 gives hastime(d, 14, 30).
		if (min.toString().equals("0")) {
			this.hasTime = BasicAtomicFormula.make(BasicPredicateSymbol.make("hastime", 2), constant, hour);
		} else {
			this.hasTime = BasicAtomicFormula.make(BasicPredicateSymbol.make("hastime", 3), constant, hour, min);
		}
		this.isNext = BasicAtomicFormula.make(BasicPredicateSymbol.make("isnext", 1), constant);
		this.isToday = BasicAtomicFormula.make(BasicPredicateSymbol.make("istoday", 1), constant);
		this.isTmr = BasicAtomicFormula.make(BasicPredicateSymbol.make("istmr", 1), constant);
		this.hasDay = BasicAtomicFormula.make(BasicPredicateSymbol.make("hasday", 2), constant, dayName);
		this.hasDayNr = BasicAtomicFormula.make(BasicPredicateSymbol.make("hasdaynr", 2), constant, dayNr);
		this.hasMonth = BasicAtomicFormula.make(BasicPredicateSymbol.make("hasmonth", 2), constant, monthName);
	}

	@Override
	public String toString() {
		// Combines ordinal, month number and hour, for example "dfünften3:14" for 5 March at
		// 14:00.
		return new StringBuilder("d").append(dayNr).append(monthNr).append(":").append(hour).toString();
	}

	public BasicConstant getConstant() {
		return constant;
	}
	
	public boolean isNext() {
		// Only DAY_OF_YEAR values are compared, and true needs a gap of 2 to 6 days. With the date
		// on day 100 and today on day 95 the delta is 5, so true; tomorrow (delta 1) is left to
		// isTmr.
		int delta = date.get(Calendar.DAY_OF_YEAR) - getTodaysDayOfYear();
		if (delta < 7 && delta > 1) 
			return true;
		return false;
	}
	
	public boolean isToday() {
		if (date.get(Calendar.DAY_OF_YEAR) - getTodaysDayOfYear() == 0)
			return true;
		return false;
	}
	
	public boolean isTmr() {
		if (date.get(Calendar.DAY_OF_YEAR) - getTodaysDayOfYear() == 1)
			return true;
		return false;
	}
	
	/**
	 * Weekday, day number, month and time are always included. isNext is added only inside the 2
	 * to 6 day window with USE_SHORT_DATE allowed. With USE_RELATIVE_DAYS, at most one of isToday
	 * or isTmr is added.
	 */
	@Override
	public Set<Formula> getKnowledge() {
		Set<Formula> formulas = new HashSet<>();
		formulas.add(hasDay);
		formulas.add(hasDayNr);
		formulas.add(hasMonth);
		if (isNext() && AdaptionManager.getInstance().canUse(AdaptionFlag.USE_SHORT_DATE)) { 
			formulas.add(isNext);
		} 
		if (AdaptionManager.getInstance().canUse(AdaptionFlag.USE_RELATIVE_DAYS)) {
			if (isToday()) {
				formulas.add(isToday);
			} else if (isTmr()) {
				formulas.add(isTmr);
			}
		}
		formulas.add(hasTime);
		return formulas;
	}

	public String enrich(String utterance) {
		// Deletes every occurrence of "none" before replacing the var* placeholders with this
		// date's constant strings.
		utterance = utterance.replace("none","");
		utterance = utterance.replace("vardaynr", dayNr.toString());
		utterance = utterance.replace("vardayname",dayName.toString());
		utterance = utterance.replace("varmonthnr",monthNr.toString());
		utterance = utterance.replace("varmonthname",monthName.toString());
		utterance = utterance.replace("varhour", hour.toString());
		utterance = utterance.replace("varmin",min.toString());
		return utterance;
	}
	
	private int getTodaysDayOfYear() {
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

}
