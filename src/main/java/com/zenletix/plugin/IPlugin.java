/*
 * Defines a single plugin entry point that accepts a variable list of untyped arguments.
 */
package com.zenletix.plugin;

public interface IPlugin {

	void callPlugin(Object... params);
}
