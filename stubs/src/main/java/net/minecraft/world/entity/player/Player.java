// Stand-in for the host (Minecraft 1.20.1): a player with a game mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private GameType gameType = GameType.SURVIVAL;

    public Player(Level level) {
        super(level);
    }

    /**
     * Creative players still take damage here; the game makes them invulnerable.
     */
    public void setGameMode(GameType gameType) {
        this.gameType = gameType;
        abilities.f_35937_ = gameType == GameType.CREATIVE;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public boolean m_7500_() {
        return gameType == GameType.CREATIVE;
    }

    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }
}
