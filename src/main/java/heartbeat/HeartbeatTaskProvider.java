/*
 * Single-method contract for getting the g3.h_2 heartbeat task; HeartbeatController implements it.
 */
package heartbeat;

public interface HeartbeatTaskProvider {
    g3.h_2 getHeartbeatTask();
}
