/*
 * Declares a hook that receives a PluginManager so an implementation can register its plugins with
 * it.
 */
package com.zenletix.plugin;

public interface IPluginInit {

	void registerPlugins(PluginManager manager);
}
