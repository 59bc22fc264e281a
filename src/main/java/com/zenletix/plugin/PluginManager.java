/*
 * Creates, once until release, the plugin inits named in the plugins config array and lets each
 * register plugins into a per-node map. callPlugins then runs every plugin of a node in
 * registration order, logging and skipping any that throws.
 */
package com.zenletix.plugin;

import com.zenletix.ex.ExUtils;
import com.zenletix.utility.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 插件管理：创建配置中 plugins 列出的 IPluginInit，由它们按 PluginNode 注册插件
 */
public final class PluginManager {
	private static PluginManager instance = null;

	private final HashMap<PluginNode, List<IPlugin>> plugins = new HashMap<PluginNode, List<IPlugin>>();

	public static synchronized PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
			// loadPlugins runs after instance is assigned, so an init that calls getInstance()
			// from registerPlugins on this thread gets this partly loaded manager instead of
			// starting a second load.
			instance.loadPlugins();
		}
		return instance;
	}

	/**
	 * 丢弃已注册的插件，下次 getInstance() 时重新加载
	 */
	public static synchronized void release() {
		instance = null;
	}

	private void loadPlugins() {
		for (String className : AppConfig.getInstance().getConfigArrays("plugins")) {
			try {
				// A missing class, a class that is not an IPluginInit or one that cannot be
				// instantiated throws here; the catch logs it and goes on with the next name.
				IPluginInit pluginInit = (IPluginInit) Class.forName(className.trim()).newInstance();
				pluginInit.registerPlugins(this);
			} catch (Exception e) {
				ExUtils.printThrowableInfo(e);
			}
		}
	}

	public synchronized void registerPlugin(PluginNode node, IPlugin plugin) {
		List<IPlugin> list = plugins.get(node);
		if (list == null) {
			list = new ArrayList<IPlugin>();
			plugins.put(node, list);
		}
		list.add(plugin);
	}

	public void callPlugins(PluginNode node, Object... params) {
		List<IPlugin> list;
		synchronized (this) {
			list = plugins.get(node);
			if (list == null) {
				return;
			}
			// A copy taken under the lock lets plugins register more plugins while being called,
			// without ConcurrentModificationException and without holding the lock during calls.
			list = new ArrayList<IPlugin>(list);
		}
		for (IPlugin plugin : list) {
			try {
				plugin.callPlugin(params);
			} catch (Exception e) {
				ExUtils.printThrowableInfo(e);
			}
		}
	}
}
