package org.ixroza.incremental.nlg.spudmanager;

import java.util.List;

/**
 * SpudManager indexes getDesiredUpdates by its current update id, one increment at a time.
 */
public interface UtteranceObject extends KnowledgeObject {
	public List<Update> getDesiredUpdates();
}
