/*
 * Runs the stubbed launcher over a temporary resource pack and checks the line printed for each
 * texture: its id, the listed file and the file a lookup by that id returns. Only textures/x.png
 * is replaced by the mod's image, and only when the mod's build output is also passed as a pack.
 */
package com.rensanix.onlyellinet13.client.mixin;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Launcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextureReplacementTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The launcher's lines, with P for the pack's textures and R for the mod's image. */
    private String run(Path textures, String... packs) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Launcher.main(packs);
        } finally {
            // Restored in finally so that a failing launch does not leave later test output
            // captured.
            System.setOut(out);
        }
        // Swapping the absolute paths for P and R keeps the expected text independent of the
        // temporary folder.
        return printed.toString().replace(textures.toString(), "P")
                .replace("target/classes/assets/only-sampleuser/textures/sampleuser.png", "R");
    }

    @Test
    public void eligibleTexturesLoadTheModsImageListedAndLookedUp() throws Exception {
        Path textures = folder.newFolder("assets", "minecraft", "textures", "colormap").toPath().getParent();
        for (String file : new String[] {"x.png", "x.PNG", "colormap/x.png"}) {
            Files.writeString(textures.resolve(file), file);
        }
        String pack = folder.getRoot().toString();
        // Listed in this order because the stub sorts paths: colormap/x.png comes before x.PNG,
        // which comes before x.png, as an upper-case P sorts before a lower-case p.
        String kept = """
                minecraft:textures/colormap/x.png P/colormap/x.png P/colormap/x.png
                minecraft:textures/x.PNG P/x.PNG P/x.PNG
                """;
        assertEquals("only-sampleuser:textures/sampleuser.png R R\n" + kept + "minecraft:textures/x.png R R\n",
                run(textures, "target/classes", pack));
        // Without the mod's folder its image can't be found: the listing keeps every file.
        assertEquals(kept + "minecraft:textures/x.png P/x.png null\n", run(textures, pack));
    }
}
