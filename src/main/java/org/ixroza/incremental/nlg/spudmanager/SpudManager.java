package org.ixroza.incremental.nlg.spudmanager;

import edu.rutgers.logic.BindingSet;
import edu.rutgers.logic.Variable;
import edu.rutgers.logic.reference.BasicConstant;
import edu.rutgers.nlp.asciispec.grammar.jj.GrammarSpecCompiler;
import edu.rutgers.nlp.asciispec.grammar.jj.ParseException;
import edu.rutgers.nlp.asciispec.namespaces.LogicalNameSpace;
import edu.rutgers.nlp.asciispec.namespaces.reference.BasicLogicalNameSpace;
import edu.rutgers.nlp.grammar.CommunicativeIntent;
import edu.rutgers.nlp.grammar.Feature;
import edu.rutgers.nlp.grammar.FeatureStructure;
import edu.rutgers.nlp.grammar.Grammar;
import edu.rutgers.nlp.rubric.KnowledgeInterface;
import edu.rutgers.nlp.spud.SPUD;

import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.ixroza.incremental.nlg.adaptionmanager.AdaptionFlag;
import org.ixroza.incremental.nlg.adaptionmanager.AdaptionManager;
import org.ixroza.incremental.nlg.spud.AdaptiveSPUDGreedyComparator;
import org.ixroza.incremental.nlg.spud.ExtendedKnowledgeContext;
import org.ixroza.incremental.nlg.spud.ExtendedState;
import org.ixroza.incremental.nlg.spud.KAgent;
import org.ixroza.incremental.nlg.spud.KUpdateControl;

/**
 * This class exposes functionality of the SPUD implementation to incrementally generate utterances,
 * with grounding of utterance effects and preplanning of increments.
 */
public class SpudManager {

	private SPUD microplanner;
	private FeatureStructure root = new FeatureStructure(Feature.CAT,BasicConstant.make("root"));
	private Set<Variable> root_discourse_anaphors = new HashSet<Variable>();
	private BindingSet intended_interpretation = new BindingSet();
	private UtteranceObject utteranceObject;
	/**
	 * -1 means nothing has been generated for the current utterance object yet.
	 */
	private int currentUpdateId = -1;
	private CommunicativeIntent currentUpdateCI;
	private ExtendedState currentState;
	private int preplanningSteps;
	/**
	 * Ordered oldest first, with consecutive updateIds. Each item's state is built from a copy of
	 * the previous item's state.
	 */
	private LinkedList<PreplanCacheItem> preplanCache;
	/**
	 * One preplanned increment: its update index, the state it was generated in, and SPUD's
	 * result, which is null until generated.
	 */
	private class PreplanCacheItem {
		public int updateId;
		public CommunicativeIntent ci;
		public ExtendedState state;
		
		public PreplanCacheItem(int updateId, ExtendedState state, CommunicativeIntent ci) {
			this.updateId = updateId;
			this.state = state;
			this.ci = ci;
		}
		public PreplanCacheItem(int updateId, ExtendedState state) {
			this.updateId = updateId;
			this.state = state;
			this.ci = null;
		}
	}
	
	public SpudManager(KnowledgeInterface ki, String grammarFilename, int preplanningSteps) throws FileNotFoundException, ParseException {
		Grammar grammar = initGrammar(grammarFilename);
		microplanner = new SPUD(grammar,ki,AdaptiveSPUDGreedyComparator.getInstance());
		currentState = new ExtendedState(new ExtendedKnowledgeContext());
		// Default lookahead; setLookaheadSteps can change it later.
		microplanner.setLookaheadSteps(2);
		this.preplanningSteps = preplanningSteps;
		// Without clear() the preplan cache would stay null.
		clear();
	}
	
	public SpudManager(KnowledgeInterface ki, String grammarFilename) throws FileNotFoundException, ParseException {
		this(ki,grammarFilename,0);
		
	}
	
	/**
	 * Also drops the utterance object, so setUtteranceObject must be called again before
	 * generating; until then no updates are reported left.
	 */
	public void clear() {
		this.utteranceObject = null;
		this.currentState = new ExtendedState(new ExtendedKnowledgeContext());
		this.currentUpdateId = -1;
		this.currentUpdateCI = null;
		this.preplanCache = new LinkedList<PreplanCacheItem>();
	}
	
	private CommunicativeIntent callSPUD(Update update, ExtendedState state) {
		// Fresh stub agents and update control go into every call, so nothing carries over between
		// calls through them.
		return microplanner.generate(root,root_discourse_anaphors,intended_interpretation,update.desiredUpdates,new KAgent(),new KAgent(),state, new KUpdateControl());
		 
	}

	/**
	 * Grounds the effect of the last increment if the grounding condition holds; otherwise drops the uncertain knowledge.
	 * @return TRUE if effect was grounded, FALSE otherwise.
	 */
	public boolean groundLastUtteranceEffect() {
		// Refers to the increment last generated, so it must follow a generation call that set
		// currentUpdateCI and currentUpdateId.
		if (AdaptionManager.getInstance().grounding()) {
			// With GROUND_EFFECT, what SPUD actually achieved is grounded; otherwise the chunk's
			// desired updates are taken as achieved.
			if (AdaptionManager.getInstance().canUse(AdaptionFlag.GROUND_EFFECT)) {
				currentState.getSharedContext().addUncertain(currentUpdateCI.getAchievedUpdates());
				currentState.getSharedContext().groundUncertain();
			}
			else {
				currentState.getSharedContext().addUncertain(utteranceObject.getDesiredUpdates().get(currentUpdateId).desiredUpdates);
				currentState.getSharedContext().groundUncertain();
			}
			return true;
		}
		else {
			// Grounded formulas are kept and only uncertain ones dropped.
			currentState.getSharedContext().clearUncertain();
			return false;
		}
	}

	/**
	 * Generates next (sub-)utterance (or update) according to the planned utterance object.
	 * Moves on to the next update only if the effect of the last one was grounded.
	 * @return Generated (sub-)utterance as string, NULL if no updates are left.
	 */
	public String generateNextIncrement() {
		// The first call only moves to index 0, since there is no earlier increment to ground.
		if (currentUpdateId == -1) {
			currentUpdateId++;
		}
		else if (updatesLeft(currentUpdateId - 1)) {
			// Past the last update its effect is already grounded, so this is skipped there.
			// If grounding fails the id stays, so the same update is generated again.
			if (groundLastUtteranceEffect()) {
				currentUpdateId++;
			}
		}
		// True while currentUpdateId is a valid index. With 3 updates, id 2 gives 3-1-1=1 and id 3
		// gives 0.
		if (updatesLeft(currentUpdateId - 1)) {
			Update update = utteranceObject.getDesiredUpdates().get(currentUpdateId);
			// Knowledge objects must be set before SPUD runs, because private knowledge is read
			// from them.
			currentState.setKnowledgeObjects(update.kos);
			currentUpdateCI = callSPUD(update,currentState);
			return SpecialKnowledge.enrich(currentUpdateCI.getLexicalMaterial());
		}
		else {
			return null;
		}
	}
	
	/**
	 * Returns current CI from preplanning cache and generates next i preplanned sub-utterances or update objects in the cache (a partial utterance that got already planned).
	 * The parameter i is the number of preplanning steps.
	 * @return The preplanned (sub-)utterance as string, NULL if none is available.
	 */
	public String takePreplannedAndPreplanNextIncrements() {
		// Requires an update after the current one; cache items start at currentUpdateId + 1.
		if (updatesLeft(currentUpdateId) && !preplanCache.isEmpty()) {
			PreplanCacheItem sci = preplanCache.poll();
			// The cached state replaces the current one wholesale; its context already holds the
			// grounded effects of all earlier cached items.
			currentState = sci.state;
			currentUpdateCI = sci.ci;
			currentUpdateId = sci.updateId;
			// Grounds this item's effect into its own state, or drops its uncertain knowledge,
			// before preplanning moves on from the new id.
			groundLastUtteranceEffect();
			preplanIncrements();
			return SpecialKnowledge.enrich(currentUpdateCI.getLexicalMaterial());
		}
		else {
			return null;
		}
	}
	
	/**
	 * Preplans the next sub-utterances or update objects, up to the number of preplanning steps, in the preplanning cache.
	 */
	public void preplanIncrements() {
		// Preplanning is relative to currentUpdateId: items up to currentUpdateId +
		// preplanningSteps are kept.
		if (updatesLeft()) {
			if (preplanCache.isEmpty()) {
				// The seed item uses a copy of the current state as it stands, with nothing
				// further grounded.
				PreplanCacheItem pci = new PreplanCacheItem(currentUpdateId + 1,(ExtendedState)currentState.copy());
				Update update = utteranceObject.getDesiredUpdates().get(pci.updateId);
				pci.state.setKnowledgeObjects(update.kos);
				pci.ci = callSPUD(update,pci.state);
				preplanCache.addLast(pci);
			}
			PreplanCacheItem latestItem = preplanCache.getLast();
			// With currentUpdateId 0 and preplanningSteps 2, items for updates 1 and 2 are made,
			// stopping earlier at the last update. With 0 steps, only the seed exists.
			while (latestItem.updateId - currentUpdateId < preplanningSteps && updatesLeft(latestItem.updateId)) {
				// Each item starts from a copy of the previous item's state with that item's
				// effect grounded, so cached states never share a context.
				PreplanCacheItem pci = new PreplanCacheItem(latestItem.updateId + 1,(ExtendedState)latestItem.state.copy());
				if (AdaptionManager.getInstance().canUse(AdaptionFlag.GROUND_EFFECT)) {
					pci.state.getSharedContext().addUncertain(latestItem.ci.getAchievedUpdates());
					pci.state.getSharedContext().groundUncertain();
				}
				else {
					pci.state.getSharedContext().addUncertain(utteranceObject.getDesiredUpdates().get(latestItem.updateId).desiredUpdates);
					pci.state.getSharedContext().groundUncertain();
				}
				Update update = utteranceObject.getDesiredUpdates().get(pci.updateId);
				pci.state.setKnowledgeObjects(update.kos);
				pci.ci = callSPUD(update,pci.state);
				latestItem = pci;
				preplanCache.addLast(pci);
			}
		}
	}
	
	/**
	 * Returns a preplanned (sub-)utterance from the preplanning cache at position index (as specified by the parameter). 
	 * The preplanned (sub-)utterance does not get removed from the cache.
	 * @param index 	The position inside the preplanning cache of the (sub-)utterance to return.
	 * @return If the cache is larger than the index as specified by the parameter it returns the (sub-)utterance at this position, NULL otherwise.
	 */
	public String peekPreplannedIncrement(int index) throws IndexOutOfBoundsException {
		// A negative index reaches LinkedList.get, which throws IndexOutOfBoundsException.
		if (index < preplanCache.size()) {
			CommunicativeIntent ci = preplanCache.get(index).ci;
			return SpecialKnowledge.enrich(ci.getLexicalMaterial());
		}
		else {
			return null;
		}
	}
	
	/**
	 * Clears preplanning cache.
	 */
	public void invalidatePreplanCache() {
		preplanCache.clear();
	}
	
	/**
	 * Produces a complete utterance in one go by generating increments until no update chunks are left.
	 * @param chunkSeparator The separator string between the (sub-)utterances.
	 * @return The generated complete utterance as string.
	 */
	public String generateCompleteUtteranceNonIncrementally(String chunkSeparator) {
		// Each chunk is preceded by the padded separator; chunks "a","b" with the default give "
		// |  a  |  b". A chunk whose grounding fails is generated again.
		String utt = "";
		while (updatesLeft()) {
			utt += " " + chunkSeparator + " ";
			utt += generateNextIncrement();
		}
		return utt;
	}
	
	/**
	 * @see #generateCompleteUtteranceNonIncrementally(String)
	 */
	public String generateCompleteUtteranceNonIncrementally() {
		return generateCompleteUtteranceNonIncrementally(" | ");
	}
	
	/**
	 * True if oldUpdate holds an object absent from currentUpdate, ignoring the utterance object
	 * and SpecialKnowledge.instance.
	 */
	protected boolean droppedKnowledgeObject(Set<KnowledgeObject> oldUpdate, Set<KnowledgeObject> currentUpdate) {
		for (KnowledgeObject x:oldUpdate) {
			if (!currentUpdate.contains(x) && !x.equals(utteranceObject) && !x.equals(SpecialKnowledge.instance)) {
				return true;
			}
			
		}
		return false;
	}
	
	public int numberOfUpdatesLeft(int currentId) {
		if (utteranceObject != null) {
			// Counts updates after index currentId. With 5 updates, id 1 gives 3 and id -1 gives
			// 5.
			return utteranceObject.getDesiredUpdates().size()-currentId-1;
		}
		else return 0;
	}

	public int getCurrentUpdateId() {
		return currentUpdateId;
	}

	public boolean updatesLeft(int currentId) {
		if (numberOfUpdatesLeft(currentId)>0) {
			return true;
		}
		return false;
	}
	
	public boolean updatesLeft() {
		if (numberOfUpdatesLeft(currentUpdateId)>0) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the utterance object to be produced in increments. Also used to set a new utterance object whenever a different object is to be produced.
	 * @param utteranceObject The utterance object to produce.
	 */
	public void setUtteranceObject(UtteranceObject utteranceObject) {
		// Leaves currentUpdateId and the cache untouched; call clear() first to start a new object
		// from its first update.
		this.utteranceObject = utteranceObject;
	}

	public void setLookaheadSteps(int steps) {
		microplanner.setLookaheadSteps(steps);
	}

	/**
	 * Takes effect on the next preplanIncrements call; existing cache items are kept.
	 */
	public void setPrePlanningSteps(int steps) {
		this.preplanningSteps = steps;
	}


	/**
	 * Standard method to initialize the grammar from file.
	 * @param filename The grammar file.
	 * @return The initialized grammar.
	 * @throws FileNotFoundException
	 * @throws ParseException 
	 */
	public static Grammar initGrammar(String filename) throws FileNotFoundException, ParseException {
		LogicalNameSpace nameSpace = new BasicLogicalNameSpace();
		return GrammarSpecCompiler.parseGrammar(filename, nameSpace);
	}
}
