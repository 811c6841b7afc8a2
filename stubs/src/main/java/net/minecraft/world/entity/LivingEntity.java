// Stand-in for the host (Minecraft 1.20.1): a living entity with health, attributes, effects,
// hands and item use, posting Forge's living events where the game does.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health;
    private float absorption;
    private DamageSource lastDamageSource;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand useHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;

    public LivingEntity(Level level) {
        super(level);
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.MAX_HEALTH).getValue();
    }

    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_6103_() {
        return absorption;
    }

    public void setAbsorptionAmount(float absorption) {
        this.absorption = Math.max(0.0F, absorption);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** An existing effect gives way to a higher amplifier, or to the same one lasting longer. */
    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, instance));
        if (old != null && (instance.m_19564_() < old.m_19564_()
                || instance.m_19564_() == old.m_19564_() && instance.m_19557_() <= old.m_19557_())) {
            return false;
        }
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        if (MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect))) {
            return false;
        }
        return effects.remove(effect) != null;
    }

    public void removeAllEffects() {
        for (MobEffect effect : List.copyOf(effects.keySet())) {
            m_21195_(effect);
        }
    }

    /** Absorption takes the damage first; a hit within 10 ticks of the last one is refused. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        // Refuses every hit while f_19802_ exceeds 10; the game still lets a stronger hit through
        // and deals only its excess over the last one.
        if (!m_6084_() || f_19802_ > 10) {
            return false;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) {
            return false;
        }
        float absorbed = Math.min(absorption, hurt.getAmount());
        absorption -= absorbed;
        setHealth(health - (hurt.getAmount() - absorbed));
        f_19802_ = 20;
        lastDamageSource = source;
        // Removes the entity at once, where the game keeps it in a death animation for 20 ticks
        // before removing it.
        if (health <= 0.0F && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            discard();
        }
        return true;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.f_41583_);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack m_21205_() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public InteractionHand m_7655_() {
        return useHand;
    }

    /** The break animation is the client's; nothing is left to do here. */
    public void m_21190_(InteractionHand hand) {
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        int duration = stack.m_41720_().getUseDuration(stack);
        if (!MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, duration))) {
            useItem = stack;
            useHand = hand;
            useItemRemaining = duration;
        }
    }

    public void releaseUsingItem() {
        if (!useItem.m_41619_()) {
            MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining));
        }
        useItem = ItemStack.f_41583_;
    }

    public void completeUsingItem() {
        ItemStack stack = useItem;
        useItem = ItemStack.f_41583_;
        // The game puts the stack that finishUsingItem returns into the hand, so milk leaves an
        // empty bucket; here the hand keeps the stack as it was.
        stack.m_41720_().finishUsingItem(stack, level, this);
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, stack, 0));
    }

    @Override
    public void tick() {
        super.tick();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (effects.get(instance.m_19544_()) == instance && !instance.tick(this)) {
                effects.remove(instance.m_19544_(), instance);
            }
        }
        if (!useItem.m_41619_() && --useItemRemaining <= 0) {
            completeUsingItem();
        }
    }
}
