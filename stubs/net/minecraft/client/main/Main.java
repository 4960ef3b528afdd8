// Stand-in for Minecraft's client, which is not served: it loads the textures of the packs given.
package net.minecraft.client.main;

import net.minecraft.class_3298;
import net.minecraft.class_3304;
import net.minecraft.class_6861;

public class Main {
    public static void main(String[] args) {
        class_6861 packs = new class_6861(args);
        class_3304 resourceManager = new class_3304(packs);
        // Lists the textures as a reload does, then loads each by its id.
        packs.method_14488("textures", id -> true).forEach((id, listed) -> System.out.println(id + " " + listed.file()
                + " " + resourceManager.method_14486(id).map(class_3298::file).orElse(null)));
    }
}
