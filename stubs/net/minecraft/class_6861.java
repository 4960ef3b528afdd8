// Stand-in for Minecraft's LifecycledResourceManagerImpl, which is not served: the files under
// assets/<namespace>/<path> of resource pack folders, earlier folders first.
package net.minecraft;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_6861 implements class_3300 {
    private final String[] packs;

    public class_6861(String[] packs) {
        this.packs = packs;
    }

    /**
     * In this stub the first folder given wins lookups, and through putIfAbsent it also wins
     * listings. In Minecraft the last pack of the list takes precedence.
     */
    public Optional<class_3298> method_14486(class_2960 id) {
        return Arrays.stream(packs)
                .map(pack -> Path.of(pack, "assets", id.namespace(), id.path()))
                .filter(Files::isRegularFile)
                .findFirst()
                .map(class_3298::new);
    }

    public Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, class_3298> found = new LinkedHashMap<>();
        for (String pack : packs) {
            Path assets = Path.of(pack, "assets");
            try (Stream<Path> files = Files.walk(assets)) {
                files.filter(Files::isRegularFile).sorted().map(assets::relativize).forEach(file -> {
                    class_2960 id = new class_2960(file.getName(0).toString(),
                            file.subpath(1, file.getNameCount()).toString());
                    if (id.path().startsWith(startingPath + "/") && allowedPathPredicate.test(id)) {
                        found.putIfAbsent(id, new class_3298(assets.resolve(file)));
                    }
                });
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
