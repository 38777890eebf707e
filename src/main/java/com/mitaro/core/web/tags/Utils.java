/*
 * Builds an override variable name by prefixing BLOCK to a block name.
 */
package com.mitaro.core.web.tags;

public class Utils {
	public static String BLOCK = "__jsp_override__";
	static String getOverrideVariableName(String blockName) {
		return BLOCK + blockName;
	}
}
