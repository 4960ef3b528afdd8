// Stand-in for Minecraft's Resource, which is not served: the file that it was read from.
package net.minecraft;

import java.nio.file.Path;

public record class_3298(Path file) {
}
