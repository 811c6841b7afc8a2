/*
 * Offers a static registerBiomes entry point whose body does no work.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.world;

public class ModTerrablender {

    public static void registerBiomes(){
    }
}
