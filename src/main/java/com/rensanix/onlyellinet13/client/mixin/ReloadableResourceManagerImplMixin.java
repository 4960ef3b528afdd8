package com.rensanix.onlyellinet13.client.mixin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_3304;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_3304.class)
public class ReloadableResourceManagerImplMixin {
    /**
     * This id should match the constant in LifecycledResourceManagerImplMixin so both managers
     * redirect to the same image.
     */
    private static final class_2960 ONLYELLINET13_REPLACEMENT = class_2960.method_60655(
            "only-sampleuser",
            "textures/sampleuser.png"
    );

    /**
     * Routes requests for eligible PNG textures to the replacement resource
     * by modifying the identifier argument at the HEAD of the method.
     */
    @ModifyVariable(method = "method_14486", at = @At("HEAD"), argsOnly = true, remap = false)
    private class_2960 onlyellinet13$redirectTexture(class_2960 id) {
        if (onlyellinet13$eligible(id)) {
            return ONLYELLINET13_REPLACEMENT;
        }
        return id;
    }

    /**
     * Replaces eligible PNG entries in the returned resource map with
     * the replacement resource.
     */
    @Inject(method = "method_14488", at = @At("RETURN"), cancellable = true, remap = false)
    private void onlyellinet13$redirectFindResources(
            String startingPath,
            Predicate<class_2960> allowedPathPredicate,
            CallbackInfoReturnable<Map<class_2960, class_3298>> cir
    ) {
        Map<class_2960, class_3298> original = cir.getReturnValue();
        if (original == null || original.isEmpty()) {
            // Nothing to do.
            return;
        }

        // This lookup also passes through the argument redirect above. The replacement id is not
        // eligible, so it goes through unchanged.
        Optional<class_3298> replacement = ((class_3300) (Object) this).method_14486(ONLYELLINET13_REPLACEMENT);
        if (replacement.isEmpty()) {
            // If for some reason the replacement can't be found, bail out and leave the original map.
            return;
        }

        // LinkedHashMap keeps the original iteration order. Every key is kept and only the values
        // are swapped, so callers still see each listed path.
        Map<class_2960, class_3298> modified = new LinkedHashMap<>();
        for (Map.Entry<class_2960, class_3298> entry : original.entrySet()) {
            class_2960 id = entry.getKey();
            modified.put(
                    id,
                    onlyellinet13$eligible(id)
                            ? replacement.get()
                            : entry.getValue()
            );
        }

        // Setting the return value needs cancellable = true on the injection.
        cir.setReturnValue(modified);
    }

    /**
     * Checks if this request is for a PNG texture other than the replacement
     * resource itself or a colormap.
     */
    private static boolean onlyellinet13$eligible(class_2960 id) {
        // Only the path is tested, in any namespace, and ".png" is case-sensitive. A path such as
        // "textures/colormap/grass.png" keeps its own image.
        return id.method_12832().endsWith(".png")
                && !id.equals(ONLYELLINET13_REPLACEMENT)
                && !id.method_12832().contains("colormap/");
    }
}
