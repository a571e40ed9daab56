// The start: does NeoForge's and the game's part around the mod and prints what was drawn.
package host;

import com.milenia.spells_n_circles.SpellsNCircles;
import com.mojang.blaze3d.vertex.PoseStack;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetAreaRenderer;
import io.redspace.ironsspellbooks.entity.spells.target_area.TargetedAreaEntity;
import io.redspace.ironsspellbooks.network.casting.OnCastStartedPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Vector3f;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public class Start {
    public static final IEventBus MOD_BUS = BusBuilder.builder().build(), GAME_BUS = BusBuilder.builder().build();
    public static final ModContainer CONTAINER = new ModContainer();
    public static final Camera CAMERA = new Camera();

    public static void main(String[] args) throws Exception {
        load();
        ClientLevel level = Minecraft.getInstance().level;
        System.out.println("Registered configs: " + CONTAINER.configs);
        System.out.println("Cached schools: " + SpellsNCircles.LOADED_SCHOOL_TYPES.stream().map(SchoolType::getId).toList());
        LivingEntity caster = new LivingEntity(level);
        caster.setPos(4, 64, 2);
        level.addEntity(caster);
        CAMERA.setPosition(new Vec3(0, 65, 0));
        Minecraft.getInstance().partialTick = 1;
        cast(caster, "ironsspellbooks:fireball", 2);
        System.out.println("Fireball cast at level 2 from (4, 64, 2), camera at (0, 65, 0); the frame draws " + frame(RenderLevelStageEvent.Stage.AFTER_ENTITIES));
        ticks(15 + 35);
        System.out.println("After 15 + 35 ticks it draws " + frame(RenderLevelStageEvent.Stage.AFTER_ENTITIES));
        ticks(1);
        System.out.println("After one more " + frame(RenderLevelStageEvent.Stage.AFTER_ENTITIES));
        TargetedAreaEntity area = new TargetedAreaEntity(level, 5, 0x9ED8F0);
        area.setPos(0, 64, 6);
        System.out.println("An ice target area of radius 5 at (0, 64, 6) draws " + renderArea(area) + " and particles " + level.particles);
    }

    /** The loader's part, once; the tests reuse it. */
    public static synchronized void load() throws Exception {
        if (Minecraft.getInstance().level != null)
            return;
        new SpellsNCircles(MOD_BUS, CONTAINER);
        // Unlike NeoForge, which reads the whole mod's scan data, only class files under the
        // SpellsNCircles package folder are scanned, and only subscribers listing Dist.CLIENT are
        // registered.
        try (var files = Files.walk(Path.of(SpellsNCircles.class.getResource("SpellsNCircles.class").toURI()).getParent())) {
            for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations == null || node.visibleAnnotations.stream().noneMatch(a -> a.desc.equals(Type.getDescriptor(EventBusSubscriber.class))))
                    continue;
                Class<?> subscriber = Class.forName(node.name.replace('/', '.'));
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (List.of(annotation.value()).contains(Dist.CLIENT))
                    (annotation.bus() == EventBusSubscriber.Bus.MOD ? MOD_BUS : GAME_BUS).register(subscriber);
            }
        }
        // Only fireball and the fire and ice schools are registered, far fewer than Iron's Spells
        // adds.
        Registry.register(SpellRegistry.REGISTRY, ResourceLocation.parse("ironsspellbooks:fireball"), new AbstractSpell(school("fire", 0xF05A28), 15));
        school("ice", 0x9ED8F0);
        MOD_BUS.post(new FMLCommonSetupEvent());
        MOD_BUS.post(new FMLClientSetupEvent());
        MOD_BUS.post(new FMLLoadCompleteEvent());
        Minecraft.getInstance().level = new ClientLevel();
    }

    private static SchoolType school(String name, int color) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("ironsspellbooks", name);
        return Registry.register(SchoolRegistry.REGISTRY, id, new SchoolType(id, color));
    }

    public static void cast(Entity caster, String spellId, int spellLevel) {
        // The payload context is null, unlike for a packet received from the network.
        OnCastStartedPacket.handle(new OnCastStartedPacket(caster.getUUID(), spellId, spellLevel), null);
    }

    public static void ticks(int count) {
        for (int tick = 0; tick < count; tick++)
            GAME_BUS.post(new ClientTickEvent.Post());
    }

    public static Map<RenderType, List<Vector3f>> frame(RenderLevelStageEvent.Stage stage) {
        GAME_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), Minecraft.getInstance().getTimer(), CAMERA));
        return drawn();
    }

    /** Posed at the entity less the camera, as the game's render dispatcher does. */
    public static Map<RenderType, List<Vector3f>> renderArea(TargetedAreaEntity area) {
        PoseStack poseStack = new PoseStack();
        float partialTick = Minecraft.getInstance().partialTick;
        Vec3 at = area.getPosition(partialTick).subtract(CAMERA.getPosition());
        poseStack.translate(at.x, at.y, at.z);
        new TargetAreaRenderer().render(area, 0, partialTick, poseStack, Minecraft.getInstance().renderBuffers().bufferSource(), 0xF000F0);
        return drawn();
    }

    /**
     * Only vertices that endBatch moved to drawn are returned; anything left pending is discarded.
     */
    private static Map<RenderType, List<Vector3f>> drawn() {
        var buffers = Minecraft.getInstance().renderBuffers().bufferSource();
        Map<RenderType, List<Vector3f>> drawn = Map.copyOf(buffers.drawn);
        buffers.drawn.clear();
        buffers.pending.clear();
        return drawn;
    }
}
