/*
 * Renders the HUD through mc.f_91065_ onto a recording GuiGraphics and counts the blits for each
 * texture to check the mod's toxin hearts. Before each test a new LocalPlayer is spawned in a
 * client level and installed as mc.f_91074_. Forty client ticks follow, so the displayed health
 * settles before anything is drawn. drawn() selects blits by texture path: "icons" is the vanilla
 * sheet, and the toxin_* names are the mod's heart sprites.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.ModTest;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ModEffects;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ToxinHeartOverlayTest extends ModTest {
    /**
     * 240 - 39 = 201. The same 39 is the base of the leftHeight checks below.
     */
    private static final int HEARTS_Y = 240 - 39;

    private final Minecraft mc = Minecraft.m_91087_();
    private final Level level = new Level(true);
    private LocalPlayer player;

    @BeforeEach
    void newPlayer() {
        player = spawn(level, new LocalPlayer(level), 0, 0, 0);
        mc.f_91074_ = player;
        // The displayed health only moves toward the real value over ticks, as the healing test
        // shows, so every test waits 40 ticks before its first render.
        clientTicks(40);
    }

    private void clientTicks(int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.tick();
        }
    }

    private void poison() {
        player.m_7292_(new MobEffectInstance(ModEffects.TOXIN.get(), 1000, 0));
    }

    private List<GuiGraphics.Blit> render() {
        GuiGraphics graphics = new GuiGraphics();
        mc.f_91065_.render(graphics, 0.0F);
        return graphics.blits;
    }

    private static List<GuiGraphics.Blit> drawn(List<GuiGraphics.Blit> blits, String texture) {
        return blits.stream().filter(b -> b.texture().path().equals("textures/gui/" + texture + ".png")).toList();
    }

    @Test
    void toxinHeartsReplaceTheVanillaHeartsAndLiftTheArmorRow() {
        List<GuiGraphics.Blit> plain = render();
        // Unpoisoned, the vanilla sheet gets 11 blits: the 10 that toxin hearts replace once
        // poisoned, plus the 1 left afterward.
        assertEquals(11, drawn(plain, "icons").size());
        assertTrue(drawn(plain, "toxin_full_heart").isEmpty());

        poison();
        List<GuiGraphics.Blit> poisoned = render();
        List<GuiGraphics.Blit> hearts = drawn(poisoned, "toxin_full_heart");
        assertEquals(10, hearts.size());
        assertTrue(hearts.stream().allMatch(b -> b.y() == HEARTS_Y));
        List<GuiGraphics.Blit> armor = drawn(poisoned, "icons");
        assertEquals(1, armor.size());
        // The armor icon sits one row, 10 pixels, above the hearts.
        assertEquals(HEARTS_Y - 10, armor.get(0).y());
        // The armor bar's own 10 stays; the rows added for it are taken back.
        assertEquals(39 + 10, mc.f_91065_.leftHeight);
    }

    @Test
    void heartsShowHalvesRowsAndAbsorption() {
        poison();
        // At 15 health of 20, each heart covers 2 health, giving 7 full hearts, 1 half and 2
        // empty: 10 slots in all.
        player.setHealth(15.0F);
        clientTicks(40);
        List<GuiGraphics.Blit> blits = render();
        assertEquals(7, drawn(blits, "toxin_full_heart").size());
        assertEquals(1, drawn(blits, "toxin_half_heart").size());
        assertEquals(2, drawn(blits, "toxin_empty_heart").size());

        // At 40 max health and full health there are two rows of 10. The second row sits at
        // HEARTS_Y - 10, and the armor row moves up to HEARTS_Y - 20.
        player.m_21051_(Attributes.MAX_HEALTH).setBaseValue(40.0D);
        player.setHealth(40.0F);
        clientTicks(40);
        blits = render();
        assertEquals(10, drawn(blits, "toxin_full_heart").stream().filter(b -> b.y() == HEARTS_Y - 10).count());
        assertEquals(HEARTS_Y - 20, drawn(blits, "icons").get(0).y());

        // Absorption 4 adds two more full toxin hearts, 20 + 2 = 22, which spill onto a third row.
        player.setAbsorptionAmount(4.0F);
        clientTicks(40);
        blits = render();
        assertEquals(22, drawn(blits, "toxin_full_heart").size());
        // Three rows drawn 9 apart lift the armor by 3 * 9 + 1.
        assertEquals(HEARTS_Y - 28, drawn(blits, "icons").get(0).y());
    }

    @Test
    void heartsBlinkAndJumpForTwentyTicksAfterDamage() {
        // Setting health to 15 right after poisoning is a drop from 20, which opens the damage
        // window. One render per tick for 19 ticks records whether any frame showed both blink
        // sprites, or a heart raised by 1.
        poison();
        player.setHealth(15.0F);
        boolean blinked = false;
        boolean jumped = false;
        for (int i = 0; i < 19; i++) {
            clientTicks(1);
            List<GuiGraphics.Blit> blits = render();
            blinked |= !drawn(blits, "toxin_full_heart_blink").isEmpty() && !drawn(blits, "toxin_half_heart_blink").isEmpty();
            jumped |= blits.stream().anyMatch(b -> b.y() == HEARTS_Y - 1);
        }
        assertTrue(blinked);
        assertTrue(jumped);

        // Two more ticks take the count past 20; after that, no blink sprite and no heart at
        // HEARTS_Y - 1 may remain.
        clientTicks(2);
        List<GuiGraphics.Blit> blits = render();
        assertTrue(drawn(blits, "toxin_full_heart_blink").isEmpty());
        assertTrue(blits.stream().noneMatch(b -> b.y() == HEARTS_Y - 1));
    }

    @Test
    void healingCatchesUpHalfAHeartATick() {
        poison();
        player.setHealth(10.0F);
        clientTicks(40);
        // After settling at 10 health, a jump to 16 is shown one health per tick. One tick later
        // the display reads 11 (5 full and 1 half), and five more ticks reach 16 (8 full).
        player.setHealth(16.0F);

        clientTicks(1);
        List<GuiGraphics.Blit> blits = render();
        assertEquals(5, drawn(blits, "toxin_full_heart").size());
        assertEquals(1, drawn(blits, "toxin_half_heart").size());
        clientTicks(5);
        assertEquals(8, drawn(render(), "toxin_full_heart").size());
    }

    @Test
    void aCreativePlayerKeepsTheVanillaHearts() {
        poison();
        // In creative the 11 vanilla blits stay and no sardinesalchemy texture is drawn.
        // leftHeight keeps both extra 10s above the 39 base, unlike the poisoned survival case.
        player.setGameMode(GameType.CREATIVE);
        List<GuiGraphics.Blit> blits = render();
        assertEquals(11, drawn(blits, "icons").size());
        assertFalse(blits.stream().anyMatch(b -> b.texture().namespace().equals("sardinesalchemy")));
        assertEquals(39 + 10 + 10, mc.f_91065_.leftHeight);
    }
}
