// Stand-in for Fabric API's PlayerBlockBreakEvents.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;

public final class PlayerBlockBreakEvents {
    public static final Event<After> AFTER = new Event<>();

    public interface After {
        /**
         * Fabric types these as Player, BlockPos, BlockState and BlockEntity; here they are plain
         * Object.
         */
        void afterBlockBreak(ServerLevel world, Object player, Object pos, Object state, Object blockEntity);
    }
}
