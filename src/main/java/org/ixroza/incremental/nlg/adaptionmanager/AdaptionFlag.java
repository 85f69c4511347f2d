package org.ixroza.incremental.nlg.adaptionmanager;

/**
 * The flags that can be retrieved from the {@link AdaptionManager}.
 * This cannot be used to modify behavior directly.
 *
 */
public enum AdaptionFlag {
	/**
	 * AdaptionManager.canUse grants each flag from the current understanding and verbosity values.
	 */
	USE_SHORT_DATE, NO_END_TIME, USE_RELATIVE_TIME, GROUND_EFFECT, PREFER_REDUNDANCY, USE_RELATIVE_DAYS, REFER_ONLY_BY_NAME
}
