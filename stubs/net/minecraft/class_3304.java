// Stand-in for Minecraft's ReloadableResourceManagerImpl, which is not served: it hands both calls
// on to the manager of its last reload.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public class class_3304 implements class_3300 {
    private final class_3300 activeManager;

    public class_3304(class_3300 activeManager) {
        this.activeManager = activeManager;
    }

    public Optional<class_3298> method_14486(class_2960 id) {
        return activeManager.method_14486(id);
    }

    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        return activeManager.method_14488(startingPath, allowedPathPredicate);
    }
}
