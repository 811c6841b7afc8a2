/*
 * Drives the toxin effect in a ServerLevel: periodic damage with its own damage type and sounds,
 * the damage cap, spreading to neighbours, bookkeeping in each entity's persistent NBT, infection
 * on death, and how drinking Items.f_42455_ interacts with it. Mobs spawn along the x axis at y 0,
 * so their x coordinates set their distances apart. sturdy raises health to 200, so repeated hits
 * over hundreds of ticks cannot kill a mob before the assertions run.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.ModTest;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.sound.ModSounds;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.util.ModDamageSources;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ToxinTest extends ModTest {
    private final ServerLevel level = new ServerLevel();

    private Mob mobAt(double x) {
        return spawn(level, new Mob(level), x, 0, 0.5);
    }

    private static MobEffectInstance toxin(LivingEntity entity) {
        return entity.m_21124_(ModEffects.TOXIN.get());
    }

    private static void poison(LivingEntity entity, int duration, int amplifier) {
        entity.m_7292_(new MobEffectInstance(ModEffects.TOXIN.get(), duration, amplifier));
    }

    private static Mob sturdy(Mob mob) {
        mob.m_21051_(Attributes.MAX_HEALTH).setBaseValue(200);
        mob.setHealth(200);
        return mob;
    }

    @Test
    void toxinHurtsEveryHundredTicksWithItsDamageTypeAndSound() {
        Mob mob = mobAt(0.5);
        poison(mob, 1000, 0);

        // At amplifier 0 each hit takes 2: after 100 ticks health goes from 20 to 18, and after
        // 100 more to 16.
        tick(level, 100);

        assertEquals(18.0F, mob.m_21223_());
        assertEquals("sardinesalchemy.toxin", mob.getLastDamageSource().type().msgId());
        assertTrue(level.sounds.contains(ModSounds.TOXIN_TICK.get()));
        tick(level, 100);
        assertEquals(16.0F, mob.m_21223_());
    }

    @Test
    void toxinLandsThoughAnotherHitCameJustBefore() {
        Mob mob = mobAt(0.5);
        poison(mob, 1000, 0);
        // Ticks until the first hit lands, so the counts that follow start exactly on the damage
        // schedule.
        for (int i = 0; i < 100 && mob.m_21223_() == 20.0F; i++) {
            level.tick();
        }

        // An extra hit of 1 from the same damage source comes 5 ticks before the next scheduled
        // one. The total 18 - 1 - 2 = 15 shows that the scheduled hit still lands.
        tick(level, 95);
        mob.m_6469_(ModDamageSources.toxin(level), 1.0F);
        tick(level, 5);
        assertEquals(15.0F, mob.m_21223_());
    }

    @Test
    void toxinDamageIsCappedAtEight() {
        Mob mob = sturdy(mobAt(0.5));
        // At amplifier 5 the first hit is held to the cap of 8: 200 - 8 = 192.
        poison(mob, 1000, 5);
        tick(level, 100);
        assertEquals(192.0F, mob.m_21223_());
    }

    @Test
    void toxinSpreadsInSightWithTheStoredDurationAndTheLiveLevel() {
        Mob source = sturdy(mobAt(0.5));
        Mob neighbour = sturdy(mobAt(2.5));
        poison(source, 1000, 4);

        // Ticks, up to 500, until the neighbour 2 blocks away catches the toxin. It must carry the
        // source's amplifier 4 and the source's stored 1000, not whatever time the source has
        // left.
        for (int i = 0; i < 500 && toxin(neighbour) == null; i++) {
            level.tick();
        }

        assertEquals(4, toxin(neighbour).m_19564_());
        assertEquals(1000, neighbour.getPersistentData().m_128451_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION));
    }

    @Test
    void toxinDoesNotSpreadThroughABlockOrWithinTheCooldownOrBeyondThree() {
        // The walled-off mob is 2 blocks away behind a three-high column at x 1, the out-of-reach
        // mob is 4.5 away, and the recent mob is 2 away along z. The recent mob's last-infected
        // value is rewritten to level.m_46467_() before every tick.
        Mob source = sturdy(mobAt(0.5));
        Mob walledOff = sturdy(mobAt(2.5));
        Mob outOfReach = sturdy(mobAt(-4.0));
        Mob recent = sturdy(spawn(level, new Mob(level), 0.5, 0, 2.5));
        for (int y = 0; y <= 2; y++) {
            level.setBlock(new BlockPos(1, y, 0), Blocks.f_50069_.defaultBlockState());
        }
        poison(source, 1000, 4);

        for (int i = 0; i < 500; i++) {
            recent.getPersistentData().m_128356_(ToxinMobEffect.NBT_KEY_LAST_INFECTED, level.m_46467_());
            level.tick();
        }

        assertNull(toxin(walledOff));
        assertNull(toxin(recent));
        assertNull(toxin(outOfReach));
    }

    @Test
    void addingAndRemovingToxinKeepsItsBookkeeping() {
        Mob mob = mobAt(0.5);
        // Adding the effect writes the initial duration and amplifier and a last-infected key, and
        // plays the contract sound. Removing the effect clears the first two keys but keeps
        // last-infected.
        poison(mob, 300, 1);
        CompoundTag tag = mob.getPersistentData();
        assertEquals(300, tag.m_128451_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION));
        assertEquals(1, tag.m_128451_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER));
        assertTrue(tag.m_128441_(ToxinMobEffect.NBT_KEY_LAST_INFECTED));
        assertTrue(level.sounds.contains(ModSounds.TOXIN_CONTRACT.get()));

        mob.m_21195_(ModEffects.TOXIN.get());
        assertFalse(tag.m_128441_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION));
        assertFalse(tag.m_128441_(ToxinMobEffect.NBT_KEY_INITIAL_AMPLIFIER));
        assertTrue(tag.m_128441_(ToxinMobEffect.NBT_KEY_LAST_INFECTED));
    }

    @Test
    void aPoisonedDeathInfectsTheLivingAroundIt() {
        Mob host = mobAt(0.5);
        Mob healthy = mobAt(5.5);
        Mob poisoned = mobAt(-4.5);
        // The 20 ticks stop well before the first hit at 100 and leave the poisoned bystander 80
        // of its 100. The 100-point hit then kills the host.
        poison(host, 400, 1);
        poison(poisoned, 100, 0);
        tick(level, 20);

        host.m_6469_(ModDamageSources.toxin(level), 100.0F);

        assertTrue(host.m_213877_());
        // The healthy mob 5 blocks away gets the host's stored 400 and amplifier 1. The already
        // poisoned mob, also 5 away, gets 600 added to its remaining 80.
        assertEquals(400, toxin(healthy).m_19557_());
        assertEquals(1, toxin(healthy).m_19564_());
        assertEquals(80 + 600, toxin(poisoned).m_19557_());
        assertFalse(level.particles.isEmpty());
        // Death also clears the host's initial-duration key.
        assertFalse(host.getPersistentData().m_128441_(ToxinMobEffect.NBT_KEY_INITIAL_DURATION));
    }

    @Test
    void aRespawnAfterDeathClearsTheToxinKeys() {
        Player player = spawn(level, new Player(level), 0.5, 0, 0.5);
        // Poisoning, starting to drink, then dying leaves a sardine_toxin_saved_duration key
        // behind; the respawn must remove it.
        poison(player, 400, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42455_));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        player.m_6469_(ModDamageSources.toxin(level), 100.0F);
        assertTrue(player.getPersistentData().m_128441_("sardine_toxin_saved_duration"));

        level.respawn(player);

        assertFalse(player.getPersistentData().m_128441_("sardine_toxin_saved_duration"));
    }

    @Test
    void milkDoesNotCureToxin() {
        Player player = spawn(level, new Player(level), 0.5, 0, 0.5);
        poison(player, 1000, 1);
        // MobEffects.f_19605_ is added alongside the toxin. After 32 ticks of drinking that effect
        // is gone, while the toxin still reads exactly 1000 with amplifier 1, not a value reduced
        // by the ticks.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 1000, 0));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42455_));

        player.startUsingItem(InteractionHand.MAIN_HAND);
        tick(level, 32);

        assertEquals(1000, toxin(player).m_19557_());
        assertEquals(1, toxin(player).m_19564_());
        assertFalse(player.m_21023_(MobEffects.f_19605_));
    }

    @Test
    void milkRestoresOnlyMoreThanTwentyTicksAndAnInterruptedDrinkForgetsIt() {
        Player shortToxin = spawn(level, new Player(level), 0.5, 0, 0.5);
        Player longerToxin = spawn(level, new Player(level), 10.5, 0, 0.5);
        for (Player player : new Player[] {shortToxin, longerToxin}) {
            // 20 is the boundary: a toxin of 20 is not back after the 32-tick drink, while a toxin
            // of 21 comes back as 21.
            poison(player, player == shortToxin ? 20 : 21, 0);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42455_));
            player.startUsingItem(InteractionHand.MAIN_HAND);
        }
        tick(level, 32);
        assertNull(toxin(shortToxin));
        assertEquals(21, toxin(longerToxin).m_19557_());

        // Starting and then releasing the drink early must drop the saved key.
        longerToxin.startUsingItem(InteractionHand.MAIN_HAND);
        longerToxin.releaseUsingItem();
        assertFalse(longerToxin.getPersistentData().m_128441_("sardine_toxin_saved_duration"));
    }
}
