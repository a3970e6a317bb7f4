package mobi.tikl.wire.control;

import org.json.JSONObject;

/**
 * The server's envelope naming a chat message it delivered.
 */
public class ControlEnvelope extends ControlProto.Message {
    ControlEnvelope(JSONObject json) {
        super(json);
    }

    public int getMsgId() {
        return json.optInt("msgId");
    }
}
