/*
 * Entry point of the mod: the constructor hooks a common setup listener onto the mod event bus and
 * registers the common config spec. A client-only subscriber fills the shared LOADED_SCHOOL_TYPES
 * list once loading completes. After that, Helper's color lookups use this list instead of reading
 * the registry each time.
 */
package com.milenia.spells_n_circles;

import com.mojang.logging.LogUtils;

import io.redspace.ironsspellbooks.api.spells.SchoolType;

import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;

import org.slf4j.Logger;

@Mod(SpellsNCircles.MODID)
public class SpellsNCircles
{
    public static final String MODID = "spells_n_circles";

    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Null until the client load complete event, and never set on a dedicated server since the
     * subscriber is client only, so readers must handle null.
     */
    public static List<SchoolType> LOADED_SCHOOL_TYPES;

    public SpellsNCircles(IEventBus modEventBus, ModContainer modContainer)
    {
        modEventBus.addListener(this::commonSetup);

        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event)
    {
        LOGGER.info("HELLO FROM COMMON SETUP");
    }

    @EventBusSubscriber(modid = SpellsNCircles.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    static class ClientModEvents
    {
        @SubscribeEvent
        static void onClientSetup(FMLClientSetupEvent event)
        {
            LOGGER.info("Spells'n circles loaded.");
        }

        @SubscribeEvent
        static void onClientLoaded(FMLLoadCompleteEvent event)
        {
            // Taken at load complete, after registration has finished.
            SpellsNCircles.LOADED_SCHOOL_TYPES = Helper.getLoadedSchoolTypes();
        }
    }
}
