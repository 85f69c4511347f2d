/*
 * Builds a demo utterance about a clash between two calendar events and hands it to a speech
 * synthesizer client. main loads the calendar grammar into a SpudManager kept in a static field,
 * creates two events one hour apart on one day, gives the manager to the client, and sets an
 * EventConflict on the manager before process is called.
 */
package org.ixroza.incremental.nlg;

import edu.rutgers.nlp.asciispec.grammar.jj.ParseException;
import edu.rutgers.nlp.spud.SPUD;

import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import org.ixroza.incremental.nlg.knowledgeobject.CalendarEvent;
import org.ixroza.incremental.nlg.spud.CalendarKnowledgeInterface;
import org.ixroza.incremental.nlg.spudmanager.SpudManager;
import org.ixroza.incremental.nlg.utils.SynthesizerClient;
import org.ixroza.incremental.nlg.uttereanceobject.EventConflict;
import org.ixroza.incremental.tts.iTTSClient;

public class CalendarTest {
static SpudManager sm;
	
	public static void main(String[] args) throws FileNotFoundException, ParseException{
		
		sm = new SpudManager(new CalendarKnowledgeInterface(), "resource/calendar.gs");
		SPUD.setDebugLevel(30);
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		int month = Calendar.getInstance().get(Calendar.MONTH);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// After the 25th the date moves to the 1st of next month; Calendar months are 0-based, so
		// December (11) becomes 12 and wraps to 0 with the year incremented.
		if (day > 25) {
			day = 1;
			month++;
			if (month == 12) {
				month = 0;
				year++;
			}
		}
		CalendarEvent event0 = new CalendarEvent("besprechung mit peter", new GregorianCalendar(year, month, day, 16, 00), 1);
		CalendarEvent event1 = new CalendarEvent("flug nach island", new GregorianCalendar(year, month, day, 17, 00), 2);
		List<CalendarEvent>events = new LinkedList<CalendarEvent>();
		events.add(event0);
		events.add(event1);
		
		try {
			SynthesizerClient client = new iTTSClient();
			client.setSM(sm);
			sm.setUtteranceObject(new EventConflict(event0, event1));

			client.process();
			Thread.sleep(1000);
		} catch (Exception e) {
			// Any exception from creating the client, processing or sleeping is printed and main
			// then ends.
			e.printStackTrace();
		}
	}

}
