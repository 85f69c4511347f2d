/*
 * Memoizes logic constants by name in a shared static map, so each later lookup of a name returns
 * the BasicConstant made the first time.
 */
package org.ixroza.incremental.nlg.utils;

import edu.rutgers.logic.reference.BasicConstant;

import java.util.HashMap;

public class Cache {
	public static final HashMap<String,BasicConstant> constants = new HashMap<String,BasicConstant>(); 

	public static BasicConstant getConstant(String name){
		BasicConstant result = constants.get(name);
		if(result == null){
			result = BasicConstant.make(name);
			constants.put(name, result);
		}
		return result;
	}
}
