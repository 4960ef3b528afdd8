// Stand-in for Fabric Loader's EnvType, which is not served: the side that the mixins name.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
