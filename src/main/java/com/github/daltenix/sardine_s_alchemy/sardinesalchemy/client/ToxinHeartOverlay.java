/*
 * Replaces the player's heart row with toxin-styled hearts while the TOXIN effect is active. A
 * client tick handler advances a shared counter, keeps a smoothed health figure and records the
 * tick of each health drop in static fields. render reads those fields every frame to choose full,
 * half, empty or blink textures and a small jump offset per heart. Pre handlers cancel the vanilla
 * health overlay under the same checks render uses and raise ForgeGui.leftHeight before the armor
 * overlay, and the armor Post handler subtracts exactly that raise, so Pre and Post must run as a
 * pair.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.client;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ModEffects;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * ToxinHeartOverlay — 渲染“中毒”变种血条（毒心）。
 *
 * 该类负责在客户端用自定义贴图替换原版红心渲染，并处理：
 * - 毒心贴图资源（满/半/空，以及受击时闪烁的帧）；
 * - 受击抖动与短暂闪烁；
 * - 每 tick 平滑展示血量变化（renderHealthValue）；
 * - 客户端 tick 处理器以及 Pre 事件处理器（ToxinHeartHandler 内部）。
 *
 * 注意：该实现仅在客户端使用（通过 @Mod.EventBusSubscriber(value = Dist.CLIENT) 限定）。
 */
public final class ToxinHeartOverlay implements IGuiOverlay {
    /** 单例实例，用于在 GUI overlay 注册时提供 IGuiOverlay 实现。 */
    public static final ToxinHeartOverlay INSTANCE = new ToxinHeartOverlay();

    // 资源定位点：贴图应放置到 src/main/resources/assets/sardinesalchemy/textures/gui/
    private static final ResourceLocation FULL =
            new ResourceLocation("sardinesalchemy", "textures/gui/toxin_full_heart.png");
    /**
     * Blink textures replace FULL and HALF only inside the highlight window after a drop.
     */
    private static final ResourceLocation FULL_BLINK =
            new ResourceLocation("sardinesalchemy", "textures/gui/toxin_full_heart_blink.png");
    private static final ResourceLocation HALF =
            new ResourceLocation("sardinesalchemy", "textures/gui/toxin_half_heart.png");
    private static final ResourceLocation HALF_BLINK =
            new ResourceLocation("sardinesalchemy", "textures/gui/toxin_half_heart_blink.png");
    /**
     * EMPTY has no blink variant, so empty hearts look the same during the highlight window.
     */
    private static final ResourceLocation EMPTY =
            new ResourceLocation("sardinesalchemy", "textures/gui/toxin_empty_heart.png");

    /**
     * Used as both the drawn size and the texture size, so each whole png is drawn at 9x9. Hearts
     * sit 8 px apart, so neighbours overlap by 1 px.
     */
    private static final int HEART_SIZE = 9;
    /**
     * Advanced only in onClientTick, once per tick, and masked so it stays non-negative. Every
     * timing window compares against it.
     */
    private static int clientTickCounter = 0;
    /**
     * Health plus absorption, rounded up, from the previous tick. It starts at 0 so the first tick
     * is never read as damage.
     */
    private static int prevHealthValue = 0;

    // 平滑显示的血量（每 tick 递增），用于视觉上的 catch-up 效果。
    private static int renderHealthValue = 0;

    // 在受击时把 heartJumpEndTick 设为 tick + 20，用来驱动抖动。
    private static int heartJumpEndTick = 0;

    // 记录最近一次伤害发生的 tick 与之前的血量，用于让受伤后的闪烁只在短时间内出现。
    private static int lastDamageTick = -100;
    /**
     * The rounded health held just before the most recent drop, captured in onClientTick.
     */
    private static int lastDamageHealth = 0;

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ToxinHeartOverlay() {}

    /**
     * 渲染主逻辑：绘制毒心图标并根据当前状态（抖动/闪烁）替换贴图。
     */
    @Override
    public void render(ForgeGui gui, GuiGraphics gfx, float partialTicks, int screenWidth, int screenHeight) {
        // Skips drawing under the same conditions in which onRenderGuiOverlayPre leaves the
        // vanilla hearts alone, so exactly one set of hearts is drawn.
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        // 如果玩家处于创造/观察模式，则不渲染自定义血条——保持原版行为。
        if (player.m_7500_() || player.m_5833_()) return;

        MobEffectInstance inst = player.m_21124_(ModEffects.TOXIN.get());
        if (inst == null) return;

        // 计算血条的起始位置与布局参数。
        int centerX = screenWidth / 2;
        // The bottom heart row sits 39 px above the screen's bottom edge.
        int baseY = screenHeight - 39;
        float maxHP = player.m_21233_() + player.m_6103_();
        // One heart per 2 points, rounded up. With values of 20 and 4 this gives 12 hearts: a row
        // of 10 and a second row of 2.
        int heartCount = Mth.m_14167_(maxHP / 2.0F);
        int heartsPerRow = 10;
        // Ten hearts at 8 px spacing start 91 px left of centre.
        int startX = centerX - 91;

        // 复制原版风格的多行血条高度计算：当心的数量超出一行时会多行堆叠，
        // 行越多，相邻行之间的间距（rowHeight）越小，最小为 3。
        int absorb = Mth.m_14167_(player.m_6103_());
        float healthMax = player.m_21233_();
        // Rows are ceil((max + absorb) / 20). Absorption is rounded up here but not in maxHP
        // above, so both totals agree only when the absorption value is whole.
        int healthRows = Mth.m_14167_((healthMax + absorb) / 2.0F / 10.0F);
        // Two rows give 10 px spacing, four rows give 8, and eleven or more bottom out at 3. One
        // row gives 11, but only row 0 is drawn then, so that spacing goes unused.
        int rowHeight = Math.max(10 - (healthRows - 2), 3);

        // 判定当前是否处于“抖动”或“闪烁”阶段：
        // - 抖动由 heartJumpEndTick 驱动（受伤后一段时间内），
        // - 闪烁在受击后的一段时间内每 6 tick 交替显示。
        boolean blinkOn = ((clientTickCounter / 6) & 1) == 0;

        // jumping 由 heartJumpEndTick 驱动（用于抖动渲染），交替闪烁基于 blinkOn。
        boolean jumping = clientTickCounter < heartJumpEndTick;
        // Holds for 20 ticks after the last drop. lastDamageTick starts at -100, so the >= 0 test
        // keeps this off until a drop has happened.
        boolean highlight = (clientTickCounter - lastDamageTick) < 20 && lastDamageTick >= 0; // ~1.0s 的高亮窗口

        // Sets the shader and resets the colour to opaque white so no earlier tint carries into
        // the hearts.
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        float hp = player.m_21223_() + player.m_6103_();
        // renderHealthValue stays 0 until the tick handler seeds it, and until then the live
        // rounded value is shown.
        int cur = renderHealthValue > 0 ? renderHealthValue : Mth.m_14167_(hp);

        // 逐颗绘制毒心：先根据当前血量选择贴图（满/半/空），
        // 若处于抖动状态为该颗心添加轻微偏移，最后在受伤后的闪烁阶段切换为闪烁贴图。
        for (int i = 0; i < heartCount; i++) {
            // Rows stack upward. Heart 12 lands on row 1, column 2: x = startX + 16 and y = baseY
            // - rowHeight.
            int row = i / heartsPerRow;
            int col = i % heartsPerRow;
            int x = startX + col * 8;
            int y = baseY - row * rowHeight;

            // Heart i is full when cur >= 2(i+1) and half when cur = 2i+1. With cur = 7, hearts 0
            // to 2 are full (thresholds 2, 4, 6), heart 3 is half (8 - 1 = 7), and the rest are
            // empty.
            float heartHp = (i + 1) * 2.0f;
            int yOffset = 0;

            if (jumping) {
                // The seed uses tick / 2 plus the heart index, so a lifted heart stays lifted for
                // two ticks and each heart follows its own pattern. About one heart in three rises
                // 1 px.
                Random r = new Random((clientTickCounter / 2L) + (i * 31L));
                if (r.nextInt(3) == 0) yOffset = 1;
            }

            int renderY = y - yOffset;

            ResourceLocation img;
            if (heartHp <= cur) img = FULL;
            else if (heartHp - 1f <= cur) img = HALF;
            else img = EMPTY;

            // 仅在刚受伤后的短时间（lastDamageTick）内使用闪烁贴图作为反馈。
            if (highlight && blinkOn) {
                // This reduces to heartHp - 1 <= cur, which picks exactly the hearts that are FULL
                // or HALF.
                boolean isAffected = heartHp <= cur || (heartHp - 1f <= cur && heartHp > cur);
                if (isAffected) {
                    // prefer single blink texture for current states; if image is EMPTY, keep EMPTY
                    if (img == FULL) {
                        img = FULL_BLINK;
                    } else if (img == HALF) {
                        img = HALF_BLINK;
                    }
                }
            }

            RenderSystem.setShaderTexture(0, img);
            // Draws the full 9x9 texture region at the heart's position, which may be lifted by
            // the jump offset.
            gfx.m_280163_(img, x, renderY, 0, 0, HEART_SIZE, HEART_SIZE, HEART_SIZE, HEART_SIZE);
        }
    }

    /**
     * Listens on the FORGE bus, unlike ClientSetupEvents, because tick and overlay render events
     * are posted there.
     */
    @Mod.EventBusSubscriber(modid = "sardinesalchemy", bus = Mod.EventBusSubscriber.Bus.FORGE,
            value = Dist.CLIENT)
    static final class ToxinHeartHandler {
        private ToxinHeartHandler() {}

        /**
         * Holds the amount added in onArmorOverlayPre so that Post subtracts the same amount. A
         * value of 0 means there is nothing to undo.
         */
        private static int leftHeightOffset = 0;

        /**
         * 每客户端 tick 更新 clientTickCounter，检测血量变化并驱动 heartJumpEndTick 的设定。
         * 同时处理 renderHealthValue 的平滑逻辑（当血量增加时逐 tick 增加）。
         */
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Reacting only to the END phase makes the counter advance once per tick, not twice.
            if (event.phase != TickEvent.Phase.END) return;
            // The mask clears the sign bit, so the counter wraps to 0 rather than going negative.
            ToxinHeartOverlay.clientTickCounter = (ToxinHeartOverlay.clientTickCounter + 1) & 0x7FFFFFFF;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                float hpf = mc.f_91074_.m_21223_() + mc.f_91074_.m_6103_();
                int hp = Mth.m_14167_(hpf);

                // A lower value than last tick counts as damage. It opens the 20-tick highlight
                // and jump windows. The prevHealthValue > 0 test ignores the first tick.
                if (ToxinHeartOverlay.prevHealthValue > 0 && hp < ToxinHeartOverlay.prevHealthValue) {
                    ToxinHeartOverlay.lastDamageTick = ToxinHeartOverlay.clientTickCounter;
                    ToxinHeartOverlay.lastDamageHealth = ToxinHeartOverlay.prevHealthValue;
                    // Animation length in ticks
                    ToxinHeartOverlay.heartJumpEndTick = ToxinHeartOverlay.clientTickCounter + 20;
                }

                // Smooth displayed health: 当血量下降时即时跟随；当血量上升时每 tick +1，产生追赶效果。
                if (hp < ToxinHeartOverlay.renderHealthValue) {
                    // A drop snaps the display straight down.
                    ToxinHeartOverlay.renderHealthValue = hp;
                } else if (hp > ToxinHeartOverlay.renderHealthValue) {
                    // A rise climbs 1 point per tick. Going from 10 to 16 shows 11, 12 and so on,
                    // reaching 16 after six ticks.
                    ToxinHeartOverlay.renderHealthValue += 1;
                }

                // Stored after both comparisons so that next tick compares against this tick's
                // value.
                ToxinHeartOverlay.prevHealthValue = hp;
            }
        }

        /**
         * 在渲染前阶段取消原版红心渲染（当玩家有毒效）。
         */
        @SubscribeEvent
        public static void onRenderGuiOverlayPre(RenderGuiOverlayEvent.Pre event) {
            // We intercept the player health overlay to prevent vanilla drawing so that
            // only our overlay draws the hearts.
            if (event.getOverlay() != VanillaGuiOverlay.PLAYER_HEALTH.type()) return;

            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null) return;
            // Same player and effect checks as render, so vanilla hearts are cancelled only when
            // the custom hearts will be drawn.
            if (player.m_7500_() || player.m_5833_()) return;

            MobEffectInstance inst = player.m_21124_(ModEffects.TOXIN.get());
            if (inst == null) return;

            // Cancel vanilla health rendering; our overlay will draw instead.
            event.setCanceled(true);
        }

        /**
         * 在渲染护甲覆盖层之前临时增加 ForgeGui#leftHeight，使护甲图标位于多行毒心之上。
         */
        @SubscribeEvent
        public static void onArmorOverlayPre(RenderGuiOverlayEvent.Pre event) {
            // Prepare leftHeight prior to vanilla's armor draw so icons are placed correctly.
            if (event.getOverlay() != VanillaGuiOverlay.ARMOR_LEVEL.type()) return;

            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            if (player == null) return;
            // Same player and effect checks as render.
            if (player.m_7500_() || player.m_5833_()) return;

            MobEffectInstance inst = player.m_21124_(ModEffects.TOXIN.get());
            if (inst == null) return;

            // Increase ForgeGui.leftHeight by the height of the heart rows so the
            // vanilla ARMOR_LEVEL renderer places armor icons above them.
            int absorb = Mth.m_14167_(player.m_6103_());
            float healthMax = player.m_21233_();
            int healthRows = Mth.m_14167_((healthMax + absorb) / 2.0F / 10.0F);
            int rowHeight = Math.max(10 - (healthRows - 2), 3);

            // With two rows: rowHeight 10, so 20 is added. With four rows: 4 * 8 plus 10 - 8 gives
            // 34. With one row: 11 plus (10 - 11) gives 10.
            int added = healthRows * rowHeight;
            if (rowHeight != 10) added += (10 - rowHeight);

            // The cast to Object lets the pattern match run. If the gui is not a ForgeGui, nothing
            // is added and leftHeightOffset keeps its old value.
            if ((Object) mc.f_91065_ instanceof ForgeGui forgeGui) {
                forgeGui.leftHeight += added;
                // store so that we only undo it in Post
                leftHeightOffset = added;
            }
        }

        @SubscribeEvent
        public static void onArmorOverlayPost(RenderGuiOverlayEvent.Post event) {
            // After vanilla armor renderer has run, restore ForgeGui.leftHeight we modified
            // so other overlays (food bar, etc.) are unaffected.
            if (event.getOverlay() != VanillaGuiOverlay.ARMOR_LEVEL.type()) return;
            // Skips the restore when Pre added nothing this frame.
            if (leftHeightOffset == 0) return;

            Minecraft mc = Minecraft.m_91087_();
            if ((Object) mc.f_91065_ instanceof ForgeGui forgeGui) {
                forgeGui.leftHeight -= leftHeightOffset;
            }
            // Clearing the offset stops a later Post from subtracting it a second time.
            leftHeightOffset = 0;
        }

    }
}
