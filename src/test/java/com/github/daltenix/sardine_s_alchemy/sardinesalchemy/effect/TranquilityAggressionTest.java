/*
 * Tests how the tranquility and aggression effects steer targeting and attributes in a
 * ServerLevel. at() spawns entities along the x axis at y 0. with() applies an effect for 1000
 * ticks at a given amplifier and returns the entity, so calls can be chained. Targets are set with
 * m_6710_ and read with m_5448_. Damage comes from ModDamageSources.toxin, optionally naming an
 * attacker, and each level.tick() lets the effects pick or drop targets.
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.ref.WeakReference;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.ModTest;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.util.ModDamageSources;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class TranquilityAggressionTest extends ModTest {
    private final ServerLevel level = new ServerLevel();

    private <T extends LivingEntity> T at(T entity, double x) {
        return spawn(level, entity, x, 0, 0.5);
    }

    private Mob mobAt(double x) {
        return at(new Mob(level), x);
    }

    private static <T extends LivingEntity> T with(T entity, MobEffect effect, int amplifier) {
        entity.m_7292_(new MobEffectInstance(effect, 1000, amplifier));
        return entity;
    }

    private static MobEffect tranquility() {
        return ModEffects.TRANQUILITY.get();
    }

    private static MobEffect aggression() {
        return ModEffects.AGGRESSION.get();
    }

    @Test
    void aCalmMobTakesNoTargetAndOthersSpareIt() {
        Mob calm = with(mobAt(0.5), tranquility(), 0);
        Mob other = mobAt(3.5);

        // Both directions are refused: the calm mob takes no target, and the other mob cannot take
        // the calm one.
        calm.m_6710_(other);
        other.m_6710_(calm);

        assertNull(calm.m_5448_());
        assertNull(other.m_5448_());
    }

    @Test
    void bossesStrongMobsAndTheAggressiveIgnoreTranquility() {
        Mob calm = with(mobAt(0.5), tranquility(), 0);
        Mob strong = mobAt(2.5);
        // With a base max health of 40 this mob is strong. Like the uncalmed dragon and the
        // aggressive mob, it may still target the calm one.
        strong.m_21051_(Attributes.MAX_HEALTH).setBaseValue(40);
        Mob calmBoss = with(at(new EnderDragon(level), 4.5), tranquility(), 0);
        Mob aggressive = with(mobAt(6.5), aggression(), 0);

        for (Mob hunter : new Mob[] {strong, at(new EnderDragon(level), 8.5), aggressive}) {
            hunter.m_6710_(calm);
            assertSame(calm, hunter.m_5448_());
        }
        // A calm boss still takes a target, so tranquility does not hold bosses back either.
        calmBoss.m_6710_(strong);
        assertSame(strong, calmBoss.m_5448_());
    }

    @Test
    void tranquilityStripsAggressionAndEndsOnAttack() {
        // Tranquility added to a mob that already ticked with aggression removes the aggression at
        // the next tick.
        Mob mob = with(mobAt(0.5), aggression(), 0);
        level.tick();
        with(mob, tranquility(), 0);
        level.tick();
        assertFalse(mob.m_21023_(aggression()));
        assertTrue(mob.m_21023_(tranquility()));

        Mob victim = with(mobAt(3.5), tranquility(), 0);
        // The attack ends the attacker's tranquility, and the hit ends the victim's.
        victim.m_6469_(ModDamageSources.toxin(level, mob), 1.0F);
        assertFalse(mob.m_21023_(tranquility()));
        assertFalse(victim.m_21023_(tranquility()));
    }

    @Test
    void aClientCopyDoesNotKeepTheServerFromStrippingAggression() {
        // A client-level copy with the same entity id and both effects ticks first. The server mob
        // must still lose aggression at its own tick, whatever the client tick did under that id.
        Mob mob = with(mobAt(0.5), aggression(), 0);
        level.tick();
        Level client = new Level(true);
        Mob copy = with(with(spawn(client, new Mob(client), 0.5, 0, 0.5), aggression(), 0), tranquility(), 0);
        copy.setId(mob.getId());
        with(mob, tranquility(), 0);

        client.tick();
        level.tick();
        assertFalse(mob.m_21023_(aggression()));
    }

    @Test
    void theAfflictedPickAValidTargetAndKeepItExceptAgainstTheirAttacker() {
        // The creative player at 1.5 and the creeper at 2.5 are passed over, so the afflicted mob
        // picks first at 3.5, which targets it back. The creeper takes no target.
        Mob afflicted = with(mobAt(0.5), aggression(), 0);
        Player creative = at(new Player(level), 1.5);
        creative.setGameMode(GameType.CREATIVE);
        Creeper creeper = at(new Creeper(level), 2.5);
        Mob first = mobAt(3.5);

        level.tick();
        assertSame(first, afflicted.m_5448_());
        assertSame(afflicted, first.m_5448_());
        assertNull(creeper.m_5448_());

        Mob second = mobAt(5.5);
        // A new target is ignored while the first still stands, but damage from second switches
        // the target to that attacker.
        afflicted.m_6710_(second);
        assertSame(first, afflicted.m_5448_());
        afflicted.m_6469_(ModDamageSources.toxin(level, second), 1.0F);
        assertSame(second, afflicted.m_5448_());
    }

    @Test
    void onlyAnAfflictedCreeperTargetsACreeper() {
        // Two creepers show that an afflicted creeper is the case where a creeper is targeted.
        Creeper afflicted = with(at(new Creeper(level), 0.5), aggression(), 0);
        Creeper other = at(new Creeper(level), 2.5);
        level.tick();
        assertSame(other, afflicted.m_5448_());
    }

    @Test
    void petsSpareTheirOwnersAndEachOther() {
        Player owner = at(new Player(level), 0.5);
        TamableAnimal afflictedPet = with(at(new TamableAnimal(level), 2.5), aggression(), 0);
        TamableAnimal otherPet = at(new TamableAnimal(level), 4.5);
        // Both pets share an owner. The afflicted pet, with m_21839_(true) set, must pick neither
        // the owner nor the other pet, and must end with m_21827_ false.
        afflictedPet.tame(owner);
        otherPet.tame(owner);
        afflictedPet.m_21839_(true);

        level.tick();
        assertNull(afflictedPet.m_5448_());
        assertFalse(afflictedPet.m_21827_());

        // Now the owner is the aggressive one; even with its target cleared, the other pet must
        // not turn on the owner.
        afflictedPet.m_21195_(aggression());
        with(owner, aggression(), 0);
        otherPet.m_6710_(null);
        level.tick();
        assertNull(otherPet.m_5448_());
    }

    @Test
    void theAfflictedLetGoOfAPlayerTurnedCreativeAndOfTheNewlyCalm() {
        Mob afflicted = with(mobAt(0.5), aggression(), 0);
        Player player = at(new Player(level), 2.5);
        level.tick();
        // A survival player is hunted until switched to creative, and the next tick drops them. A
        // hunted mob that turns calm is dropped the same way.
        assertSame(player, afflicted.m_5448_());
        player.setGameMode(GameType.CREATIVE);
        level.tick();
        assertNull(afflicted.m_5448_());

        Mob calmed = mobAt(4.5);
        level.tick();
        assertSame(calmed, afflicted.m_5448_());
        with(calmed, tranquility(), 0);
        level.tick();
        assertNull(afflicted.m_5448_());
    }

    @Test
    void anAttackedMobIsNotHeldOnceItIsGone() {
        // The victim exists only inside the helper, so no local variable here holds it. Up to 20
        // GC requests must clear the weak reference, which cannot happen while any strong
        // reference to the victim remains.
        WeakReference<Mob> gone = attackedInALevelNowGone();
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
        }
        assertNull(gone.get());
    }

    private static WeakReference<Mob> attackedInALevelNowGone() {
        ServerLevel elsewhere = new ServerLevel();
        Mob victim = spawn(elsewhere, new Mob(elsewhere), 0.5, 0, 0.5);
        Mob attacker = spawn(elsewhere, new Mob(elsewhere), 2.5, 0, 0.5);
        attacker.m_6710_(victim);
        victim.m_6469_(ModDamageSources.toxin(elsewhere, attacker), 1.0F);
        // Being attacked makes the victim target its attacker.
        assertSame(attacker, victim.m_5448_());
        return new WeakReference<>(victim);
    }

    @Test
    void aggressionStrengthensAndShieldsByLevelUntilItEnds() {
        // At amplifier 1, f_22281_ rises from its base 2.0 to 5.0 and f_22279_ from 0.7 to 0.84 =
        // 0.7 * 1.2. A 10-point hit removes only 8, from 20 to 12.
        Mob mob = with(mobAt(0.5), aggression(), 1);
        level.tick();
        assertEquals(5.0D, mob.m_21051_(Attributes.f_22281_).getValue(), 1e-9);
        assertEquals(0.84D, mob.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        mob.m_6469_(ModDamageSources.toxin(level), 10.0F);
        assertEquals(12.0F, mob.m_21223_());

        // At amplifier 4 the values are 9.0 and 0.7 * 1.6, and the same 10-point hit removes only
        // 3, from 100 to 97. The 100 max health keeps the mob alive.
        Mob strongest = with(mobAt(8.5), aggression(), 4);
        strongest.m_21051_(Attributes.MAX_HEALTH).setBaseValue(100);
        strongest.setHealth(100);
        level.tick();
        assertEquals(9.0D, strongest.m_21051_(Attributes.f_22281_).getValue(), 1e-9);
        assertEquals(0.7D * 1.6D, strongest.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        strongest.m_6469_(ModDamageSources.toxin(level), 10.0F);
        assertEquals(97.0F, strongest.m_21223_());

        // Once aggression is removed, one tick returns both attributes to their bases of 2.0 and
        // 0.7.
        mob.m_21195_(aggression());
        level.tick();
        assertEquals(2.0D, mob.m_21051_(Attributes.f_22281_).getValue(), 1e-9);
        assertEquals(0.7D, mob.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
    }

    @Test
    void gainingAggressionEndsTranquility() {
        // The reverse of stripping: aggression added to a calm mob ends tranquility at the next
        // tick.
        Mob mob = with(mobAt(0.5), tranquility(), 0);
        level.tick();
        with(mob, aggression(), 0);
        level.tick();
        assertFalse(mob.m_21023_(tranquility()));
    }

    @Test
    void theDeadAndTheNewlyCalmAreNoLongerHunted() {
        // The hunter also stores the dying mob under MemoryModuleType.f_26372_. The killing hit
        // must clear both its target and that memory.
        Mob dying = with(mobAt(0.5), aggression(), 0);
        Mob hunter = mobAt(3.5);
        level.tick();
        assertSame(dying, hunter.m_5448_());
        hunter.m_6274_().setMemory(MemoryModuleType.f_26372_, dying);

        dying.m_6469_(ModDamageSources.toxin(level), 100.0F);
        assertNull(hunter.m_5448_());
        assertFalse(hunter.m_6274_().hasMemoryValue(MemoryModuleType.f_26372_));

        // A mob hunted for its aggression is dropped once it swaps aggression for tranquility.
        Mob calmed = with(mobAt(6.5), aggression(), 0);
        level.tick();
        assertSame(calmed, hunter.m_5448_());
        calmed.m_21195_(aggression());
        with(calmed, tranquility(), 0);
        level.tick();
        assertNull(hunter.m_5448_());
    }
}
