// Stand-in for the maker's module registry (com.lanrovan.lib.common.module, not served): creates
// each registered module class once (no-arg constructor) and calls onRegister() on those that
// implement ModuleManager.Module.
package com.lanrovan.lib.common.module;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModuleManager {

    /** A module that sets itself up when registered. */
    public interface Module {
        void onRegister();
    }

    private static final ModuleManager INSTANCE = new ModuleManager();

    private final Map<Class<?>, Object> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /** A class registered before is skipped. */
    public synchronized void registerModules(List<Class<?>> classes) {
        for (Class<?> type : classes) {
            if (modules.containsKey(type)) {
                continue;
            }
            try {
                Object module = type.getDeclaredConstructor().newInstance();
                modules.put(type, module);
                if (module instanceof Module) {
                    ((Module) module).onRegister();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create module " + type.getName(), e);
            }
        }
    }
}
