/*
 * Exercises the nightshade block and its item: placement rules, the periodic poison pulse, the
 * burst on breaking, shear harvesting and client-side particles. The level is an instance field,
 * and JUnit creates a new instance for each test method by default, so every test starts in a
 * fresh ServerLevel. Mobs and players are added through ModTest.spawn, and time is advanced with
 * ModTest.tick. FLOWER sits at y 1, so its soil always goes at FLOWER.below().
 */
package com.github.daltenix.sardine_s_alchemy.sardinesalchemy.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.ModTest;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.effect.ModEffects;
import com.github.daltenix.sardine_s_alchemy.sardinesalchemy.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class NightshadeTest extends ModTest {
    private static final BlockPos FLOWER = new BlockPos(0, 1, 0);

    private final ServerLevel level = new ServerLevel();

    private Block nightshade() {
        return ModBlocks.NIGHTSHADE.get();
    }

    /**
     * Spawns the player at (0.5, 1, 3.5), three blocks off the flower along z. Each call adds
     * another player to the level.
     */
    private Player player(GameType mode) {
        Player player = spawn(level, new Player(level), 0.5, 1, 3.5);
        player.setGameMode(mode);
        return player;
    }

    private Mob mobAt(double x) {
        return spawn(level, new Mob(level), x, 1, 0.5);
    }

    /**
     * Runs the item's use-on hook against the clicked block. The flower appears in the block above
     * the one clicked, which is why the tests click FLOWER.below().
     */
    private InteractionResult use(Player player, BlockPos clicked) {
        return ModItems.NIGHTSHADE_ITEM.get().m_6225_(new UseOnContext(level, player, clicked));
    }

    /**
     * The soil goes in before the flower, so the flower has support when it is set.
     */
    private void plantFlower() {
        level.setBlock(FLOWER.below(), Blocks.f_50440_.defaultBlockState());
        level.setBlock(FLOWER, nightshade().defaultBlockState());
    }

    @Test
    void onlyACreativePlayerPlacesTheFlower() {
        // A survival use must fail and leave Blocks.f_50016_ at FLOWER; the creative use on the
        // same soil then succeeds.
        level.setBlock(FLOWER.below(), Blocks.f_50493_.defaultBlockState());
        assertEquals(InteractionResult.FAIL, use(player(GameType.SURVIVAL), FLOWER.below()));
        assertSame(Blocks.f_50016_, level.m_8055_(FLOWER).m_60734_());

        assertEquals(InteractionResult.SUCCESS, use(player(GameType.CREATIVE), FLOWER.below()));
        assertSame(nightshade(), level.m_8055_(FLOWER).m_60734_());
    }

    @Test
    void theFlowerStandsOnlyOnItsSoils() {
        // The three supports are spaced three apart so placements cannot interfere. Only the stone
        // accepts the flower, while Blocks.f_50112_ and a plain Block built from default
        // properties refuse it.
        BlockPos stone = new BlockPos(5, 0, 0);
        BlockPos poppy = new BlockPos(8, 0, 0);
        BlockPos other = new BlockPos(11, 0, 0);
        level.setBlock(stone, Blocks.f_50069_.defaultBlockState());
        level.setBlock(poppy, Blocks.f_50112_.defaultBlockState());
        level.setBlock(other, new Block(BlockBehaviour.Properties.of()).defaultBlockState());

        assertEquals(InteractionResult.FAIL, use(player(GameType.CREATIVE), poppy));
        assertEquals(InteractionResult.FAIL, use(player(GameType.CREATIVE), other));
        assertEquals(InteractionResult.SUCCESS, use(player(GameType.CREATIVE), stone));
        // A use without a player is not held back by the creative check.
        level.setBlock(FLOWER.below(), Blocks.f_50493_.defaultBlockState());
        assertEquals(InteractionResult.SUCCESS, use(null, FLOWER.below()));
    }

    @Test
    void aPlacedFlowerPoisonsWhatIsNearAndInSightEveryFewSeconds() {
        // The mobs stand 2 blocks from the flower, 3 blocks away behind a three-high column at x
        // -1, and 7 blocks away. Only the first should be reached.
        Mob near = mobAt(2.5);
        Mob walledOff = spawn(level, new Mob(level), -2.5, 1, 0.5);
        Mob far = mobAt(7.5);
        for (int y = 1; y <= 3; y++) {
            level.setBlock(new BlockPos(-1, y, 0), Blocks.f_50069_.defaultBlockState());
        }
        plantFlower();

        // With no toxin after 159 ticks but toxin after 141 more, the first pulse falls somewhere
        // in ticks 160 to 300.
        tick(level, 159);
        assertNull(near.m_21124_(ModEffects.TOXIN.get()));
        tick(level, 141);
        MobEffectInstance toxin = near.m_21124_(ModEffects.TOXIN.get());
        assertEquals(0, toxin.m_19564_());
        // The pulse landed at most 141 ticks ago, and each tick counts the 600 down by one, so the
        // value lies above 600 - 141 = 459 and at most 600.
        assertTrue(toxin.m_19557_() > 600 - 141 && toxin.m_19557_() <= 600);
        assertFalse(level.particles.isEmpty());
        assertNull(walledOff.m_21124_(ModEffects.TOXIN.get()));
        assertNull(far.m_21124_(ModEffects.TOXIN.get()));

        // The flower schedules itself again: within the next 300 ticks the toxin gains 600 once.
        int before = near.m_21124_(ModEffects.TOXIN.get()).m_19557_();
        tick(level, 300);
        // For example, 500 before the ticks gives 500 - 300 + 600 = 800 after them.
        assertEquals(before - 300 + 600, near.m_21124_(ModEffects.TOXIN.get()).m_19557_());
    }

    @Test
    void breakingTheFlowerByHandBurstsOnceAndExtendsAnExistingToxin() {
        // The near mob is 5 blocks from the flower's centre and the poisoned mob is 4 blocks away
        // on the other side; the burst reaches both.
        Mob near = mobAt(5.5);
        Mob poisoned = mobAt(-3.5);
        plantFlower();
        // The 20 ticks leave 80 of the 100 and end well before the first pulse, which never comes
        // before tick 160, so only the break applies toxin.
        poisoned.m_7292_(new MobEffectInstance(ModEffects.TOXIN.get(), 100, 2));
        tick(level, 20);

        level.playerBreakBlock(player(GameType.SURVIVAL), FLOWER);

        // The untouched mob gets a fresh 200 from the burst. The already poisoned mob is extended
        // instead and keeps its amplifier 2.
        assertEquals(200, near.m_21124_(ModEffects.TOXIN.get()).m_19557_());
        // 80 left plus 600, once: the removal's second burst meets the 20-tick cooldown.
        assertEquals(680, poisoned.m_21124_(ModEffects.TOXIN.get()).m_19557_());
        assertEquals(2, poisoned.m_21124_(ModEffects.TOXIN.get()).m_19564_());
    }

    @Test
    void shearsDropTheFlowerWearAndSkipTheBurstWhileACreativeBreakStillBursts() {
        // Shears in a survival player's main hand take the harvest path: one point of wear, a
        // dropped nightshade item, and no toxin for the mob 2 blocks away.
        Mob near = mobAt(2.5);
        plantFlower();
        Player shearer = player(GameType.SURVIVAL);
        ItemStack shears = new ItemStack(new ShearsItem(new Item.Properties()));
        shearer.setItemInHand(InteractionHand.MAIN_HAND, shears);

        level.playerBreakBlock(shearer, FLOWER);

        assertNull(near.m_21124_(ModEffects.TOXIN.get()));
        assertEquals(1, shears.getDamageValue());
        // Takes the first item entity found in the area around FLOWER and requires it to be the
        // nightshade item.
        assertSame(ModItems.NIGHTSHADE_ITEM.get(), level.m_6443_(ItemEntity.class, new AABB(FLOWER).m_82400_(1), e -> true)
                .get(0).getItem().m_41720_());

        // After replanting, a creative break still bursts and gives the same fresh 200 as a
        // survival hand break.
        level.setBlock(FLOWER, nightshade().defaultBlockState());
        level.playerBreakBlock(player(GameType.CREATIVE), FLOWER);
        assertEquals(200, near.m_21124_(ModEffects.TOXIN.get()).m_19557_());
    }

    @Test
    void onAClientLevelTheFlowerGivesOffParticles() {
        // The level built with true serves as the client level; the flower alone must leave
        // particles within 30 ticks, with no mob nearby.
        Level client = new Level(true);
        client.setBlock(FLOWER, nightshade().defaultBlockState());
        tick(client, 30);
        assertFalse(client.particles.isEmpty());
    }
}
