// Stand-in for Fabric Loader's Environment annotation, which is not served.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
