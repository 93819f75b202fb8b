/*
 * Declares the heartbeat-code query and the codes it returns, each fixed to the int that getCode
 * reports, from 0 for NONE to 3 for COMBINED.
 */
package heartbeat;

public interface HeartbeatInfo {
    HeartbeatCode getHeartbeatCode(String str);

    enum HeartbeatCode {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        public int getCode() {
            return this.code;
        }

        HeartbeatCode(int code) {
            this.code = code;
        }
    }
}
