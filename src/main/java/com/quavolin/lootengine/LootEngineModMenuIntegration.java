/*
 * Gives the mod menu a factory that opens LootEngineConfigScreen with the calling screen as its
 * parent, which it returns to on close.
 */
package com.quavolin.lootengine;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LootEngineModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return LootEngineConfigScreen::new;
    }
}
