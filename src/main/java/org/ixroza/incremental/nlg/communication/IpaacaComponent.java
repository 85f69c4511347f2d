package org.ixroza.incremental.nlg.communication;

import ipaaca.AbstractIU;
import ipaaca.HandlerFunctor;
import ipaaca.IUEventType;
import ipaaca.Initializer;
import ipaaca.InputBuffer;
import ipaaca.LocalIU;
import ipaaca.OutputBuffer;
import ipaaca.Payload;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashSet;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.knowledgeobject.CalendarEvent;
import org.ixroza.incremental.nlg.spud.CalendarKnowledgeInterface;
import org.ixroza.incremental.nlg.spudmanager.SpudManager;
import org.ixroza.incremental.nlg.spudmanager.UtteranceObject;
import org.ixroza.incremental.nlg.uttereanceobject.EventConflict;
import org.ixroza.incremental.nlg.uttereanceobject.MovedEvent;
import org.ixroza.incremental.nlg.uttereanceobject.UpcomingEvents;

public class IpaacaComponent {

	private InputBuffer inBuffer;
	private OutputBuffer outBuffer;
	private SpudManager iNLG;
	
	/**
	 * IUHandler reacting to "inlgcontrol" commands.
	 * Sets up the utterance described in the Payload and sends out either
	 * the first increment or the complete utterance.
	 */
	class INLGControlMessageHandler implements HandlerFunctor {
		
		/**
		 * Old state is cleared before the new utterance object is set. The first incremental reply
		 * gets increment_id 1 because the previous id passed in is 0.
		 */
		private void handleRequest(AbstractIU iu, boolean incremental){
			UtteranceObject uo = createUtteranceObject(iu.getPayload());
			
			iNLG.clear();
			iNLG.setUtteranceObject(uo);
			
			LocalIU replyIU = new LocalIU("inlgreply");
			if (incremental) {
				iNLG.preplanIncrements();
				// The request's appointment_id becomes the reply's utterance_id, which
				// IncrementUpdateHandler reads back on commit.
				generateNextIncrement(replyIU, iu.getPayload().get("appointment_id"), 0);
			} else {
				String utterance = iNLG.generateCompleteUtteranceNonIncrementally();
				replyIU.getPayload().put("status", "finished");
				replyIU.getPayload().put("text", utterance);
			}
			// Links the reply to the request IU that caused it.
			replyIU.setLinks("grounded-in", new HashSet<> (Arrays.asList(iu.getUid())));
			outBuffer.add(replyIU);
			
		}
		
		@Override
		public void handle(AbstractIU iu, IUEventType type, boolean local) {
			// Some command in a specific format has been received.
			// Identify which command was given and take appropriate action.
			String cmd = iu.getPayload().get("cmd");
			// A missing cmd is null. The literal-first equals sends it to the unknown branch.
			if ("clear".equals(cmd)){
				System.out.println("Received command 'clear'.");
				iNLG.clear();
			} else if ("request-incremental-job".equals(cmd)) {
				handleRequest(iu, true);
			} else if ("request-nonincremental-job".equals(cmd)){
				handleRequest(iu, false);
			} else if ("request-next-increment".equals(cmd)){
				// XXX: Not implemented!
			} else {
				// XXX: Proper error handling.
				System.out.println("Command '"+cmd+"' unknown.");
			}
		}
	}
	
	/**
	 * IUHandler reacting to updates and commits of the own reply IUs.
	 * On commit the next increment is computed and sent out.
	 */
	class IncrementUpdateHandler implements HandlerFunctor {
		
		public void handleUpdates(AbstractIU iu){
			// Nothing to do yet
		}
		
		public void handleCommitted(AbstractIU iu){
			// iu carries the property "utterance_id", and "increment_id" unless it is finished.
			// TODO: Generate correct response to selected utterance if the correct UtteranceObject is present here.
			String utteranceId = iu.getPayload().get("utterance_id");
			// Each new increment_id is this value plus 1, and the new reply is linked to the
			// committed one through sll-pred. A finished reply counts as 0.
			String incrementId = iu.getPayload().get("increment_id");
			int previousIncrementId = incrementId == null ? 0 : Integer.parseInt(incrementId);
			
			LocalIU reactionIU = new LocalIU("inlgreply");
			generateNextIncrement(reactionIU, utteranceId, previousIncrementId);
			reactionIU.addLinks("sll-pred", new HashSet<> (Arrays.asList(iu.getUid())));
			outBuffer.add(reactionIU);
			
		}
		
		@Override
		public void handle(AbstractIU iu, IUEventType type, boolean local) {
			// Events without the local flag are ignored.
			if (type == IUEventType.UPDATED && local){
				handleUpdates(iu);
			} else if (type == IUEventType.COMMITTED && local){
				handleCommitted(iu);
			}
		}
	}
	
	/**
	 * IUHandler reacting to balsvalues messages.
	 * Parse and update AdaptionManager values
	 */
	class BALSMessageHandler implements HandlerFunctor {

		private Float[] parseListFromPythonString(String pythonListString){
			// Strips spaces and brackets, so "[0.2, 0.5, 0.3]" gives {0.2, 0.5, 0.3}. An empty
			// list "[]" leaves one empty token, and parseFloat throws on it.
			String [] sArray = pythonListString.replace(" ", "").replace("[", "").replace("]", "").split(",");
			Float [] fArray = new Float[sArray.length];
			for (int i=0;i < sArray.length;i++){
				fArray[i] = Float.parseFloat(sArray[i]);
			}
			return fArray;
		}
		
		/**
		 * Needs at least three values, and the first matching branch wins. For example, [0.7, 0.2,
		 * 0.1] gives 3, and [0.4, 0.3, 0.3] gives 0 because 0.3 + 0.3 > 0.4.
		 */
		private int calculateVerbosityFactor(Float [] ps){
			if (ps[0] > ps[1] + ps[2]){
				return 3;
			} else if (ps[1] > ps[0] + ps[2]){
				return 1;
			} else if (ps[2] > ps[0] + ps[1]){
				return 0;
			} else if (ps[1] + ps[2] > ps[0]){
				return 0;
			} else if (ps[0] + ps[1] > ps[2]){
				return 2;
			} else {
				return 2;
			}
		}
		
		/**
		 * Needs at least three values, and the first matching branch wins. For example, [0.1, 0.2,
		 * 0.7] gives 9, and [0.4, 0.4, 0.2] gives 3. The results run from 1 to 9.
		 */
		private int calculateLevelOfUnderstanding(Float [] us){
			if (us[2] > us[0] + us[1]){
				return 9;
			} else if (us[0] > us[1] + us[2]){
				return 1;
			} else if (us[1] > us[0] + us[2]){
				return 6;
			} else if (us[0] + us[1] > us[2]){
				return 3;
			} else if (us[1] + us[2] > us[0]){
				return 7;
			} else {
				return 5;
			}
		}
		
		@Override
		public void handle(AbstractIU iu, IUEventType type, boolean local) {
			AdaptionManager am = AdaptionManager.getInstance();
			
			Float [] ps = parseListFromPythonString(iu.getPayload().get("perception"));
			int vf = calculateVerbosityFactor(ps);
			am.setVerbosityFactor(vf);
			
			Float [] us = parseListFromPythonString(iu.getPayload().get("understanding"));
			int lou = calculateLevelOfUnderstanding(us);
			am.setLevelOfUnderstanding(lou);

			System.out.println("Received updated values; lou: "+lou+" vf: "+vf);
		}
		
	}
	
	/**
	 * Initialize Ipaaca, listen to the "inlgcontrol" and "balsvalues" channels
	 * as well as to the own "inlgreply" IUs, and initialize the iNLG instance.
	 */
	public IpaacaComponent(String grammarFile) throws Exception{
		Initializer.initializeIpaacaRsb();
		
		inBuffer = new InputBuffer("IncrementalNLG", new HashSet<> (Arrays.asList("inlgcontrol", "balsvalues")));
		outBuffer = new OutputBuffer("IncrementalNLG");
		inBuffer.registerHandler(new INLGControlMessageHandler(), EnumSet.of(IUEventType.ADDED), new HashSet<>(Arrays.asList("inlgcontrol")));
		inBuffer.registerHandler(new BALSMessageHandler(), EnumSet.of(IUEventType.ADDED), new HashSet<>(Arrays.asList("balsvalues")));
		
		// Consumers updating or committing this component's own inlgreply IUs trigger the next
		// increment.
		outBuffer.registerHandler(new IncrementUpdateHandler(), EnumSet.of(IUEventType.UPDATED, IUEventType.COMMITTED), new HashSet<>(Arrays.asList("inlgreply")));
		
		iNLG = new SpudManager(new CalendarKnowledgeInterface(), grammarFile);
	}
	
	/**
	 * Only an ongoing reply carries text and increment_id. A finished reply has status and
	 * utterance_id only.
	 */
	private Payload generateNextIncrement(AbstractIU iu, String utteranceId, int previousIncrementId){		
		Payload payload = iu.getPayload();
		payload.put("utterance_id", utteranceId);
		if (iNLG.updatesLeft()){
			payload.put("status", "ongoing");
			String nextIncrement = iNLG.takePreplannedAndPreplanNextIncrements();
			payload.put("text", nextIncrement);
			payload.put("increment_id", String.valueOf(previousIncrementId+1));
		} else {
			payload.put("status", "finished");
		}
		return payload;
	}
	
	/**
	 * date and start_time are tuples like "(Y, M, D)" and "(H, Min)", so "(10, 30)" means 10:30. M
	 * goes straight into GregorianCalendar and is therefore zero-based. A type other than
	 * announce, cancel or move returns null.
	 */
	private UtteranceObject createUtteranceObject(Payload payload){
		UtteranceObject uo =  null;
		
		// Parse the first (or only) affected calendar event
		String tmp = payload.get("date").replace(" ", "").replace("(", "").replace(")", "");
		Integer [] dateFields = convertToIntArray(tmp.split(","));
		tmp = payload.get("start_time").replace(" ", "").replace("(", "").replace(")", "");
		Integer [] startTimeFields = convertToIntArray(tmp.split(","));
		CalendarEvent event1 = new CalendarEvent(
				payload.get("subject"),
				new GregorianCalendar(dateFields[0], dateFields[1], dateFields[2], startTimeFields[0], startTimeFields[1]),
				Integer.parseInt(payload.get("duration")));
		// announce needs only the first event's fields. The other types also need every new_*
		// field.
		if ("announce".equals(payload.get("type"))){
			uo = new UpcomingEvents(event1);
		} else {
			// Parse the second (secondarily) affected calendar event
			tmp = payload.get("new_date").replace(" ", "").replace("(", "").replace(")", "");
			Integer [] newDateFields = convertToIntArray(tmp.split(","));
			tmp =payload.get("new_start_time").replace(" ", "").replace("(", "").replace(")", "");
			Integer [] newStartTimeFields = convertToIntArray(tmp.split(","));
			CalendarEvent event2 = new CalendarEvent(
					payload.get("new_subject"),
					new GregorianCalendar(newDateFields[0], newDateFields[1], newDateFields[2], newStartTimeFields[0], newStartTimeFields[1]),
					Integer.parseInt(payload.get("new_duration")));
			// cancel maps to an EventConflict between the old and the new event.
			if ("cancel".equals(payload.get("type"))){
				uo = new EventConflict(event1, event2); 
			} else if ("move".equals(payload.get("type"))){
				uo = new MovedEvent(event1, event2);
			}
		}
		return uo;
	}
	
	/**
	 * Every token must be a plain integer, or parseInt throws NumberFormatException, including on
	 * an empty token.
	 */
	private Integer[] convertToIntArray(String[] array){
		Integer[] intArray =  new Integer[array.length];
		for (int i = 0; i < array.length; i++){
			intArray[i] = Integer.parseInt(array[i]);
		}
		return intArray;
	}
	
	/**
	 * Dummy main loop. The handlers will take care of
	 * all action for us, we only need to keep the program alive.
	 */
	public void run(){
		// Never returns. An interrupt is printed and the loop goes on.
		while (true){
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Dummy main method to start the Ipaaca component.
	 */
	public static void main(String[] argv) throws Exception{
		String grammarFile = "resource/calendar.gs";
		IpaacaComponent ic = new IpaacaComponent(grammarFile);
		ic.run();
	}

}
